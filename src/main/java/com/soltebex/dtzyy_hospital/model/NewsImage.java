package com.soltebex.dtzyy_hospital.model;

/**
 * An article image; ref is the marker in the article's content that the image replaces.
 */
public class NewsImage {

    private String src;
    private String ref;

    public String getSrc() {
        return src;
    }

    public String getRef() {
        return ref;
    }
}

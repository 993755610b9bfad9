package com.soltebex.txutils.network.model;

/**
 * Answer of a file upload: img is the stored file's URL.
 */
public class TxFile extends HttpResult {
    private String img;

    public String getImg() {
        return img;
    }
}

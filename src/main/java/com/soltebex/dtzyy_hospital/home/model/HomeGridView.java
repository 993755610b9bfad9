package com.soltebex.dtzyy_hospital.home.model;

/**
 * One entry of the home grid: drawable id, title and description.
 */
public class HomeGridView {

    private final int image;
    private final String text;
    private final String dsc;

    public HomeGridView(int image, String text, String dsc) {
        this.image = image;
        this.text = text;
        this.dsc = dsc;
    }

    public int getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public String getDsc() {
        return dsc;
    }
}

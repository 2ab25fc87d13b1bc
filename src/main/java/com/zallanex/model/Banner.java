package com.zallanex.model;

/**
 * One image of the home banner pager.
 */
public class Banner {
    private String source;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}

package com.zallanex.model;

/**
 * A "load more" item of a home row.
 */
public class Load {
    private String slug;
    private String title;
    private String taxonomy;

    public String getSlug() {
        return slug;
    }

    public String getTitle() {
        return title;
    }

    public String getTaxonomy() {
        return taxonomy;
    }
}

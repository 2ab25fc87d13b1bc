package com.zallanex.model;

/**
 * One subtitle track of a video: its label, its file and whether it is the default.
 */
public class Subtitle {
    private boolean defaultsub;
    private String label;
    private String src;

    public boolean getDefaultsub() {
        return defaultsub;
    }

    public void setDefaultsub(boolean defaultsub) {
        this.defaultsub = defaultsub;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}

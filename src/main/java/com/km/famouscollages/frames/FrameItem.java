package com.km.famouscollages.frames;

/**
 * One frame of the pager: the path that its page shows.
 */
public class FrameItem {
    private final String path;

    public FrameItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}

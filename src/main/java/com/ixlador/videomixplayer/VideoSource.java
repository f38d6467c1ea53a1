package com.ixlador.videomixplayer;

/**
 * The path of the video the player hands to its video view.
 */
public class VideoSource {

    private String path;

    /**
     * Returns null until setPath is called.
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}

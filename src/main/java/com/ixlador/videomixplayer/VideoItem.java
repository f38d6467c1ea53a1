/*
 * Serializable record of a video's index, file path and duration.
 */
package com.ixlador.videomixplayer;

import java.io.Serializable;

public class VideoItem implements Serializable {


    public int index;
    public String path;
    public long duration;


}

package com.ixlador.videomixplayer;

/**
 * One app of the more-apps grid: its icon resource, title and store link.
 */
public class AppItem {

    /**
     * This is a drawable resource id, which AppAdapter passes to setImageResource.
     */
    public int icon;
    public String title;
    public String link;

    public AppItem(int icon, String title, String link) {
        this.icon = icon;
        this.title = title;
        this.link = link;
    }
}

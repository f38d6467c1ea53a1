package com.ixlador.videomixplayer;

import android.database.Cursor;
import android.provider.MediaStore;

/**
 * Every external video, newest first, by the player's viewMode 2 query. A tap plays that video.
 */
public class AllVideosActivity extends ListVideoActivity {

    @Override
    protected Cursor queryVideos() {
        // No selection, so every external video is listed, newest first, in the same order as the
        // player's viewMode 2 query.
        return managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null,
                MediaStore.Video.Media.DATE_TAKEN + " DESC");
    }

    @Override
    protected void onRowClick(int position) {
        // This must be set before super.onRowClick starts the player, so the tapped row's index is
        // read against the all-videos query.
        AppConfig.viewMode = 2;
        super.onRowClick(position);
    }
}

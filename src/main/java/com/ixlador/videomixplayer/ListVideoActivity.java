package com.ixlador.videomixplayer;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The videos of the album whose key AppConfig.albumKey holds, by the very query the player
 * runs for viewMode 1, so a row's index is the player's "songpostion". A tap plays that video.
 */
public class ListVideoActivity extends ListAlbumActivity {

    /**
     * Shared with AllVideosActivity. loadRows reads DATA and DURATION by column name, so both must
     * stay in the projection.
     */
    static final String[] PROJECTION = {MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.DATE_ADDED};

    List<VideoItem> videos = new ArrayList<>();

    protected Cursor queryVideos() {
        // The % on each side makes LIKE a contains-match; for example "/x/Movies/" matches
        // "/x/Movies/a.mp4" but not "/x/Movies2/c.mp4". The key is passed as a bound argument,
        // though any % or _ inside it still acts as a wildcard.
        String[] selectionArgs = {"%" + AppConfig.albumKey + "%"};
        return managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                MediaStore.Video.Media.DATA + " like?", selectionArgs,
                MediaStore.Video.Media.DATE_TAKEN + " DESC");
    }

    @Override
    protected List<String> loadRows() {
        List<String> rows = new ArrayList<>();
        Cursor cursor = queryVideos();
        while (cursor.moveToNext()) {
            VideoItem item = new VideoItem();
            // The 0-based cursor row is what the player gets as "songpostion". It only points at
            // the same video while the player's query filters and sorts the same way.
            item.index = cursor.getPosition();
            item.path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
            item.duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
            videos.add(item);
            rows.add(new File(item.path).getName());
        }
        return rows;
    }

    @Override
    protected void onRowClick(int position) {
        VideoItem item = videos.get(position);
        // The player opens AppConfig.videoPath first, at the row "songpostion" of its query.
        AppConfig.videoPath = item.path;
        Intent intent = new Intent(getApplicationContext(), VideoViewActivity.class);
        // The extra name "songpostion" must match the one the player reads, spelling included.
        intent.putExtra("songpostion", item.index);
        startActivity(intent);
    }
}

package com.ixlador.videomixplayer;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Home screen: the folders that hold videos in the media store, one row each with the folder's
 * name and how many videos it holds, newest first, in the frame of the more-apps screen (drawer,
 * toolbar menu, banner). A tap opens that album's videos.
 */
public class ListAlbumActivity extends MoreAppActivity {

    /**
     * Album keys in row order: each folder's path with a trailing separator, so the player's
     * "DATA like %key%" query does not also take a folder whose name only starts the same.
     */
    List<String> albumKeys = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // ListVideoActivity and AllVideosActivity override loadRows and onRowClick, so this one
        // onCreate builds all three lists.
        recyclerView.setAdapter(new RowAdapter(loadRows()));
    }

    protected List<String> loadRows() {
        // LinkedHashMap keeps first-seen order, so albums come in the order of their newest video.
        // For example, with a (oldest), then Movies2/c, then Movies/b (newest), Movies comes
        // before Movies2.
        Map<String, Integer> counts = new LinkedHashMap<>();
        Cursor cursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null,
                MediaStore.Video.Media.DATE_TAKEN + " DESC");
        while (cursor.moveToNext()) {
            // For example, "/x/Movies/a.mp4" gives the key "/x/Movies/".
            String key = new File(cursor.getString(0)).getParent() + File.separator;
            Integer count = counts.get(key);
            counts.put(key, count == null ? 1 : count + 1);
        }
        List<String> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> album : counts.entrySet()) {
            // This is filled alongside rows, so position i in both lists is the same album.
            albumKeys.add(album.getKey());
            // File drops the trailing separator, so getName gives the folder name, for example
            // "Movies (2)".
            rows.add(new File(album.getKey()).getName() + " (" + album.getValue() + ")");
        }
        return rows;
    }

    /**
     * This runs only on the album list itself, since the video lists override it. albumKey must be
     * set before ListVideoActivity starts and runs its query.
     */
    protected void onRowClick(int position) {
        AppConfig.viewMode = 1;
        AppConfig.albumKey = albumKeys.get(position);
        startActivity(new Intent(getApplicationContext(), ListVideoActivity.class));
    }

    @Override
    public void onBackPressed() {
        // The album list is the app's home, so Back leaves the app; the video lists built on this
        // screen go back to it as the more-apps screen does.
        if (getClass() == ListAlbumActivity.class) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * One text row per item, in the app font; a tap hands the row's position to onRowClick.
     */
    class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String> rows;

        RowAdapter(List<String> rows) {
            this.rows = rows;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(ListAlbumActivity.this);
            textView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setTypeface(AppConfig.appTypeface);
            textView.setTextSize(18);
            textView.setPadding(30, 30, 30, 30);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(rows.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, not at bind time, so it follows rows the
                    // adapter has moved since binding.
                    onRowClick(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}

/*
 * Builds the more-apps grid cells in code, not from a layout: each cell is a vertical LinearLayout
 * holding an icon view and then a title view, and the holder finds the two again by child index.
 * Binding fills both from the AppItem at that position and sets a click listener that starts an
 * ACTION_VIEW intent on the item's link, or shows a toast when no activity handles it. The list
 * reference is kept as passed in, and the item count is read from it.
 */
package com.ixlador.videomixplayer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

/**
 * Cells of the more-apps grid: the app's icon over its title; a tap opens the app's store link.
 */
public class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppHolder> {

    private final Context context;
    private final List<AppItem> list;

    public AppAdapter(Context context, List<AppItem> list) {
        this.context = context;
        this.list = list;
    }

    static class AppHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        AppHolder(LinearLayout cell) {
            super(cell);
            // Child 0 is the icon and child 1 the title, the order in which onCreateViewHolder
            // adds them; reordering the views there would break these casts.
            icon = (ImageView) cell.getChildAt(0);
            title = (TextView) cell.getChildAt(1);
        }
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setPadding(10, 20, 10, 20);
        // The icon gets a fixed 144 by 144 pixel size, not scaled for screen density.
        cell.addView(new ImageView(context), new LinearLayout.LayoutParams(144, 144));
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTypeface(AppConfig.appTypeface);
        cell.addView(title);
        return new AppHolder(cell);
    }

    @Override
    public void onBindViewHolder(AppHolder holder, int position) {
        final AppItem item = list.get(position);
        holder.icon.setImageResource(item.icon);
        holder.title.setText(item.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // ActivityNotFoundException is thrown when nothing installed can open the
                    // link, so the tap ends in a toast instead of a crash.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.link)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}

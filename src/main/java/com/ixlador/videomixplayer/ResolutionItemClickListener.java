package com.ixlador.videomixplayer;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;

/**
 * The player's zoom popup: Orignal (1) sizes the video view to the video's own pixels, 25% to
 * 100% (2 to 5) to that share of the screen's width and height; the popup then closes.
 */
public class ResolutionItemClickListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VideoViewActivity activity = (VideoViewActivity) parent.getContext();
        activity.resolutionPopup.dismiss();
        // The tag must be a numeric string, or parseInt throws. The choice follows the tag, not
        // the row position.
        int choice = Integer.parseInt((String) view.getTag());
        if (choice == 1) {
            // Before the video is prepared these sizes may be 0, and CustomVideoView then falls
            // back to its normal measure.
            activity.videoView.setDimensions(activity.videoWidth, activity.videoHeight);
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Choice 2 to 5 gives 25 to 100 percent. For example, choice 3 is 50%, so a 1080-pixel
            // width gives 1080 * 50 / 100 = 540.
            int percent = (choice - 1) * 25;
            activity.videoView.setDimensions(metrics.widthPixels * percent / 100,
                    metrics.heightPixels * percent / 100);
        }
    }
}

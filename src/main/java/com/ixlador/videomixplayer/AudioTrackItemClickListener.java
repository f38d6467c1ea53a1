package com.ixlador.videomixplayer;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.AdapterView;

/**
 * The player's audio popup: "Audio track #1" (1) gives the video its sound, "Disable" (2) mutes
 * the music stream it plays on; the popup then closes.
 */
public class AudioTrackItemClickListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's context must be VideoViewActivity. In any other host this cast throws.
        VideoViewActivity activity = (VideoViewActivity) parent.getContext();
        activity.audioTrackPopup.dismiss();
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The choice comes from the row's tag, not its position. Only tag "2" mutes; any other
        // tag, null included, unmutes.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                "2".equals(view.getTag()) ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
    }
}

/*
 * Robolectric tests of the player screen, each starting from the same state. Two videos are in
 * Movies, the album list is tapped down to its first video, b.mp4, and the prepared callback is
 * fired by hand with a 640 by 360 player and a 125 second duration. Time is advanced by idling the
 * main looper for whole seconds so the player's periodic updates run. Dialogs are found through
 * the latest-dialog shadow, and popups through the player's own fields.
 */
package com.ixlador.videomixplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;

import device.AppHost;

@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private VideoViewActivity player;
    private ShadowVideoView video;

    /** Opens the album list, taps the first album and its first video (b.mp4), and prepares it. */
    @Before
    public void openFromTheAlbumList() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(device.MediaStoreProvider.class, MediaStore.AUTHORITY);
        ListActivitiesTest.addVideos(folder, "Movies/a.mp4", "Movies/b.mp4");
        ListAlbumActivity albums = Robolectric.buildActivity(ListAlbumActivity.class).setup().get();
        // Album row 0 is Movies, and its video row 0 is b.mp4, the newer of the two files
        // addVideos wrote.
        player = ListActivitiesTest.tap(ListActivitiesTest.tap(albums, 0), 0);
        video = shadowOf((android.widget.VideoView) player.videoView);
        // The duration is set on the shadow before onPrepared runs, so the player reads 125000 ms
        // when it fills the end label and the seek bar maximum.
        video.setDuration(125_000);
        // The MediaPlayer subclass only supplies a video size, 640 by 360, which the zoom popup's
        // first row and the properties dialog's resolution read back.
        video.getOnPreparedListener().onPrepared(new MediaPlayer() {
            @Override
            public int getVideoWidth() {
                return 640;
            }

            @Override
            public int getVideoHeight() {
                return 360;
            }
        });
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        player.findViewById(id).performClick();
        // Idling after each click runs whatever the click posted to the main thread before the
        // test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void seconds(int count) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(count));
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void pressRight(DiscreteSeekBar seekBar) {
        // Sends a D-pad right key down, which the seek bar handles as a user's step to the right.
        seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
    }

    @Test
    public void playsTheTappedVideoFollowsItsLengthAndLoopsAFinishedOne() {
        assertEquals("b.mp4", text(R.id.songname));
        assertEquals(AppConfig.videoPath, video.getVideoPath());
        assertTrue(player.videoView.isPlaying());
        // 125000 ms is 2 minutes 5 seconds, shown with two-digit minutes as 02:05.
        assertEquals("02:05", text(R.id.end));
        assertEquals(125_000, player.seekBar.getMax());

        // After a seek to 61 s, one idle second lets the periodic update copy the position to the
        // start label (01:01) and to the seek bar's progress.
        player.videoView.seekTo(61_000);
        seconds(1);
        assertEquals("01:01", text(R.id.start));
        assertEquals(61_000, player.seekBar.getProgress());

        // After pause is called on the view directly, the view is playing again from position 0
        // one second later, which the test takes as the loop of a finished video.
        player.videoView.pause();
        seconds(1);
        assertTrue(player.videoView.isPlaying());
        assertEquals(0, player.videoView.getCurrentPosition());
    }

    @Test
    public void playPauseSwapsThePictureAndAPausedVideoStaysPaused() {
        // The play button pauses playback and swaps its background to the play picture; two idle
        // seconds later it is still paused, unlike a pause made on the view directly.
        click(R.id.puaseplay);
        assertFalse(player.videoView.isPlaying());
        assertEquals(R.drawable.play, shadowOf(player.findViewById(R.id.puaseplay).getBackground()).getCreatedFromResId());
        seconds(2);
        assertFalse(player.videoView.isPlaying());

        click(R.id.puaseplay);
        assertTrue(player.videoView.isPlaying());
        assertEquals(R.drawable.pause, shadowOf(player.findViewById(R.id.puaseplay).getBackground()).getCreatedFromResId());
    }

    @Test
    public void nextAndPreviousFollowTheListAndWrap() {
        // With two videos, every move flips between them: previous from b goes to a, next from a
        // goes to b, and next again goes to a, so both ends wrap.
        click(R.id.btnprevise);
        assertEquals("a.mp4", text(R.id.songname));
        assertTrue(video.getVideoPath().endsWith("a.mp4"));
        click(R.id.btnnext);
        assertEquals("b.mp4", text(R.id.songname));
        click(R.id.btnnext);
        assertEquals("a.mp4", text(R.id.songname));
    }

    @Test
    public void aUsersSeekMovesPlayback() {
        pressRight(player.seekBar);
        assertTrue(player.videoView.getCurrentPosition() > 0);
        assertEquals(player.seekBar.getProgress(), player.videoView.getCurrentPosition());
    }

    @Test
    public void deleteAsksFirstAndYesRemovesTheFileAndReturnsToTheList() throws Exception {
        File file = new File(AppConfig.videoPath);
        click(R.id.btndelete);
        // The negative answer leaves the file in place; only the positive one deletes it, shows
        // the toast and returns to the list, whose fresh query then holds only a.mp4.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(file.exists());

        click(R.id.btndelete);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertEquals("Video Delete Successfully", ShadowToast.getTextOfLatestToast());
        ListVideoActivity list = AppHost.follow(player);
        assertEquals(Arrays.asList("a.mp4"), ListActivitiesTest.rows(list));
    }

    @Test
    public void shareSendsTheVideoThroughAChooser() {
        click(R.id.btnshare);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString()
                .startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString()));
        assertFalse(player.videoView.isPlaying());
    }

    @Test
    public void volumeSetsTheMusicStreamAndBrightnessStartsAtTheSetting() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // A music volume of 3 seeds the dialog's seek bar, and one step to the right sets the
        // stream to 4.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        click(R.id.btnplaervolume);
        DiscreteSeekBar volume = find(dialog().getWindow().getDecorView(), DiscreteSeekBar.class);
        assertEquals(3, volume.getProgress());
        pressRight(volume);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // The brightness bar spans 0 to 255, the range of the system SCREEN_BRIGHTNESS setting,
        // and opens at the current value of 120.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 120);
        click(R.id.btnplayerbrithness);
        DiscreteSeekBar brightness = find(dialog().getWindow().getDecorView(), DiscreteSeekBar.class);
        assertEquals(255, brightness.getMax());
        assertEquals(120, brightness.getProgress());
    }

    @Test
    public void propertiesShowTheFilesDetails() {
        File file = new File(AppConfig.videoPath);
        // 3725000 ms is 1 h 2 min 5 s, shown unpadded as 1:2:5; the empty file shows as 0.0 MB,
        // and the date is the file's last-modified time as MM/dd/yyyy.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3725000");
        click(R.id.btnpropeties);
        String shown = String.join("\n", AppHost.texts(dialog().getWindow().getDecorView()));
        assertTrue(shown, shown.contains("File\t\t\t\t\tb.mp4"));
        assertTrue(shown, shown.contains("Location\t\t" + file.getParent()));
        assertTrue(shown, shown.contains("Size\t\t\t\t0.0 MB"));
        assertTrue(shown, shown.contains("Date\t\t\t\t" + new SimpleDateFormat("MM/dd/yyyy").format(file.lastModified())));
        assertTrue(shown, shown.contains("Resolution\t640*360"));
        assertTrue(shown, shown.contains("Duration\t\t1:2:5"));
    }

    private void choose(PopupWindow popup, int row) {
        ListView list = (ListView) popup.getContentView();
        // performItemClick is handed a real row view because the listeners read its tag, and
        // getView builds that view for the row.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    @Test
    public void zoomAndAudioChoicesActAndClose() {
        DisplayMetrics metrics = player.getResources().getDisplayMetrics();
        click(R.id.zoominout);
        assertTrue(player.resolutionPopup.isShowing());
        // Row 2 must give half the display, as choice 3 works out to (3 - 1) * 25 = 50 percent of
        // both width and height; row 0 restores the video's 640 pixel width.
        choose(player.resolutionPopup, 2);
        assertFalse(player.resolutionPopup.isShowing());
        // measure(0, 0) is enough here because onMeasure ignores the specs once setDimensions
        // holds positive values.
        player.videoView.measure(0, 0);
        assertEquals(metrics.widthPixels / 2, player.videoView.getMeasuredWidth());
        assertEquals(metrics.heightPixels / 2, player.videoView.getMeasuredHeight());
        choose(player.resolutionPopup, 0);
        player.videoView.measure(0, 0);
        assertEquals(640, player.videoView.getMeasuredWidth());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        click(R.id.btnaudiotrack);
        // Audio row 1 mutes the music stream and closes the popup, and row 0 unmutes it.
        choose(player.audioTrackPopup, 1);
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        assertFalse(player.audioTrackPopup.isShowing());
        choose(player.audioTrackPopup, 0);
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
    }

    private void touchVideo() {
        // One ACTION_DOWN at (10, 10) on the video view counts as a touch that toggles the
        // controls.
        player.videoView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    @Test
    public void aTouchTogglesTheControlsUnlessTheScreenIsLocked() {
        View top = player.findViewById(R.id.linearlayouttop), bottom = player.findViewById(R.id.linearlayoutbottm);
        touchVideo();
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(View.GONE, bottom.getVisibility());
        touchVideo();
        assertEquals(View.VISIBLE, top.getVisibility());

        // Locking hides the controls and shows only the unlock button; touches then change nothing
        // until unlocking restores both bars, after which touches toggle them again.
        click(R.id.screenlock);
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.unsreecnlock).getVisibility());
        touchVideo();
        assertEquals(View.GONE, top.getVisibility());
        click(R.id.unsreecnlock);
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(View.VISIBLE, bottom.getVisibility());
        touchVideo();
        assertEquals(View.GONE, bottom.getVisibility());
    }

    @Test
    public void batteryLevelShowsAsAPercentage() {
        // The battery receiver reads the level extra, so a level of 57 is shown as 57%.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("57%", text(R.id.bettrycharger));
    }

    @Test
    public void backReturnsToTheListOfTheViewMode() throws Exception {
        player.onBackPressed();
        // Back from a player opened in viewMode 1 is expected to start the album's video list.
        assertEquals(ListVideoActivity.class, AppHost.follow(player).getClass());
    }

    @Test
    public void formatTimeGivesMinutesAndSecondsWithoutHours() {
        // Hours fold into the minutes: 3725000 ms is 62 min 5 s, so it shows as 62:05, and the
        // flag only decides whether minutes are padded to two digits (2:05 against 02:05).
        assertEquals("2:05", VideoViewActivity.formatTime(125_000, false));
        assertEquals("02:05", VideoViewActivity.formatTime(125_000, true));
        assertEquals("62:05", VideoViewActivity.formatTime(3_725_000, true));
    }
}

/*
 * Robolectric tests of the album list, the per-album video list and the all-videos list, driven as
 * a user would drive them. Files are created under a temporary folder and scanned into a test
 * media store provider, and screens are opened by tapping rows. The tests then check row texts,
 * AppConfig's viewMode and videoPath, and what the player shows. VideoViewActivityTest reuses the
 * static helpers addVideos, rows and tap.
 */
package com.ixlador.videomixplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import device.AppHost;
import device.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class ListActivitiesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The provider is registered under the media store authority, so the activities'
        // managedQuery calls on media store URIs are answered by it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** Writes videos under the temporary folder, each newer than the one before, and scans them in. */
    static void addVideos(TemporaryFolder folder, String... paths) throws IOException {
        // Each file's last-modified time is one minute after the previous one, so the order of the
        // arguments sets the newest-first order the tests expect; for example Movies/a, Movies2/c
        // and Movies/b get base plus one, two and three minutes, which makes b the newest.
        long time = 1_600_000_000_000L;
        for (String path : paths) {
            File file = new File(folder.getRoot(), path);
            file.getParentFile().mkdirs();
            file.createNewFile();
            file.setLastModified(time += 60_000);
        }
        MediaStoreProvider.scan(RuntimeEnvironment.getApplication().getContentResolver(), folder.getRoot());
    }

    static List<String> rows(Activity screen) {
        return AppHost.texts(screen.findViewById(R.id.recycler_view));
    }

    static <T extends Activity> T tap(Activity screen, int row) throws ClassNotFoundException {
        ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(row).performClick();
        // Clicks the child view at that index, which matches the adapter row only while every row
        // is laid out, and returns the screen that follow reports as started.
        return AppHost.follow(screen);
    }

    @Test
    public void albumsGroupByFolderAndATapListsOnlyThatFoldersVideosNewestFirst() throws Exception {
        addVideos(folder, "Movies/a.mp4", "Movies2/c.mp4", "Movies/b.mp4");
        ListAlbumActivity albums = AppHost.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // The cursor runs newest first (b, c, a), and the insertion-ordered map keeps each folder
        // where it first appears, so Movies with two videos comes before Movies2 with one.
        assertEquals(Arrays.asList("Movies (2)", "Movies2 (1)"), rows(albums));

        ListVideoActivity videos = tap(albums, 0);
        assertEquals(1, AppConfig.viewMode);
        assertEquals(Arrays.asList("b.mp4", "a.mp4"), rows(videos));

        VideoViewActivity player = tap(videos, 1);
        assertEquals(new File(folder.getRoot(), "Movies/a.mp4").getPath(), AppConfig.videoPath);
        assertEquals("a.mp4", ((TextView) player.findViewById(R.id.songname)).getText().toString());
        player.findViewById(R.id.btnnext).performClick();
        assertEquals("b.mp4", ((TextView) player.findViewById(R.id.songname)).getText().toString());
    }

    @Test
    public void allVideosFromTheDrawerListsEveryVideoAndPlaysTheTappedOne() throws Exception {
        addVideos(folder, "Movies/a.mp4", "Camera/c.mp4");
        ListAlbumActivity albums = Robolectric.buildActivity(ListAlbumActivity.class).setup().get();
        ((NavigationView) albums.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.AllVideos, 0);
        AllVideosActivity all = AppHost.follow(albums);
        // Camera/c.mp4 was written last, so it heads the list of every video, whatever its folder.
        assertEquals(Arrays.asList("c.mp4", "a.mp4"), rows(all));

        VideoViewActivity player = tap(all, 1);
        // A tap in the all-videos list sets viewMode 2 before the player starts, and previous from
        // a.mp4 reaches c.mp4 in that list's order.
        assertEquals(2, AppConfig.viewMode);
        assertEquals("a.mp4", ((TextView) player.findViewById(R.id.songname)).getText().toString());
        player.findViewById(R.id.btnprevise).performClick();
        assertEquals("c.mp4", ((TextView) player.findViewById(R.id.songname)).getText().toString());
    }

    @Test
    public void anEmptyMediaStoreGivesAnEmptyList() {
        // With nothing scanned, both list screens build with no rows and raise no error on the
        // empty cursor.
        assertTrue(rows(Robolectric.buildActivity(ListAlbumActivity.class).setup().get()).isEmpty());
        assertTrue(rows(Robolectric.buildActivity(AllVideosActivity.class).setup().get()).isEmpty());
    }

    @Test
    public void backLeavesTheAppFromTheAlbumListAndReturnsToItFromAVideoList() throws Exception {
        ListAlbumActivity albums = Robolectric.buildActivity(ListAlbumActivity.class).setup().get();
        // The album list finishes itself on Back, while AllVideosActivity, a subclass, takes the
        // inherited Back path, which the test expects to start the album list.
        albums.onBackPressed();
        assertTrue(albums.isFinishing());
        AllVideosActivity all = Robolectric.buildActivity(AllVideosActivity.class).setup().get();
        all.onBackPressed();
        assertEquals(ListAlbumActivity.class, AppHost.follow(all).getClass());
    }
}

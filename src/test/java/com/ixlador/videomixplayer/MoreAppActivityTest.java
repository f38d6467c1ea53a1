/*
 * Robolectric tests of the more-apps screen and the frame it gives the list screens: the app grid
 * built from AppConfig.getMoreApps, the drawer and toolbar actions, the banner's visibility by
 * network state, and Back. Started intents are read off the application shadow one at a time. The
 * no-handler branch is reached by turning on Robolectric's activity checking, so intents that no
 * activity matches fail to start.
 */
package com.ixlador.videomixplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import device.AppHost;
import device.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class MoreAppActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    private static void drawer(MoreAppActivity screen, int id) {
        ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
    }

    private Intent started() {
        // getNextStartedActivity removes the intent it returns, so each call yields the next one
        // started; the tests call it right after each action to keep the two in step.
        return shadowOf(app).getNextStartedActivity();
    }

    private MoreAppActivity moreAppsFromTheAlbumList() throws Exception {
        ListAlbumActivity albums = Robolectric.buildActivity(ListAlbumActivity.class).setup().get();
        // Reaches the more-apps screen through the album list's drawer item moreapp1 and returns
        // the screen that follow reports as started.
        drawer(albums, R.id.moreapp1);
        return AppHost.follow(albums);
    }

    @Test
    public void theGridShowsEveryAppAndATapOpensItsLink() throws Exception {
        MoreAppActivity screen = moreAppsFromTheAlbumList();
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // The first configured app is the reference: its title must be the grid's first text, and
        // its link must be the data of the VIEW intent a tap starts.
        AppItem first = AppConfig.getMoreApps().get(0);
        assertEquals(AppConfig.getMoreApps().size(), grid.getAdapter().getItemCount());
        assertEquals(first.title, AppHost.texts(grid).get(0));

        grid.getChildAt(0).performClick();
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(first.link, view.getDataString());

        // From here on no activity resolves, so the same tap takes the catch branch; the toast
        // text, leading space included, must match exactly.
        shadowOf(app).checkActivities(true);
        grid.getChildAt(0).performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerItemsDoWhatTheySayWithTitlesInTheAppFont() throws Exception {
        MoreAppActivity screen = moreAppsFromTheAlbumList();
        Menu menu = ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu();
        MenuItem share = menu.findItem(R.id.ShareApp);
        // A FontTypefaceSpan over the first character shows the drawer title was restyled in the
        // app font, and exactly one span is expected.
        assertEquals(1, ((Spanned) share.getTitle()).getSpans(0, 1, FontTypefaceSpan.class).length);
        assertEquals(1, ((Spanned) menu.findItem(R.id.Album).getTitle()).getSpans(0, 1, FontTypefaceSpan.class).length);

        drawer(screen, R.id.ShareApp);
        Intent send = started();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the share message followed directly by the store URL, with no
        // separator between them.
        assertEquals(AppConfig.shareMessage + AppConfig.appStoreUrl, send.getStringExtra(Intent.EXTRA_TEXT));
        drawer(screen, R.id.MoreApp);
        assertEquals(AppConfig.developerUrl, started().getDataString());
        drawer(screen, R.id.Rateus);
        assertEquals(AppConfig.appStoreUrl, started().getDataString());
        shadowOf(app).checkActivities(true);
        drawer(screen, R.id.Rateus);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());

        // The Album item finishes this screen, and the test expects the album list to be the
        // screen started.
        drawer(screen, R.id.Album);
        assertTrue(screen.isFinishing());
        assertEquals(ListAlbumActivity.class, AppHost.follow(screen).getClass());
    }

    @Test
    public void toolbarItemsDoTheSameAsTheirDrawerTwins() throws Exception {
        // Built directly from AllVideosActivity, which inherits the toolbar menu, to check that
        // the toolbar items start the same intents as their drawer counterparts.
        AllVideosActivity screen = Robolectric.buildActivity(AllVideosActivity.class).setup().get();
        shadowOf(screen).clickMenuItem(R.id.shareapp);
        assertEquals(AppConfig.shareMessage + AppConfig.appStoreUrl, started().getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(screen).clickMenuItem(R.id.moreapp);
        assertEquals(AppConfig.developerUrl, started().getDataString());
        shadowOf(screen).clickMenuItem(R.id.rateus);
        assertEquals(AppConfig.appStoreUrl, started().getDataString());
    }

    @Test
    public void theBannerShowsWithANetworkAndHidesWithout() throws Exception {
        assertEquals(View.VISIBLE, moreAppsFromTheAlbumList().findViewById(R.id.banner_AdView).getVisibility());
        // With no active network, a screen built afterwards sets the banner to GONE rather than
        // INVISIBLE, so the banner takes no space.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MoreAppActivity offline = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        assertEquals(View.GONE, offline.findViewById(R.id.banner_AdView).getVisibility());
    }

    @Test
    public void backReturnsToTheAlbumList() throws Exception {
        MoreAppActivity screen = moreAppsFromTheAlbumList();
        // Back finishes the screen and starts the album list.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(ListAlbumActivity.class, AppHost.follow(screen).getClass());
    }
}

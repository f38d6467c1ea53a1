/*
 * Robolectric tests of the splash screen's startup. With storage permission granted, it sets
 * AppConfig.appTypeface, applies it to the version text and moves on to the album list. Without
 * it, the screen asks for both storage permissions with request code 102, or first shows a
 * rationale dialog when the platform says one is due. The tests answer the request by calling
 * onRequestPermissionsResult directly and press dialog buttons, then idle the main looper so
 * posted work runs.
 */
package com.ixlador.videomixplayer;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import device.AppHost;
import device.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    /**
     * Write comes before read because the requested array is compared in order, so the splash
     * screen must ask in this order.
     */
    private static final String[] STORAGE = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    private SplashActivity start() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void startSetsTheFontAndOpensTheAlbumListWhenGranted() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        SplashActivity splash = start();

        assertNotNull(AppConfig.appTypeface);
        assertSame(AppConfig.appTypeface, ((TextView) splash.findViewById(R.id.namever)).getTypeface());
        assertTrue(splash.isFinishing());
        assertEquals(ListAlbumActivity.class, AppHost.follow(splash).getClass());
    }

    @Test
    public void deniedStorageIsAskedForAndEachAnswerIsFollowed() {
        SplashActivity splash = start();
        assertEquals(102, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertArrayEquals(STORAGE, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        assertFalse(splash.isFinishing());
        // Robolectric records a permission request as a started activity with this action, which
        // is how the test sees that the request went out.
        assertEquals(REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());

        // A denial, as on a device that then allows a rationale, saves the flag the first time
        // and offers RE-TRY, which asks again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        splash.onRequestPermissionsResult(102, STORAGE, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        // The first denial stores true under is_camera_requested in the fileManager preferences
        // and starts no other screen.
        assertTrue(app.getSharedPreferences("fileManager", 0).getBoolean("is_camera_requested", false));
        assertNull(shadowOf(splash).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permission Required", shadowOf(dialog).getTitle());
        // After a denial, the negative button asks again; idling runs the dialog's handling so the
        // same two permissions are requested once more.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertArrayEquals(STORAGE, shadowOf(splash).getLastRequestedPermission().requestedPermissions);

        // Once both permissions are granted, the next started activity names ListAlbumActivity.
        splash.onRequestPermissionsResult(102, STORAGE, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals(ListAlbumActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rationaleDialogAllowAsksAgainAndDenyCloses() {
        // When a rationale is due before any request, start shows the dialog instead of asking, so
        // no request is recorded until the positive button is pressed.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        SplashActivity allowed = start();
        assertNull(shadowOf(allowed).getLastRequestedPermission());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(102, shadowOf(allowed).getLastRequestedPermission().requestCode);
        assertFalse(allowed.isFinishing());

        // At startup, the dialog's negative button closes the splash screen without asking, unlike
        // the dialog shown after a denial.
        SplashActivity denied = start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(denied.isFinishing());
        assertNull(shadowOf(denied).getLastRequestedPermission());
    }
}

// Stand-in for the device's media store, which Robolectric lacks: a ContentProvider for the
// "media" authority over one SQLite table of the video columns the app reads and writes, and the
// media scanner's part that drops the row of a file that is gone. Runs and tests register it with
// Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY).
package device;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore.Video.Media;

import java.io.File;

public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (" + Media._ID + " INTEGER PRIMARY KEY, " + Media.DATA + " TEXT UNIQUE, "
                + Media.DISPLAY_NAME + " TEXT, " + Media.TITLE + " TEXT, " + Media.MIME_TYPE + " TEXT, "
                + Media.SIZE + " INTEGER, " + Media.DURATION + " INTEGER, " + Media.DATE_ADDED + " INTEGER, "
                + Media.DATE_MODIFIED + " INTEGER, " + Media.DATE_TAKEN + " INTEGER, "
                + Media.BUCKET_DISPLAY_NAME + " TEXT)");
        IntentFilter scan = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scan.addDataScheme("file");
        getContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String path = intent.getData().getPath();
                if (!new File(path).exists()) {
                    db.delete("video", Media.DATA + " = ?", new String[]{path});
                }
            }
        }, scan, Context.RECEIVER_EXPORTED);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The uri is ignored, so any URI, even one with a row id, reads the whole video table, and
        // no change notifications are sent, unlike the device store.
        return db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // As on the device, a file has one row: inserting its path again returns the row it has.
        long id = db.insertWithOnConflict("video", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        if (id == -1) {
            Cursor row = db.query("video", new String[]{Media._ID}, Media.DATA + " = ?",
                    new String[]{values.getAsString(Media.DATA)}, null, null, null);
            row.moveToFirst();
            id = row.getLong(0);
            row.close();
        }
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("video", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("video", values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Same dir type for every URI, item URIs included.
        return "vnd.android.cursor.dir/video";
    }

    /** Adds each video file of a folder and its subfolders as the device's scanner would: dates from the file, bucket = the folder's name. */
    public static void scan(ContentResolver resolver, File folder) {
        File[] files = folder.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory()) {
                scan(resolver, file);
            }
            if (!file.isFile() || !file.getName().toLowerCase().matches(".*\\.(mp4|3gp|mkv|webm|avi)")) {
                continue;
            }
            // TITLE, MIME_TYPE and DURATION stay null here, though the device's scanner fills
            // them.
            ContentValues values = new ContentValues();
            values.put(Media.DATA, file.getAbsolutePath());
            values.put(Media.DISPLAY_NAME, file.getName());
            values.put(Media.SIZE, file.length());
            values.put(Media.DATE_ADDED, file.lastModified() / 1000);
            values.put(Media.DATE_MODIFIED, file.lastModified() / 1000);
            values.put(Media.DATE_TAKEN, file.lastModified());
            values.put(Media.BUCKET_DISPLAY_NAME, folder.getName());
            resolver.insert(Media.EXTERNAL_CONTENT_URI, values);
        }
    }
}

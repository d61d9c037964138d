// Stand-in for Android's media store, which Robolectric lacks: registered for MediaStore's
// authority by the launcher and the tests, it answers queries from the video files on external
// storage at the time of the query.
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public class MediaStoreProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // Duration is never filled here, unlike in Android's media store.
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
                + " bucket_display_name TEXT, duration INTEGER, datetaken INTEGER)");
        addVideos(db, Environment.getExternalStorageDirectory());
        return db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
    }

    private void addVideos(SQLiteDatabase db, File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addVideos(db, file);
            } else if (file.getName().endsWith(".mp4")) {
                ContentValues row = new ContentValues();
                row.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
                row.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
                row.put(MediaStore.Video.Media.TITLE, file.getName().replaceFirst("\\.mp4$", ""));
                row.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, dir.getName());
                row.put(MediaStore.Video.Media.DATE_TAKEN, file.lastModified());
                db.insert("video", null, row);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return "video/mp4";
    }

    /**
     * Stores nothing and returns null, unlike Android's media store, which adds a row and returns
     * its URI; delete and update likewise change nothing and return 0.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

// Stand-in for the device's media store (authority "media"), which Robolectric does not have: one
// SQLite table of audio rows with the MediaStore columns that the app reads and writes, for every
// "media" URI. A URI that ends in a row id reaches that row alone. As on a device, a path is in one
// row at most: inserting a path that is already there fails and gives no URI.
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class MediaStoreProvider extends ContentProvider {

    private static final String TABLE = "audio";
    private SQLiteOpenHelper mHelper;

    @Override
    public boolean onCreate() {
        mHelper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // _id stays the first column: a query with a null projection reads it as column 0.
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " _data TEXT UNIQUE, title TEXT, artist TEXT, album TEXT, album_id INTEGER,"
                        + " duration INTEGER, mime_type TEXT, _size INTEGER, date_added INTEGER,"
                        + " is_ringtone INTEGER, is_notification INTEGER, is_alarm INTEGER,"
                        + " is_music INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return mHelper.getReadableDatabase().query(TABLE, projection, withRowId(uri, selection),
                withRowId(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mHelper.getWritableDatabase().insert(TABLE, null, values);
        return id == -1 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return mHelper.getWritableDatabase().update(TABLE, values, withRowId(uri, selection),
                withRowId(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return mHelper.getWritableDatabase().delete(TABLE, withRowId(uri, selection),
                withRowId(uri, selectionArgs));
    }

    /**
     * Every URI has no type in this stub, unlike the device's media store, which gives a MIME type
     * for the URIs it serves.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    private static boolean hasRowId(Uri uri) {
        return uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+");
    }

    private static String withRowId(Uri uri, String selection) {
        return hasRowId(uri) ? DatabaseUtils.concatenateWhere(selection, "_id=?") : selection;
    }

    private static String[] withRowId(Uri uri, String[] selectionArgs) {
        return hasRowId(uri) ? DatabaseUtils.appendSelectionArgs(selectionArgs,
                new String[]{uri.getLastPathSegment()}) : selectionArgs;
    }
}

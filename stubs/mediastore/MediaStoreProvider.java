/*
 * Stand-in for the device's MediaStore provider (authority "media"): an SQLite database over
 * the tables the app reads (video, images and audio media, audio albums, video thumbnails), so
 * the app's projections, selections, arguments and sort orders run for real. It holds only what
 * the start or a test inserts; a delete on the "file" table removes the media row with that
 * _data. Deleting a video or image row deletes its file too, as the device does. The start and
 * the tests register it for authority "media".
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.io.File;

public class MediaStoreProvider extends ContentProvider {

    private static final String[] TABLES = {"video", "images", "audio", "audio_albums", "video_thumbnails"};
    private static final String[] COLUMNS = {
            "_data, _display_name, title, bucket_id, bucket_display_name, _size, duration, width, height, resolution, mime_type, datetaken, date_added, date_modified",
            "_data, _display_name, title, bucket_id, bucket_display_name, _size, mime_type, datetaken, date_added, date_modified",
            "_data, _display_name, title, artist, artist_id, album, album_id, track, duration, year, mime_type, _size",
            "album, artist, album_art, numsongs",
            "_data, video_id, kind, width, height"};
    private static final int FILES = TABLES.length;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String[] paths = {"video/media", "images/media", "audio/media", "audio/albums", "video/thumbnails"};
        for (int i = 0; i < paths.length; i++) {
            MATCHER.addURI("media", "*/" + paths[i], i);
            MATCHER.addURI("media", "*/" + paths[i] + "/#", i);
        }
        MATCHER.addURI("media", "*/file", FILES);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // A null name keeps the database in memory, so rows last only while the provider lives,
        // unlike the device's.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (int i = 0; i < TABLES.length; i++) {
                    db.execSQL("CREATE TABLE " + TABLES[i] + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMNS[i] + ")");
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        int match = MATCHER.match(uri);
        // A "file" URI is refused for query, insert and update here, unlike MediaStore.
        if (match < 0 || match == FILES) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return TABLES[match];
    }

    /**
     * A URI that ends in an id selects that row, as MediaStore does.
     */
    private static String withId(Uri uri, String selection) {
        String last = uri.getLastPathSegment();
        if (!last.matches("\\d+")) {
            return selection;
        }
        String byId = "_id = " + Long.parseLong(last);
        return selection == null ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, withId(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insertOrThrow(table(uri), null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (MATCHER.match(uri) != FILES) {
            return delete(db, table(uri), withId(uri, selection), selectionArgs);
        }
        int count = 0;
        for (String media : new String[]{"video", "images", "audio"}) {
            count += delete(db, media, selection, selectionArgs);
        }
        return count;
    }

    private static int delete(SQLiteDatabase db, String table, String selection, String[] selectionArgs) {
        if (table.equals("video") || table.equals("images")) {
            Cursor cursor = db.query(table, new String[]{"_data"}, selection, selectionArgs, null, null, null);
            while (cursor.moveToNext()) {
                new File(cursor.getString(0)).delete();
            }
            cursor.close();
        }
        return db.delete(table, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(table(uri), values, withId(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Null for every URI, unlike MediaStore, which names a MIME type for its media URIs.
        return null;
    }
}

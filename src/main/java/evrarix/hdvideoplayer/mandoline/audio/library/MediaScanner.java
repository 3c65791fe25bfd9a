/*
 * Reads audio metadata from the MediaStore external volume through a ContentResolver. tracks()
 * turns every audio row into a Bundle keyed by android.media.metadata strings. albumCovers() maps
 * album ids to art paths in one query, and albumCover() fetches the art path for a single album.
 * Each method runs its own query and closes its cursor after reading, and the context is the only
 * shared state.
 */
package evrarix.hdvideoplayer.mandoline.audio.library;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.List;

public class MediaScanner {
    private final Context context;
    public MediaScanner(@NonNull Context context) {
        super();
        // Keeps the application context rather than the caller's, so a long-lived scanner holds no
        // reference to a short-lived context such as an Activity.
        this.context = context.getApplicationContext();
    }

    @NonNull
    public List<Bundle> tracks() {
        final Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // The column indexes below are looked up through projection[0] to projection[10], so
        // reordering this array changes which value lands under which key.
        final String[] projection = {
                MediaStore.Audio.Media.ARTIST_ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.TRACK,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.YEAR,
                MediaStore.Audio.Media.MIME_TYPE,
                MediaStore.Audio.Media.DATA
        };
        final ContentResolver resolver = context.getContentResolver();
        // Null selection and sort order return every audio row in the provider's default order.
        final Cursor cursor = resolver.query(uri, projection, null, null, null);
        final ArrayList<Bundle> tracks = new ArrayList<>();
        // A null cursor, meaning the provider could not be queried, yields an empty list rather
        // than an exception.
        if (cursor == null) {
            return tracks;
        }
        // Indexes are resolved once before the loop instead of once per row.
        final int indexArtistId = cursor.getColumnIndex(projection[0]);
        final int indexArtist = cursor.getColumnIndex(projection[1]);
        final int indexAlbumId = cursor.getColumnIndex(projection[2]);
        final int indexAlbum = cursor.getColumnIndex(projection[3]);
        final int indexTitleId = cursor.getColumnIndex(projection[4]);
        final int indexTitle = cursor.getColumnIndex(projection[5]);
        final int indexTrackNumber = cursor.getColumnIndex(projection[6]);
        final int indexDuration = cursor.getColumnIndex(projection[7]);
        final int indexYear = cursor.getColumnIndex(projection[8]);
        final int indexMimeType = cursor.getColumnIndex(projection[9]);
        final int indexMediaUri = cursor.getColumnIndex(projection[10]);
        while (cursor.moveToNext()) {
            final Bundle bundle = new Bundle();
            // Numeric columns are read with getInt and widened to long by putLong.
            bundle.putLong("android.media.metadata.ARTIST_ID", cursor.getInt(indexArtistId));
            bundle.putString("android.media.metadata.ARTIST", cursor.getString(indexArtist));
            bundle.putLong("android.media.metadata.ALBUM_ID", cursor.getInt(indexAlbumId));
            bundle.putString("android.media.metadata.ALBUM", cursor.getString(indexAlbum));
            bundle.putLong("android.media.metadata.TITLE_ID", cursor.getInt(indexTitleId));
            bundle.putString("android.media.metadata.TITLE", cursor.getString(indexTitle));
            bundle.putLong("android.media.metadata.TRACK_NUMBER", cursor.getInt(indexTrackNumber));
            bundle.putLong("android.media.metadata.DURATION", cursor.getInt(indexDuration));
            bundle.putLong("android.media.metadata.YEAR", cursor.getInt(indexYear));
            bundle.putString("android.media.metadata.MEDIA_MIME_TYPE", cursor.getString(indexMimeType));
            // The DATA column holds the file path, which is stored under the MEDIA_URI key.
            bundle.putString("android.media.metadata.MEDIA_URI", cursor.getString(indexMediaUri));
            tracks.add(bundle);
        }
        // The cursor is closed only after every row has been copied, since each Bundle is built
        // from live cursor reads.
        cursor.close();
        return tracks;
    }

    /**
     * One query for all albums, so callers can resolve many covers without a query per album as
     * albumCover would need.
     */
    public LongSparseArray<String> albumCovers() {
        final LongSparseArray<String> covers = new LongSparseArray<>();
        final Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        final String[] projection = {
                MediaStore.Audio.Albums._ID,
                MediaStore.Audio.Albums.ALBUM_ART
        };
        final ContentResolver resolver = context.getContentResolver();
        final Cursor cursor = resolver.query(uri, projection, null, null, null);
        if (cursor == null) {
            return covers;
        }
        while (cursor.moveToNext()) {
            // Positions 0 and 1 follow the two-column projection order.
            final Long albumId = cursor.getLong(0);
            final String cover = cursor.getString(1);
            // Albums without art are skipped, so covers.get(id) returns null for them.
            if (cover != null) {
                covers.put(albumId, cover);
            }
        }
        cursor.close();
        return covers;
    }

    /**
     * Returns null when the query yields no cursor, no row matches albumId, or the matching row
     * has no art.
     */
    @Nullable
    public String albumCover(long albumId) {
        final Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        final String[] projection = {
                MediaStore.Audio.Albums.ALBUM_ART
        };
        // The id is bound as a selection argument; for albumId 42 the query becomes "_id = ?" with
        // the argument "42".
        final String selection = MediaStore.Audio.Albums._ID + " = ?";
        final String[] selectionArgs = {
                Long.toString(albumId)
        };
        final ContentResolver resolver = context.getContentResolver();
        final Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, null);
        String cover = null;
        // On a fresh cursor, moveToNext moves to the first row, and only that row is read.
        if (cursor != null && cursor.moveToNext()) {
            cover = cursor.getString(0);
        }
        // Closing is a separate check because the cursor can be non-null yet have no matching row.
        if (cursor != null) {
            cursor.close();
        }
        return cover;
    }
}

/*
 * Each test builds its own input and reads the result back through the same public calls. The
 * inputs are rows inserted into a MediaStoreProvider registered under the "media" authority, JSON
 * parsed with Gson, layouts inflated from resources, or values written to SharedPreferences or a
 * Parcel. A failure shows as a mismatched value, or as DataBinderMapperImpl throwing, or not
 * throwing, the exceptions it raises for bad tags. Tests run in any order, so each sets up exactly
 * what it reads.
 */
package evrarix.hdvideoplayer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.databinding.DataBinderMapper;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.provider.MediaStore;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import evrarix.hdvideoplayer.Extra1.NotificationReceiver1;
import evrarix.hdvideoplayer.Extra1.PreferenceHelper1;
import evrarix.hdvideoplayer.Model1.AlbumListModel1;
import evrarix.hdvideoplayer.mandoline.artwork.lastfm.entity.LastFmApiWrapper;
import evrarix.hdvideoplayer.mandoline.audio.library.MediaScanner;
import mediastore.MediaStoreProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The library-style parts other code calls directly: MediaScanner, the Last.fm entities,
 * DataBinderMapperImpl, PreferenceHelper1, NotificationReceiver1 and AlbumListModel1.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    /**
     * Robolectric's application Context, used to reach the content resolver, the shared
     * preferences and the layout inflater.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * pairs alternates column names and values, such as "title", "Intro"; every value is stored
     * through String.valueOf, so numbers go in as text, and an odd count throws on pairs[i + 1].
     */
    private void insert(Uri uri, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        context.getContentResolver().insert(uri, values);
    }

    @Test
    public void mediaScannerReadsTracksAndAlbumCovers() {
        // Registers MediaStoreProvider for the "media" authority, so the MediaStore URIs below are
        // served by it and MediaScanner reads those same rows.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data", "/music/a.mp3", "title", "Intro", "artist", "Band",
                "artist_id", 7, "album", "First", "album_id", 1, "track", 1, "duration", 61000, "year", 2001, "mime_type", "audio/mpeg");
        insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data", "/music/b.mp3", "title", "Outro", "artist", "Band",
                "artist_id", 7, "album", "Second", "album_id", 2, "track", 9, "duration", 75000, "year", 2004, "mime_type", "audio/mpeg");
        insert(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, "album", "First", "album_art", "/art/first.jpg");
        insert(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, "album", "Second");
        MediaScanner scanner = new MediaScanner(context);

        // tracks() returns one Bundle per audio row in insert order; the keys are the
        // "android.media.metadata.*" names, and TITLE_ID 2 is the second row's id.
        List<Bundle> tracks = scanner.tracks();
        assertEquals(2, tracks.size());
        Bundle outro = tracks.get(1);
        assertEquals("Outro", outro.getString("android.media.metadata.TITLE"));
        assertEquals(2L, outro.getLong("android.media.metadata.TITLE_ID"));
        assertEquals("Band", outro.getString("android.media.metadata.ARTIST"));
        assertEquals(7L, outro.getLong("android.media.metadata.ARTIST_ID"));
        assertEquals("Second", outro.getString("android.media.metadata.ALBUM"));
        assertEquals(2L, outro.getLong("android.media.metadata.ALBUM_ID"));
        assertEquals(9L, outro.getLong("android.media.metadata.TRACK_NUMBER"));
        assertEquals(75000L, outro.getLong("android.media.metadata.DURATION"));
        assertEquals(2004L, outro.getLong("android.media.metadata.YEAR"));
        assertEquals("audio/mpeg", outro.getString("android.media.metadata.MEDIA_MIME_TYPE"));
        assertEquals("/music/b.mp3", outro.getString("android.media.metadata.MEDIA_URI"));

        // Only the First album has album_art, so the cover map holds a single entry keyed by album
        // id 1, and albumCover(2) is null.
        LongSparseArray<String> covers = scanner.albumCovers();
        assertEquals(1, covers.size());
        assertEquals("/art/first.jpg", covers.get(1));
        assertEquals("/art/first.jpg", scanner.albumCover(1));
        assertNull(scanner.albumCover(2));
    }

    /** A MediaStore that answers no query with a cursor. */
    public static class NoCursorProvider extends MediaStoreProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // A null cursor lets the test check that MediaScanner then gives empty collections and
            // a null cover.
            return null;
        }
    }

    @Test
    public void mediaScannerGivesEmptyResultsWithoutACursor() {
        Robolectric.setupContentProvider(NoCursorProvider.class, "media");
        MediaScanner scanner = new MediaScanner(context);
        assertEquals(0, scanner.tracks().size());
        assertEquals(0, scanner.albumCovers().size());
        assertNull(scanner.albumCover(1));
    }

    @Test
    public void lastFmResponsesFillAlbumAndArtistInfo() {
        // Two images, small first and extralarge second, so get(1) reads the extralarge URL.
        String image = "[{\"#text\":\"http://img/s.png\",\"size\":\"small\"},{\"#text\":\"http://img/xl.png\",\"size\":\"extralarge\"}]";
        // An "album" object fills only getAlbumInfo and leaves getArtistInfo null; the "artist"
        // response below does the reverse.
        LastFmApiWrapper album = new Gson().fromJson("{\"album\":{\"name\":\"Blue\",\"artist\":\"Joni\",\"mbid\":\"x\",\"image\":" + image + "}}", LastFmApiWrapper.class);
        assertNull(album.getArtistInfo());
        assertEquals("Blue", album.getAlbumInfo().getName());
        assertEquals("Joni", album.getAlbumInfo().getArtist());
        assertEquals("extralarge", album.getAlbumInfo().getImages().get(1).getSize());
        assertEquals("http://img/xl.png", album.getAlbumInfo().getImages().get(1).getUrl());

        LastFmApiWrapper artist = new Gson().fromJson("{\"artist\":{\"name\":\"Joni\",\"image\":" + image + "}}", LastFmApiWrapper.class);
        assertNull(artist.getAlbumInfo());
        assertEquals("Joni", artist.getArtistInfo().getName());
        assertEquals("http://img/s.png", artist.getArtistInfo().getImages().get(0).getUrl());
    }

    /**
     * Each name is expected to have a generated binding whose view tag is "layout/<name>_0".
     */
    private static final String[] LAYOUTS = {"activity_home", "activity_permission", "activity_player", "fragment_browse",
            "fragment_details_album", "fragment_details_artist", "fragment_list_album", "fragment_list_artist",
            "fragment_list_track", "ui_component_mini_player", "ui_item_album", "ui_item_artist",
            "ui_item_player_track", "ui_item_track", "ui_item_track_alt"};

    @Test
    public void dataBinderMapperBindsEachTaggedLayout() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        for (String layout : LAYOUTS) {
            // getLayoutId must return the same resource id that the resources resolve for the
            // name.
            int id = mapper.getLayoutId("layout/" + layout + "_0");
            assertEquals(context.getResources().getIdentifier(layout, "layout", context.getPackageName()), id);
            View root = LayoutInflater.from(context).inflate(id, null);
            ViewDataBinding binding = mapper.getDataBinder(null, root, id);
            // The expected class name camel-cases the layout name, so ui_item_album gives
            // UiItemAlbumBindingImpl.
            StringBuilder name = new StringBuilder();
            for (String part : layout.split("_")) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            assertEquals(name + "BindingImpl", binding.getClass().getSimpleName());
            assertSame(root, binding.getRoot());
            // A successful bind leaves the root's tag cleared.
            assertNull(root.getTag());
        }
    }

    @Test
    public void dataBinderMapperRefusesWrongOrMissingTagsAndSkipsOtherLayouts() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        View root = LayoutInflater.from(context).inflate(R.layout.ui_item_album, null);
        // A tag naming another layout raises IllegalArgumentException, whose message names both
        // the layout and the tag received.
        root.setTag("layout/ui_item_artist_0");
        try {
            mapper.getDataBinder(null, root, R.layout.ui_item_album);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("The tag for ui_item_album is invalid. Received: layout/ui_item_artist_0", expected.getMessage());
        }
        // With no tag at all the mapper throws a RuntimeException instead.
        root.setTag(null);
        try {
            mapper.getDataBinder(null, root, R.layout.ui_item_album);
            fail();
        } catch (RuntimeException expected) {
            assertEquals("view must have a tag", expected.getMessage());
        }
        // activity_main1 has no entry in this mapper and gives null, as does a View array for this
        // single-root layout; unknown tags map to layout id 0, and only known BR ids such as _all
        // have names.
        assertNull(mapper.getDataBinder(null, root, R.layout.activity_main1));
        assertNull(mapper.getDataBinder(null, new View[0], R.layout.ui_item_album));
        assertEquals(0, mapper.getLayoutId("layout/activity_main1_0"));
        assertEquals("_all", mapper.convertBrIdToString(BR._all));
        assertNull(mapper.convertBrIdToString(1));
        // The mapper declares exactly one dependency, the base adapters mapper from the data
        // binding library.
        List<DataBinderMapper> dependencies = mapper.collectDependencies();
        assertEquals(1, dependencies.size());
        assertTrue(dependencies.get(0) instanceof com.android.databinding.library.baseAdapters.DataBinderMapperImpl);
    }

    @Test
    public void preferenceHelperKeepsTypedValuesInItsOwnFile() {
        // Five setters write five keys, and the count of 5 in "HDvideoplayerpro" shows
        // saveToUserDefaults writes to that same file.
        PreferenceHelper1.setValue(context, "name", "Ana");
        PreferenceHelper1.setIntValue(context, "count", 3);
        PreferenceHelper1.setBooleanValue(context, PreferenceHelper1.isShowRating, true);
        PreferenceHelper1.setLongValue(context, "stamp", 1700000000000L);
        PreferenceHelper1.saveToUserDefaults(context, "city", "Oslo");
        assertEquals(5, context.getSharedPreferences("HDvideoplayerpro", Context.MODE_PRIVATE).getAll().size());
        assertEquals("Ana", PreferenceHelper1.getValue(context, "name", ""));
        assertEquals(3, PreferenceHelper1.getIntValue(context, "count", 0));
        assertTrue(PreferenceHelper1.getBooleanValue(context, PreferenceHelper1.isShowRating, false));
        assertEquals(1700000000000L, PreferenceHelper1.getLongValue(context, "stamp", 0));
        assertEquals("Oslo", PreferenceHelper1.getFromUserDefaults(context, "city"));
        assertTrue(PreferenceHelper1.contains(context, "count"));

        // clearPreference empties the file: contains turns false, getFromUserDefaults falls back
        // to "", and getIntValue returns the default 7.
        PreferenceHelper1.clearPreference(context);
        assertFalse(PreferenceHelper1.contains(context, "count"));
        assertEquals("", PreferenceHelper1.getFromUserDefaults(context, "city"));
        assertEquals(7, PreferenceHelper1.getIntValue(context, "count", 7));
    }

    @Test
    public void notificationReceiverHandsOnTheLatestLoadAdsCallback() {
        final List<String> calls = new ArrayList<>();
        // Each notificationReceiver call replaces the static ads callback, so only the second one
        // runs when ads.loadAds() is called.
        NotificationReceiver1.notificationReceiver(new NotificationReceiver1.loadAds() {
            @Override
            public void loadAds() {
                calls.add("first");
            }
        });
        NotificationReceiver1.notificationReceiver(new NotificationReceiver1.loadAds() {
            @Override
            public void loadAds() {
                calls.add("second");
            }
        });
        NotificationReceiver1.ads.loadAds();
        assertEquals(Arrays.asList("second"), calls);
    }

    @Test
    public void albumListModelSurvivesAParcel() {
        Parcel in = Parcel.obtain();
        // Written in the order CREATOR reads: name, path, then the list of inner file paths.
        in.writeString("Trips");
        in.writeString("/sdcard/Trips");
        in.writeStringList(Arrays.asList("/sdcard/Trips/a.mp4", "/sdcard/Trips/b.mp4"));
        // The read position is rewound to 0 so createFromParcel starts at the first written value.
        in.setDataPosition(0);
        AlbumListModel1 model = AlbumListModel1.CREATOR.createFromParcel(in);

        Parcel out = Parcel.obtain();
        // Writing the model out and reading it back checks that writeToParcel uses the same field
        // order that CREATOR reads.
        model.writeToParcel(out, 0);
        out.setDataPosition(0);
        AlbumListModel1 copy = AlbumListModel1.CREATOR.createFromParcel(out);
        assertEquals("Trips", copy.foldername);
        assertEquals("/sdcard/Trips", copy.folderpath);
        assertEquals(Arrays.asList("/sdcard/Trips/a.mp4", "/sdcard/Trips/b.mp4"), copy.innerfilePath);
        assertEquals(2, AlbumListModel1.CREATOR.newArray(2).length);
        // Both parcels go back to the pool once the copy has been checked.
        in.recycle();
        out.recycle();
    }
}

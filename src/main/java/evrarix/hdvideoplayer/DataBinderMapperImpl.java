/*
 * Maps the app's data-binding layouts to their generated binding classes, and converts tags and BR
 * ids back to resource ids and names. getDataBinder first turns a resource layout id into a small
 * local code through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the
 * expected "layout/<name>_0" string before building the matching binding. getLayoutId works the
 * other way, from tag string to resource id, through InnerLayoutIdLookup, and convertBrIdToString
 * turns a BR id back into its field name. All tables are static and are filled once in static
 * initializers, after which they are only read.
 */
package evrarix.hdvideoplayer;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evrarix.hdvideoplayer.databinding.ActivityHomeBindingImpl;
import evrarix.hdvideoplayer.databinding.ActivityPermissionBindingImpl;
import evrarix.hdvideoplayer.databinding.ActivityPlayerBindingImpl;
import evrarix.hdvideoplayer.databinding.FragmentBrowseBindingImpl;
import evrarix.hdvideoplayer.databinding.FragmentDetailsAlbumBindingImpl;
import evrarix.hdvideoplayer.databinding.FragmentDetailsArtistBindingImpl;
import evrarix.hdvideoplayer.databinding.FragmentListAlbumBindingImpl;
import evrarix.hdvideoplayer.databinding.FragmentListArtistBindingImpl;
import evrarix.hdvideoplayer.databinding.FragmentListTrackBindingImpl;
import evrarix.hdvideoplayer.databinding.UiComponentMiniPlayerBindingImpl;
import evrarix.hdvideoplayer.databinding.UiItemAlbumBindingImpl;
import evrarix.hdvideoplayer.databinding.UiItemArtistBindingImpl;
import evrarix.hdvideoplayer.databinding.UiItemPlayerTrackBindingImpl;
import evrarix.hdvideoplayer.databinding.UiItemTrackAltBindingImpl;
import evrarix.hdvideoplayer.databinding.UiItemTrackBindingImpl;

/**
 * The fifteen layouts must appear in three places: INTERNAL_LAYOUT_ID_LOOKUP, the switch in
 * getDataBinder, and InnerLayoutIdLookup. A layout left out of the first is answered with null
 * instead of a binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps BR ids to field names. Because it is a nested holder class, the Java language fills the
   * array only when convertBrIdToString first reads it. Key 0 matches BR._all.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Maps a tag string to a resource layout id and is read only by getLayoutId. Each key is the
   * same literal that getDataBinder compares with a view's tag, so a renamed layout must be
   * changed in both places.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/activity_home_0", evrarix.hdvideoplayer.R.layout.activity_home);
      sKeys.put("layout/activity_permission_0", evrarix.hdvideoplayer.R.layout.activity_permission);
      sKeys.put("layout/activity_player_0", evrarix.hdvideoplayer.R.layout.activity_player);
      sKeys.put("layout/fragment_browse_0", evrarix.hdvideoplayer.R.layout.fragment_browse);
      sKeys.put("layout/fragment_details_album_0", evrarix.hdvideoplayer.R.layout.fragment_details_album);
      sKeys.put("layout/fragment_details_artist_0", evrarix.hdvideoplayer.R.layout.fragment_details_artist);
      sKeys.put("layout/fragment_list_album_0", evrarix.hdvideoplayer.R.layout.fragment_list_album);
      sKeys.put("layout/fragment_list_artist_0", evrarix.hdvideoplayer.R.layout.fragment_list_artist);
      sKeys.put("layout/fragment_list_track_0", evrarix.hdvideoplayer.R.layout.fragment_list_track);
      sKeys.put("layout/ui_component_mini_player_0", evrarix.hdvideoplayer.R.layout.ui_component_mini_player);
      sKeys.put("layout/ui_item_album_0", evrarix.hdvideoplayer.R.layout.ui_item_album);
      sKeys.put("layout/ui_item_artist_0", evrarix.hdvideoplayer.R.layout.ui_item_artist);
      sKeys.put("layout/ui_item_player_track_0", evrarix.hdvideoplayer.R.layout.ui_item_player_track);
      sKeys.put("layout/ui_item_track_0", evrarix.hdvideoplayer.R.layout.ui_item_track);
      sKeys.put("layout/ui_item_track_alt_0", evrarix.hdvideoplayer.R.layout.ui_item_track_alt);
    }
  }

  /**
   * These are local codes for the switch in getDataBinder. They start at 1 because
   * SparseIntArray.get returns 0 for a missing key, so 0 is left free to mean "not a layout of
   * this module".
   */
  private static final int LAYOUT_ACTIVITYHOME = 1;

  private static final int LAYOUT_ACTIVITYPERMISSION = 2;

  private static final int LAYOUT_ACTIVITYPLAYER = 3;

  private static final int LAYOUT_FRAGMENTBROWSE = 4;

  private static final int LAYOUT_FRAGMENTDETAILSALBUM = 5;

  private static final int LAYOUT_FRAGMENTDETAILSARTIST = 6;

  private static final int LAYOUT_FRAGMENTLISTALBUM = 7;

  private static final int LAYOUT_FRAGMENTLISTARTIST = 8;

  private static final int LAYOUT_FRAGMENTLISTTRACK = 9;

  private static final int LAYOUT_UICOMPONENTMINIPLAYER = 10;

  private static final int LAYOUT_UIITEMALBUM = 11;

  private static final int LAYOUT_UIITEMARTIST = 12;

  private static final int LAYOUT_UIITEMPLAYERTRACK = 13;

  private static final int LAYOUT_UIITEMTRACK = 14;

  private static final int LAYOUT_UIITEMTRACKALT = 15;

  /**
   * Maps a resource layout id to a local code; the capacity of 15 matches the number of entries
   * put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(evrarix.hdvideoplayer.R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(evrarix.hdvideoplayer.R.layout.activity_permission, LAYOUT_ACTIVITYPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(evrarix.hdvideoplayer.R.layout.activity_player, LAYOUT_ACTIVITYPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(evrarix.hdvideoplayer.R.layout.fragment_browse, LAYOUT_FRAGMENTBROWSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(evrarix.hdvideoplayer.R.layout.fragment_details_album, LAYOUT_FRAGMENTDETAILSALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(evrarix.hdvideoplayer.R.layout.fragment_details_artist, LAYOUT_FRAGMENTDETAILSARTIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(evrarix.hdvideoplayer.R.layout.fragment_list_album, LAYOUT_FRAGMENTLISTALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(evrarix.hdvideoplayer.R.layout.fragment_list_artist, LAYOUT_FRAGMENTLISTARTIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(evrarix.hdvideoplayer.R.layout.fragment_list_track, LAYOUT_FRAGMENTLISTTRACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(evrarix.hdvideoplayer.R.layout.ui_component_mini_player, LAYOUT_UICOMPONENTMINIPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(evrarix.hdvideoplayer.R.layout.ui_item_album, LAYOUT_UIITEMALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(evrarix.hdvideoplayer.R.layout.ui_item_artist, LAYOUT_UIITEMARTIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(evrarix.hdvideoplayer.R.layout.ui_item_player_track, LAYOUT_UIITEMPLAYERTRACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(evrarix.hdvideoplayer.R.layout.ui_item_track, LAYOUT_UIITEMTRACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(evrarix.hdvideoplayer.R.layout.ui_item_track_alt, LAYOUT_UIITEMTRACKALT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0 here, which skips the whole block and returns null rather than
    // throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root view has no tag is treated as an error, not as a miss.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: a layoutId equal to R.layout.activity_player gives code 3. Its case compares the
      // tag with "layout/activity_player_0" and builds ActivityPlayerBindingImpl. Any other tag
      // value throws IllegalArgumentException, and the message shows the tag that was received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYHOME: {
          // equals is called on the literal, so a tag that is not a String simply fails the
          // comparison instead of throwing.
          if("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERMISSION: {
          if("layout/activity_permission_0".equals(tag)) {
            return new ActivityPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYER: {
          if("layout/activity_player_0".equals(tag)) {
            return new ActivityPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_player is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBROWSE: {
          if("layout/fragment_browse_0".equals(tag)) {
            return new FragmentBrowseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_browse is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILSALBUM: {
          if("layout/fragment_details_album_0".equals(tag)) {
            return new FragmentDetailsAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_details_album is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILSARTIST: {
          if("layout/fragment_details_artist_0".equals(tag)) {
            return new FragmentDetailsArtistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_details_artist is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLISTALBUM: {
          if("layout/fragment_list_album_0".equals(tag)) {
            return new FragmentListAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list_album is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLISTARTIST: {
          if("layout/fragment_list_artist_0".equals(tag)) {
            return new FragmentListArtistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list_artist is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLISTTRACK: {
          if("layout/fragment_list_track_0".equals(tag)) {
            return new FragmentListTrackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list_track is invalid. Received: " + tag);
        }
        case  LAYOUT_UICOMPONENTMINIPLAYER: {
          if("layout/ui_component_mini_player_0".equals(tag)) {
            return new UiComponentMiniPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_component_mini_player is invalid. Received: " + tag);
        }
        case  LAYOUT_UIITEMALBUM: {
          if("layout/ui_item_album_0".equals(tag)) {
            return new UiItemAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_item_album is invalid. Received: " + tag);
        }
        case  LAYOUT_UIITEMARTIST: {
          if("layout/ui_item_artist_0".equals(tag)) {
            return new UiItemArtistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_item_artist is invalid. Received: " + tag);
        }
        case  LAYOUT_UIITEMPLAYERTRACK: {
          if("layout/ui_item_player_track_0".equals(tag)) {
            return new UiItemPlayerTrackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_item_player_track is invalid. Received: " + tag);
        }
        case  LAYOUT_UIITEMTRACK: {
          if("layout/ui_item_track_0".equals(tag)) {
            return new UiItemTrackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_item_track is invalid. Received: " + tag);
        }
        case  LAYOUT_UIITEMTRACKALT: {
          if("layout/ui_item_track_alt_0".equals(tag)) {
            return new UiItemTrackAltBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_item_track_alt is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the table, because codes 1 to 15 each have a case
    // that either returns or throws.
    return null;
  }

  /**
   * Overload for a binding built from several root views; only the first view's tag is examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps views[0] from going
    // out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout without a tag on its first view throws, just as in the single-view
      // overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // If there is no exception, every path ends here, so this overload returns null for all
    // fifteen layouts.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map.
    if (tag == null) {
      return 0;
    }
    // A tag missing from the table also gives 0, so 0 is the only "not found" value; on a hit, the
    // Integer is unboxed to the resource id.
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0, because 0 is the only key registered.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Each call builds a new one-element list and a new mapper instance; nothing is cached in this
    // class.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}

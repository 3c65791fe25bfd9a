/*
 * Callback for switching to another fragment, carrying the target item, group id, type and video
 * list.
 */
package evrarix.hdvideoplayer.Ui.Fragments1;

import java.util.ArrayList;

import evrarix.hdvideoplayer.Model1.Video_Data1;

public interface FragmentChange1 {

    void OnFragmentChange(int toFragmentItem, String groupId, String type, ArrayList<Video_Data1> video_list);
}

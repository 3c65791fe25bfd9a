/*
 * Declares one callback taking a position, two strings and a Video_Data1 list.
 */
package evrarix.hdvideoplayer.Fragments1;

import java.util.ArrayList;

import evrarix.hdvideoplayer.Model1.Video_Data1;

public interface FragmentChange1 {

    void OnFragmentChange(int position, String from,String type, ArrayList<Video_Data1> video_list);

}

package evrarix.hdvideoplayer.Ui.Activityes1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

import evrarix.hdvideoplayer.Model1.Video_Data1;
import evrarix.hdvideoplayer.R;
import evrarix.hdvideoplayer.Ui.Adapters1.FilesGridAdapter1;
import evrarix.hdvideoplayer.Ui.Fragments1.VideoListFragment1;

/**
 * One folder's videos, started by AlbumAdapter1 with "FilesList", "group_pos" and "bucket_id".
 */
public class VideoListActivity11 extends AppCompatActivity {

    private VideoListFragment1 videoListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list11);
        Bundle extras = getIntent().getExtras();
        ArrayList<Video_Data1> filesList = (ArrayList<Video_Data1>) extras.getSerializable("FilesList");
        VideoListFragment1.videosListAdapter = new FilesGridAdapter1(this, this, filesList, Integer.parseInt(extras.getString("group_pos")));
        videoListFragment = new VideoListFragment1();
        videoListFragment.setArguments(extras);
        getSupportFragmentManager().beginTransaction().replace(R.id.video_list_container, videoListFragment).commit();
    }

    /**
     * Plays the folder's list from the tapped row; bundle carries the list as "Data".
     */
    public void startAct(int position, int group_pos, Bundle bundle) {
        Intent intent = new Intent(this, VideoPlayActivity1.class);
        intent.putExtras(bundle);
        intent.putExtra("type", "folder");
        intent.putExtra("position", position);
        intent.putExtra("group", String.valueOf(group_pos));
        startActivity(intent);
    }

    public void BottomMenuHandlar(Context context) {
        videoListFragment.BottomMenuHandlar(context);
    }
}

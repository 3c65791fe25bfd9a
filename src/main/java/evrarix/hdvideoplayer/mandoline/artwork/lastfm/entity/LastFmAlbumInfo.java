package evrarix.hdvideoplayer.mandoline.artwork.lastfm.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "album" object of a Last.fm album.getInfo response.
 */
public class LastFmAlbumInfo {
    @SerializedName("name")
    private String name;
    @SerializedName("artist")
    private String artist;
    @SerializedName("image")
    private List<LastFmImage> images;

    public String getName() {
        return this.name;
    }

    public String getArtist() {
        return this.artist;
    }

    public List<LastFmImage> getImages() {
        return this.images;
    }
}

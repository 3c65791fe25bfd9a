package evrarix.hdvideoplayer.mandoline.artwork.lastfm.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "artist" object of a Last.fm artist.getInfo response.
 */
public class LastFmArtistInfo {
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private List<LastFmImage> images;

    public String getName() {
        return this.name;
    }

    public List<LastFmImage> getImages() {
        return this.images;
    }
}

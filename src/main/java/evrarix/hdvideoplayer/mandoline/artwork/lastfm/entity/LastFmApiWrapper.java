/*
 * Gson fills these fields from the top-level "album" and "artist" JSON objects; a key missing from
 * the response leaves its getter returning null.
 */
package evrarix.hdvideoplayer.mandoline.artwork.lastfm.entity;

import com.google.gson.annotations.SerializedName;

public class LastFmApiWrapper {
    @SerializedName("album")
    private LastFmAlbumInfo albumInfo;
    @SerializedName("artist")
    private LastFmArtistInfo artistInfo;

    public LastFmArtistInfo getArtistInfo() {
        return this.artistInfo;
    }

    public LastFmAlbumInfo getAlbumInfo() {
        return this.albumInfo;
    }
}

/*
 * Gson-bound image entry: the JSON "size" key fills size and the "#text" key fills url, each
 * exposed through a plain getter.
 */
package evrarix.hdvideoplayer.mandoline.artwork.lastfm.entity;

import com.google.gson.annotations.SerializedName;

public class LastFmImage {
    @SerializedName("size")
    private String size;
    @SerializedName("#text")
    private String url;

    public String getUrl() {
        return this.url;
    }

    public String getSize() {
        return this.size;
    }
}

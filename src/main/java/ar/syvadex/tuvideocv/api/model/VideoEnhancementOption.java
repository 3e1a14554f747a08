package ar.syvadex.tuvideocv.api.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * One option of a video enhancement. The id is what gets sent; the value names the song to play
 * as a preview. Parceled inline by Configuration$$Parcelable.
 */
@Parcel
public class VideoEnhancementOption {
    @SerializedName("id")
    protected Integer id;
    @SerializedName("title")
    protected String title;
    @SerializedName("imageUrl")
    protected String imageUrl;
    @SerializedName("value")
    protected String value;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getValue() {
        return value;
    }
}

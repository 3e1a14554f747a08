package ar.syvadex.tuvideocv.api.model.wordpress;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * A media file served by the backend: an image or a video. Fields are protected for
 * FileEntity$$Parcelable in the same package.
 */
@Parcel
public class FileEntity {
    @SerializedName("sourceUrl")
    protected String sourceUrl;
    @SerializedName("mediaDetails")
    protected MediaDetails mediaDetails;

    public String getSourceUrl() {
        return sourceUrl;
    }

    /**
     * May be null when the backend sends no dimensions.
     */
    public MediaDetails getMediaDetails() {
        return mediaDetails;
    }

    /**
     * Pixel size of the media. Boxed, so a value missing from the JSON stays null.
     */
    public static class MediaDetails {
        @SerializedName("width")
        protected Integer width;
        @SerializedName("height")
        protected Integer height;

        public Integer getWidth() {
            return width;
        }

        public Integer getHeight() {
            return height;
        }
    }
}

package ar.syvadex.tuvideocv.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

/**
 * A video setting the user picks one option of, such as the background music. The key names the
 * setting in the upload settings request. Parceled inline by Configuration$$Parcelable.
 */
@Parcel
public class VideoEnhancement {
    @SerializedName("key")
    protected String key;
    @SerializedName("title")
    protected String title;
    @SerializedName("options")
    protected List<VideoEnhancementOption> options;

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public List<VideoEnhancementOption> getOptions() {
        return options;
    }
}

package ar.syvadex.tuvideocv.api.model;

import ar.syvadex.tuvideocv.api.model.wordpress.FileEntity;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * The company that publishes a job. Fields are protected for Company$$Parcelable in the same
 * package.
 */
@Parcel
public class Company {
    @SerializedName("title")
    protected String title;
    @SerializedName("logo")
    protected FileEntity logo;
    @SerializedName("logoSquare")
    protected FileEntity logoSquare;

    public String getTitle() {
        return title;
    }

    /**
     * The wide logo, shown on the job detail screen. May be null.
     */
    public FileEntity getLogo() {
        return logo;
    }

    /**
     * The square logo, shown in the job lists. May be null.
     */
    public FileEntity getLogoSquare() {
        return logoSquare;
    }
}

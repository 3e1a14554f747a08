package ar.syvadex.tuvideocv.api.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * One possible answer to an initial question. Parceled inline by Configuration$$Parcelable.
 */
@Parcel
public class Answer {
    @SerializedName("id")
    protected int id;
    @SerializedName("title")
    protected String title;
    @SerializedName("subtitle")
    protected String subtitle;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}

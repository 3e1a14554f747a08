package ar.syvadex.tuvideocv.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

/**
 * App configuration sent with the login: the initial questions of the CV wizard and the video
 * enhancements the user can pick. Configuration$$Parcelable carries both lists, with their
 * answers and options, inline.
 */
@Parcel
public class Configuration {
    @SerializedName("questions")
    protected List<Question> questions;
    @SerializedName("videoEnhancements")
    protected List<VideoEnhancement> videoEnhancements;

    public List<Question> getQuestions() {
        return questions;
    }

    public List<VideoEnhancement> getVideoEnhancements() {
        return videoEnhancements;
    }
}

package ar.syvadex.tuvideocv.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

/**
 * An initial question of the CV wizard. Its id is also the id of the wizard step that shows it.
 * Parceled inline by Configuration$$Parcelable.
 */
@Parcel
public class Question {
    @SerializedName("id")
    protected int id;
    @SerializedName("title")
    protected String title;
    @SerializedName("question")
    protected String question;
    @SerializedName("additional")
    protected String additional;
    @SerializedName("answers")
    protected List<Answer> answers;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getQuestion() {
        return question;
    }

    public String getAdditional() {
        return additional;
    }

    public List<Answer> getAnswers() {
        return answers;
    }
}

/*
 * Describes one question the user answers on video, with the server-side fields mapped through
 * Gson and the whole object carried by Parceler. The recording paths and the two progress flags
 * have no JSON key, so they exist only on the device. Both paths are derived lazily from the
 * stored user's id and the question id and then cached.
 */
package ar.syvadex.tuvideocv.api.model;

import android.os.Environment;

import ar.syvadex.tuvideocv.util.Preferences;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class VideoQuestion {
    @SerializedName("id")
    protected long id;
    @SerializedName("title")
    protected String title;
    @SerializedName("shortTitle")
    protected String shortTitle;
    @SerializedName("tip")
    protected String tip;
    @SerializedName("duration")
    protected int duration;
    protected String recordingRawPath;
    protected String recordingCompressedPath;
    /**
     * Both progress flags start false, and the parcel wrapper keeps them along with the rest of
     * the object.
     */
    protected boolean alreadyUploaded = false;
    protected boolean alreadyCompressed = false;

    public long getId() {
        return id;
    }

    /**
     * The int argument widens into the long id.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getRecordingRawPath() {
        // A precondition here is that Preferences.getUser() returns a user at the first call. For
        // question id 7 the result is the external storage directory, a fixed app folder, the user
        // id, and then "video-question-7.mp4". The path is cached afterwards, so later changes to
        // the id or the user do not change it.
        if (recordingRawPath == null) {
            recordingRawPath = Environment.getExternalStorageDirectory() + "/PlayCV/" + Preferences.getUser().getId() + "/video-question-" + String.valueOf(getId()) + ".mp4";
        }

        return recordingRawPath;
    }

    public String getRecordingCompressedPath() {
        if (recordingCompressedPath == null) {
            // Same folder as the raw path with "-compressed" before the extension, for example
            // "video-question-7-compressed.mp4", and cached in the same way.
            recordingCompressedPath = Environment.getExternalStorageDirectory() + "/PlayCV/" + Preferences.getUser().getId() + "/video-question-" + String.valueOf(getId()) + "-compressed.mp4";
        }

        return recordingCompressedPath;
    }

    public boolean isAlreadyUploaded() {
        return alreadyUploaded;
    }

    public void setAlreadyUploaded(boolean alreadyUploaded) {
        this.alreadyUploaded = alreadyUploaded;
    }

    public boolean isAlreadyCompressed() {
        return alreadyCompressed;
    }

    public void setAlreadyCompressed(boolean alreadyCompressed) {
        this.alreadyCompressed = alreadyCompressed;
    }
}

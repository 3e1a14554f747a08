package ar.syvadex.tuvideocv.api.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * The user's application to a job. Fields are protected for JobApplication$$Parcelable in the
 * same package.
 */
@Parcel
public class JobApplication {
    @SerializedName("id")
    protected Long id;
    @SerializedName("job")
    protected Job job;

    public Long getId() {
        return id;
    }

    public Job getJob() {
        return job;
    }

    /**
     * Matches when the applied job matches (see Job.isInFilter). An application without a job
     * never matches.
     */
    public boolean isInFilter(String filter) {
        return job != null && job.isInFilter(filter);
    }
}

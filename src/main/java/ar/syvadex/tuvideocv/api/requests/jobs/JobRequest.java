package ar.syvadex.tuvideocv.api.requests.jobs;

import ar.syvadex.tuvideocv.api.requests.BaseRequest;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Names the job to apply to. It travels inside MyCVContext, so fields are protected for
 * JobRequest$$Parcelable in the same package.
 */
@Parcel
public class JobRequest extends BaseRequest {

    @SerializedName("id")
    protected Long id;
    @SerializedName("blogId")
    protected Long blogId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getBlogId() {
        return blogId;
    }

    public void setBlogId(Long blogId) {
        this.blogId = blogId;
    }

    /**
     * For logs, e.g. "JobRequest{id=12, blogId=3}".
     */
    @Override
    public String toString() {
        return "JobRequest{id=" + id + ", blogId=" + blogId + "}";
    }
}

/*
 * Declares the Retrofit endpoints for jobs: a paged and filtered job list, a paged list of job
 * applications, applying to a job, and cancelling an application. Each method returns an
 * unexecuted Call.
 */
package ar.syvadex.tuvideocv.api.contracts;

import ar.syvadex.tuvideocv.api.model.Job;
import ar.syvadex.tuvideocv.api.model.JobApplication;
import ar.syvadex.tuvideocv.api.requests.jobs.JobRequest;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * In getJobs, Retrofit omits any String query parameter passed as null. Each taxonomyFilter entry
 * becomes its own query parameter, so {"area": "5"} adds area=5. The cancel path keeps its
 * trailing slash as written.
 */
public interface JobsContract {

    // Get jobs with filter by search or coordinates
    @GET("jobs")
    Call<List<Job>> getJobs(@Query("page") int page, @Query("perPage") int perPage, @Query("search") String search, @Query("latitude") String latitude, @Query("longitude") String longitude, @QueryMap() Map<String, String> taxonomyFilter);

    // Get the list of job applications
    @GET("jobs/applications")
    Call<List<JobApplication>> getJobApplications(@Query("page") int page, @Query("perPage") int perPage);

    // Apply to a job
    @POST("jobs/{id}/apply")
    Call<ResponseBody> applyToJob(@Path("id") long jobId, @Body JobRequest params);

    // Cancel apply to a job
    @DELETE("jobs/applications/{applicationId}/")
    Call<ResponseBody> cancelApplyToJob(@Path("applicationId") long applicationId, @Query("blogId") long blogId);
}

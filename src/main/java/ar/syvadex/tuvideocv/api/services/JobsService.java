/*
 * Thin wrapper over a Retrofit JobsContract for listing jobs, listing the user's applications,
 * applying to a job and cancelling an application. getJobs flattens a JobsRequest into page, page
 * size, search text, latitude, longitude and the indexed filter map. getJobApplications uses only
 * the paging values. Each call is enqueued, and its result goes to the given Retrofit Callback.
 */
package ar.syvadex.tuvideocv.api.services;

import ar.syvadex.tuvideocv.api.Api;
import ar.syvadex.tuvideocv.api.contracts.JobsContract;
import ar.syvadex.tuvideocv.api.model.Job;
import ar.syvadex.tuvideocv.api.model.JobApplication;
import ar.syvadex.tuvideocv.api.requests.jobs.JobRequest;
import ar.syvadex.tuvideocv.api.requests.jobs.JobsRequest;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Callback;

public class JobsService extends BaseService {

    private JobsContract contract;

    public JobsService() {
        contract = Api.getBaseAdapter(Api.URL_API, JobsContract.class);
    }

    public void getJobs(JobsRequest request, Callback<List<Job>> callback) {
        // Latitude and longitude are null when the request has no location, and the filters arrive
        // as keys like name[0].
        contract.getJobs(
                request.getPageNumber(),
                request.getResultsPerPage(),
                request.getSearchTerms(),
                request.getLocationLat(),
                request.getLocationLng(),
                request.getFilters()
        ).enqueue(callback);
    }

    public void getJobApplications(JobsRequest request, Callback<List<JobApplication>> callback) {
        contract.getJobApplications(
                request.getPageNumber(),
                request.getResultsPerPage()
        ).enqueue(callback);
    }

    public void applyForJob(final JobRequest request, Callback<ResponseBody> callback) {
        // The request's id is passed as a separate argument, alongside the full request object.
        contract.applyToJob(request.getId(), request).enqueue(callback);
    }

    public  void cancelApplyForJob(long applicationId, long blogId, Callback<ResponseBody> callback) {
        contract.cancelApplyToJob(applicationId, blogId).enqueue(callback);
    }
}

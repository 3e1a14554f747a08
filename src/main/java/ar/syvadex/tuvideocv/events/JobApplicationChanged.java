/*
 * Carries two long identifiers, a job id and a job application id. Both are set once in the
 * constructor and have no defaults.
 */
package ar.syvadex.tuvideocv.events;

public class JobApplicationChanged {

    private long jobId;
    private long jobApplicationId;

    public long getJobId() {
        return jobId;
    }

    public long getJobApplicationId() {
        return jobApplicationId;
    }

    public JobApplicationChanged(long jobId, long jobApplicationId) {
        this.jobId = jobId;
        this.jobApplicationId = jobApplicationId;
    }
}

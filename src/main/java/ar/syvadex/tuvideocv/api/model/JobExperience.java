/*
 * Work-experience entry exchanged as JSON and passed through Parcels. The second constructor
 * converts a PreviousJob: area and job title become their names, start and end times become
 * strings formatted by DateUtils, and an ongoing job gets currently set to true and no untilYear.
 */
package ar.syvadex.tuvideocv.api.model;

import ar.syvadex.tuvideocv.model.PreviousJob;
import ar.syvadex.tuvideocv.util.DateUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

import org.parceler.Parcel;

@Parcel
public class JobExperience {

    @SerializedName("area")
    protected String area;

    /**
     * When built from a PreviousJob this is only ever null or true.
     */
    @SerializedName("currently")
    protected Boolean currently;

    @SerializedName("fromYear")
    protected String fromYear;

    @SerializedName("jobTitle")
    protected String jobTitle;

    @SerializedName("untilYear")
    protected String untilYear;

    @SerializedName("company")
    protected String company;

    /**
     * Needed by the Parcel wrapper, which creates an empty instance before filling its fields.
     */
    public JobExperience() {
    }

    /**
     * previousJob must be non-null. getFrom() and, for a finished job, getTo() are passed to
     * setTimeInMillis, so they are epoch milliseconds.
     */
    public JobExperience(PreviousJob previousJob) {
        // A missing area or job title leaves the matching field null.
        if (previousJob.getArea() != null) {
            area = previousJob.getArea().getName();
        }

        if (previousJob.getJobTitle() != null) {
            jobTitle = previousJob.getJobTitle().getName();
        }

        company = previousJob.getCompany();

        // One Calendar is reused: it is set to the start time and formatted, then reset to the end
        // time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(previousJob.getFrom());
        fromYear = DateUtils.getFormatedDate(calendar);

        // With currently unset or false, the end date comes from getTo() and currently stays null.
        // With true, there is no end date.
        if (previousJob.getCurrently() == null || !previousJob.getCurrently()) {
            calendar.setTimeInMillis(previousJob.getTo());
            untilYear = DateUtils.getFormatedDate(calendar);

        } else if (previousJob.getCurrently()) {
            currently = true;
        }
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getFromYear() {
        return fromYear;
    }

    public void setFromYear(String fromYear) {
        this.fromYear = fromYear;
    }

    public String getUntilYear() {
        return untilYear;
    }

    public void setUntilYear(String untilYear) {
        this.untilYear = untilYear;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public Boolean getCurrently() {
        return currently;
    }

    public void setCurrently(Boolean currently) {
        this.currently = currently;
    }
}

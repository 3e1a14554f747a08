/*
 * Models one past job in a CV, parceled through PreviousJob$$Parcelable. The JobExperience
 * constructor turns API data into this form. It resolves area and job title by name against the
 * taxonomy list from Preferences and converts the year strings through DateUtils into epoch
 * milliseconds. A job marked current gets currently = true and no end date. Otherwise `to` comes
 * from the until year and `currently` stays null rather than false. A year that DateUtils cannot
 * parse leaves the matching date null.
 */
package ar.syvadex.tuvideocv.model;

import ar.syvadex.tuvideocv.api.model.JobExperience;
import ar.syvadex.tuvideocv.api.model.TaxonomyTerm;
import ar.syvadex.tuvideocv.util.DateUtils;
import ar.syvadex.tuvideocv.util.Preferences;

import java.util.Calendar;

import org.parceler.Parcel;

@Parcel
public class PreviousJob {

    protected TaxonomyTerm area;
    protected TaxonomyTerm jobTitle;
    protected String company;
    protected Long from;
    protected Long to;
    protected Boolean currently;

    /**
     * Needed by the parcel reader, which fills the fields afterwards.
     */
    public PreviousJob() {
    }

    public PreviousJob(JobExperience jobExperience) {
        TaxonomiesList taxonomies = Preferences.getTaxonomiesList();
        area = TaxonomiesList.findTaxonomyByName(taxonomies.getAreas(), jobExperience.getArea());
        jobTitle = TaxonomiesList.findTaxonomyByName(taxonomies.getJobTitles(), jobExperience.getJobTitle());
        company = jobExperience.getCompany();

        Calendar date = DateUtils.parseDate(jobExperience.getFromYear());
        if (date != null) {
            from = date.getTimeInMillis();
        }

        // A null flag from the API counts as not current.
        if (jobExperience.getCurrently() != null && jobExperience.getCurrently()) {
            currently = true;
        } else {
            date = DateUtils.parseDate(jobExperience.getUntilYear());
            if (date != null) {
                to = date.getTimeInMillis();
            }
        }
    }

    public TaxonomyTerm getArea() {
        return area;
    }

    public void setArea(TaxonomyTerm area) {
        this.area = area;
    }

    public TaxonomyTerm getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(TaxonomyTerm jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public Long getFrom() {
        return from;
    }

    public void setFrom(Long from) {
        this.from = from;
    }

    public Long getTo() {
        return to;
    }

    public void setTo(Long to) {
        this.to = to;
    }

    public Boolean getCurrently() {
        return currently;
    }

    public void setCurrently(Boolean currently) {
        this.currently = currently;
    }
}

package ar.syvadex.tuvideocv.model;

import ar.syvadex.tuvideocv.api.model.TaxonomyTerm;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

/**
 * The work experience part of the CV form. Fields are protected so that MyCV and
 * ExperienceData$$Parcelable in this package can read and assign them directly.
 */
@Parcel
public class ExperienceData
{
    protected String description;
    protected String expectedSalary;
    protected List<TaxonomyTerm> interestAreas;
    /**
     * Starts empty, never null: callers add to it and read its size through the getter. There is
     * no setter.
     */
    protected List<PreviousJob> previousJobs = new ArrayList<>();

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getExpectedSalary()
    {
        return expectedSalary;
    }

    public void setExpectedSalary(String expectedSalary)
    {
        this.expectedSalary = expectedSalary;
    }

    public List<TaxonomyTerm> getInterestAreas()
    {
        return interestAreas;
    }

    public void setInterestAreas(List<TaxonomyTerm> interestAreas)
    {
        this.interestAreas = interestAreas;
    }

    public List<PreviousJob> getPreviousJobs()
    {
        return previousJobs;
    }
}

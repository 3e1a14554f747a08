/*
 * Model of a job posting. Gson fills it from JSON, each field taking the key named in its
 * SerializedName, and the Parcel wrapper reads and writes the same fields directly. Beyond plain
 * accessors, isInFilter does a case-insensitive substring match over the title, the company title
 * and the content.
 */
package ar.syvadex.tuvideocv.api.model;

import ar.syvadex.tuvideocv.api.model.wordpress.FileEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

/**
 * The wrapper assigns these fields directly and builds instances with new Job(), so the fields
 * must stay non-private and the implicit no-arg constructor must remain.
 */
@Parcel
public class Job {
    /**
     * Boxed types let a missing JSON value stay null. id, blogId and userApplicationId expose
     * getters but no setters.
     */
    @SerializedName("id")
    protected Long id;
    @SerializedName("blogId")
    protected Long blogId;
    @SerializedName("title")
    protected String title;
    @SerializedName("content")
    protected String content;
    @SerializedName("date")
    protected String date;
    @SerializedName("company")
    protected Company company;
    @SerializedName("location")
    protected String location;
    @SerializedName("image")
    protected FileEntity image;
    @SerializedName("video")
    protected FileEntity video;
    @SerializedName("questions")
    protected List<VideoQuestion> questions;
    @SerializedName("availability")
    protected List<TaxonomyTerm> availability;
    /**
     * The JSON key is "area" while the field is the list areas.
     */
    @SerializedName("area")
    protected List<TaxonomyTerm> areas;
    @SerializedName("salary")
    protected String salary;
    @SerializedName("positionsAvailable")
    protected Integer positionsAvailable;
    @SerializedName("userApplicationId")
    protected Long userApplicationId;

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public FileEntity getImage() {
        return image;
    }

    public void setImage(FileEntity image) {
        this.image = image;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TaxonomyTerm> getAvailability() {
        return availability;
    }

    public void setAvailability(List<TaxonomyTerm> availability) {
        this.availability = availability;
    }

    public List<TaxonomyTerm> getAreas() {
        return areas;
    }

    public void setAreas(List<TaxonomyTerm> areas) {
        this.areas = areas;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public Integer getPositionsAvailable() {
        return positionsAvailable;
    }

    public void setPositionsAvailable(Integer positionsAvailable) {
        this.positionsAvailable = positionsAvailable;
    }

    public Long getId() {
        return id;
    }

    public FileEntity getVideo() {
        return video;
    }

    public List<VideoQuestion> getQuestions() {
        return questions;
    }

    /**
     * Returns true at the first match, checking the title, then the company title, then the
     * content, each lowercased together with filter. For example, "Dev" matches the title "Android
     * developer". filter must be non-null, and an empty filter matches any non-null title.
     */
    public boolean isInFilter(String filter) {
        if (getTitle() != null && getTitle().toLowerCase().contains(filter.toLowerCase())) {
            return true;
        }

        if (company != null && company.getTitle().toLowerCase().contains(filter.toLowerCase())) {
            return true;
        }

        return getContent() != null && getContent().toLowerCase().contains(filter.toLowerCase());
    }

    public Long getUserApplicationId() {
        return userApplicationId;
    }

    public void setUserApplicationId(Long userApplicationId) {
        this.userApplicationId = userApplicationId;
    }

    public Long getBlogId() {
        return blogId;
    }
}

/*
 * Holds a user profile that is exchanged as JSON through Gson's @SerializedName keys and passed
 * between Android components through Parceler's @Parcel. A User is built either empty, so that
 * Gson or the parcel reader can fill its protected fields directly, or from three form-data
 * objects. Each of those sections is copied only when it is non-null. Getters hand back the stored
 * references, and username is the only field with a setter.
 */
package ar.syvadex.tuvideocv.api.model;

import ar.syvadex.tuvideocv.api.model.wordpress.FileEntity;
import ar.syvadex.tuvideocv.model.ContactData;
import ar.syvadex.tuvideocv.model.EducationData;
import ar.syvadex.tuvideocv.model.ExperienceData;
import ar.syvadex.tuvideocv.model.PreviousJob;
import ar.syvadex.tuvideocv.util.DateUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public final class User {
    @SerializedName("id")
    protected Integer id;
    @SerializedName("email")
    protected String email;
    protected String username;
    @SerializedName("dni")
    protected String dni;
    @SerializedName("name")
    protected String name;
    @SerializedName("address")
    protected String address;
    @SerializedName("floorApartment")
    protected String floorApartment;
    @SerializedName("photo")
    protected FileEntity photo;
    @SerializedName("videoCv")
    protected FileEntity videoCv;
    /**
     * Nullable here; isProcessingVideoCv() below reads null as false.
     */
    @SerializedName("isProcessingVideoCv")
    protected Boolean isProcessingVideoCv;
    @SerializedName("birthDate")
    protected String birthDate;
    @SerializedName("gender")
    protected List<TaxonomyTerm> gender;
    @SerializedName("availability")
    protected List<TaxonomyTerm> availability;
    @SerializedName("civilStatus")
    protected String civilStatus;
    @SerializedName("nationality")
    protected String nationality;
    @SerializedName("phone")
    protected String phone;
    @SerializedName("specialQualities")
    protected List<TaxonomyTerm> specialQualities;
    @SerializedName("careerName")
    protected String careerName;
    @SerializedName("educationAreas")
    protected List<TaxonomyTerm> educationAreas;
    @SerializedName("institution")
    protected String institution;
    @SerializedName("informaticSkills")
    protected List<TaxonomyTerm> informaticSkills;
    @SerializedName("languages")
    protected List<TaxonomyTerm> languages;
    @SerializedName("educationLevel")
    protected List<TaxonomyTerm> educationLevel;
    @SerializedName("specialCertifications")
    protected List<TaxonomyTerm> specialCertifications;
    @SerializedName("description")
    protected String description;
    @SerializedName("wantedSalary")
    protected String wantedSalary;
    @SerializedName("interestAreas")
    protected List<TaxonomyTerm> interestAreas;
    /**
     * The JSON key is the singular "jobExperience" while the field is plural, so renaming either
     * side breaks the mapping.
     */
    @SerializedName("jobExperience")
    protected List<JobExperience> jobExperiences;

    /**
     * The parcel reader calls this no-argument constructor and then assigns every field itself.
     */
    public User() {
    }

    /**
     * Any argument may be null, and that section's fields then stay null. id, email, username,
     * photo, videoCv and isProcessingVideoCv are never set here and start as null.
     */
    public User(ContactData contactData, EducationData educationData, ExperienceData experienceData) {
        // Contact data
        if (contactData != null) {
            dni = contactData.getIdNumber();
            name = contactData.getFullName();
            address = contactData.getAddressLine1();
            floorApartment = contactData.getAddressLine2();
            // The birthdate is passed through DateUtils to get the date format the server expects.
            birthDate = DateUtils.getServerFormatedDate(contactData.getBirthdate());
            if (contactData.getGender() != null) {
                // The gender value is copied into a new resizable ArrayList; when contactData has
                // no gender, the field stays null.
                gender = new ArrayList<>(Arrays.asList(contactData.getGender()));
            }
            // These taxonomy lists are stored exactly as the getters return them, with no copy
            // made here.
            availability = contactData.getAvailability();
            civilStatus = contactData.getMaritalStatus();
            nationality = contactData.getNationality();
            phone = contactData.getPhone();
            specialQualities = contactData.getSpecialQualities();
        }

        // Education data
        if (educationData != null) {
            careerName = educationData.getCareer();
            educationAreas = educationData.getEducationAreas();
            institution = educationData.getInstitution();
            informaticSkills = educationData.getItKnowledge();
            languages = educationData.getLanguages();
            educationLevel = educationData.getStudyLevels();
            specialCertifications = educationData.getTrainings();
        }

        // Experience data
        if (experienceData != null) {
            description = experienceData.getDescription();
            wantedSalary = experienceData.getExpectedSalary();
            interestAreas = experienceData.getInterestAreas();
            // With experience data present, jobExperiences is always non-null, even when it ends
            // up empty.
            jobExperiences = new ArrayList<>();
            if (experienceData.getPreviousJobs().size() > 0) {
                // Each PreviousJob is converted into its own JobExperience, in the same order.
                for (PreviousJob previousJob : experienceData.getPreviousJobs()) {
                    jobExperiences.add(new JobExperience(previousJob));
                }
            }
        }
    }

    // Basic data
    public FileEntity getPhoto() {
        return photo;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getDni() {
        return dni;
    }

    // Video CV
    public FileEntity getVideoCv() {
        return videoCv;
    }

    /**
     * Reading the boxed Boolean only after the null check avoids an unboxing NullPointerException;
     * null and false both give false.
     */
    public boolean isProcessingVideoCv() {
        return (isProcessingVideoCv != null && isProcessingVideoCv);
    }

    // Other data
    public String getFloorApartment() {
        return floorApartment;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getCivilStatus() {
        return civilStatus;
    }

    public String getDescription() {
        return description;
    }

    public String getWantedSalary() {
        return wantedSalary;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getInstitution() {
        return institution;
    }

    public String getCareerName() {
        return careerName;
    }

    public String getNationality() {
        return nationality;
    }

    // Taxonomy data
    public List<TaxonomyTerm> getInterestAreas() {
        return interestAreas;
    }

    public List<TaxonomyTerm> getEducationAreas() {
        return educationAreas;
    }

    public List<TaxonomyTerm> getInformaticSkills() {
        return informaticSkills;
    }

    public List<TaxonomyTerm> getEducationLevel() {
        return educationLevel;
    }

    public List<TaxonomyTerm> getSpecialCertifications() {
        return specialCertifications;
    }

    public List<TaxonomyTerm> getSpecialQualities() {
        return specialQualities;
    }

    public List<TaxonomyTerm> getLanguages() {
        return languages;
    }

    public List<TaxonomyTerm> getAvailability() {
        return availability;
    }

    public List<TaxonomyTerm> getGender() {
        return gender;
    }

    // Job experiences
    public List<JobExperience> getJobExperiences() {
        return jobExperiences;
    }

    public String getUsername() {
        return username;
    }

    /**
     * The only mutator; the value also survives parceling, since the wrapper writes username.
     */
    public void setUsername(String username) {
        this.username = username;
    }
}

/*
 * Models a whole CV as three sections, contact, education and experience, plus the location and
 * pixel size of its video. The second constructor copies a User field by field into those
 * sections, converting the birth date, taking the first gender, wrapping each JobExperience as a
 * PreviousJob and reading the video details when present. The @Parcel annotation pairs it with
 * MyCV$$Parcelable, which uses the no-argument constructor and then assigns the protected fields
 * directly. The width and height setters ignore null, so a missing size keeps the previous value,
 * 0 by default.
 */
package ar.syvadex.tuvideocv.model;

import android.text.TextUtils;

import ar.syvadex.tuvideocv.api.model.JobExperience;
import ar.syvadex.tuvideocv.api.model.User;
import ar.syvadex.tuvideocv.util.DateUtils;

import org.parceler.Parcel;

@Parcel
public class MyCV
{
    /**
     * Sections start as empty objects so code reading a new CV, including the User constructor
     * that fills them, can assume they are not null.
     */
    protected ContactData contactData = new ContactData();
    protected EducationData educationData = new EducationData();
    protected ExperienceData experienceData = new ExperienceData();
    protected String videoPath;
    protected int videoWidth;
    protected int videoHeight;

    /**
     * Required by MyCV$$Parcelable.read, which creates an empty instance and then assigns every
     * field itself.
     */
    public MyCV()
    {
    }

    public MyCV(User user)
    {
        contactData.idNumber = user.getDni();
        contactData.fullName = user.getName();
        contactData.addressLine1 = user.getAddress();
        contactData.addressLine2 = user.getFloorApartment();
        // The birth date is parsed only when the text is non-empty; otherwise birthdate keeps its
        // default.
        if (!TextUtils.isEmpty(user.getBirthDate()))
        {
            contactData.birthdate = DateUtils.parseServerDateToMilis(user.getBirthDate());
        }
        // Only the first gender term is kept; a null or empty list leaves gender null.
        if(user.getGender() != null && user.getGender().size() > 0)
        {
            contactData.gender = user.getGender().get(0);
        }
        else
        {
            contactData.gender = null;
        }
        contactData.availability = user.getAvailability();
        contactData.maritalStatus = user.getCivilStatus();
        contactData.nationality = user.getNationality();
        contactData.phone = user.getPhone();
        contactData.specialQualities = user.getSpecialQualities();

        educationData.career = user.getCareerName();
        educationData.educationAreas = user.getEducationAreas();
        educationData.institution = user.getInstitution();
        educationData.itKnowledge = user.getInformaticSkills();
        educationData.languages = user.getLanguages();
        educationData.studyLevels = user.getEducationLevel();
        educationData.trainings = user.getSpecialCertifications();

        experienceData.description = user.getDescription();
        experienceData.expectedSalary = user.getWantedSalary();
        experienceData.interestAreas = user.getInterestAreas();
        // Each job experience becomes a PreviousJob added to the list returned by getPreviousJobs;
        // with no experiences that list is left as it was.
        if(user.getJobExperiences() != null)
        {
            for (JobExperience jobExperience : user.getJobExperiences())
            {
                experienceData.getPreviousJobs().add(new PreviousJob(jobExperience));
            }
        }
        // Without a video object the path, width and height keep their defaults, and without media
        // details only the path is set, leaving width and height at 0.
        if(user.getVideoCv() != null)
        {
            setVideoPath(user.getVideoCv().getSourceUrl());
            if(user.getVideoCv().getMediaDetails() != null)
            {
                setVideoWidth(user.getVideoCv().getMediaDetails().getWidth());
                setVideoHeight(user.getVideoCv().getMediaDetails().getHeight());
            }
        }
    }

    public ContactData getContactData()
    {
        return contactData;
    }

    public void setContactData(ContactData contactData)
    {
        this.contactData = contactData;
    }

    public EducationData getEducationData()
    {
        return educationData;
    }

    public void setEducationData(EducationData educationData)
    {
        this.educationData = educationData;
    }

    public ExperienceData getExperienceData()
    {
        return experienceData;
    }

    public void setExperienceData(ExperienceData experienceData)
    {
        this.experienceData = experienceData;
    }

    public String getVideoPath()
    {
        return videoPath;
    }

    public void setVideoPath(String videoPath)
    {
        this.videoPath = videoPath;
    }

    public int getVideoWidth()
    {
        return videoWidth;
    }

    /**
     * A null Integer is ignored, avoiding the NullPointerException that unboxing it would throw;
     * for example setVideoWidth(null) after setVideoWidth(640) leaves 640.
     */
    public void setVideoWidth(Integer videoWidth)
    {
        if (videoWidth != null)
        {
            this.videoWidth = videoWidth;
        }
    }

    public int getVideoHeight()
    {
        return videoHeight;
    }

    /**
     * Same rule as the width: null keeps the current height.
     */
    public void setVideoHeight(Integer videoHeight)
    {
        if (videoHeight != null)
        {
            this.videoHeight = videoHeight;
        }
    }
}

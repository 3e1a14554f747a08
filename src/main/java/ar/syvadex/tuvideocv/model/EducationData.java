/*
 * Holds the education section of a CV: five lists of TaxonomyTerm plus career and institution
 * text, any of which may be null. The Parceler @Parcel annotation pairs it with
 * EducationData$$Parcelable, which reads and writes the protected fields directly, and MyCV fills
 * the same fields from a User; the getters and setters simply expose them.
 */
package ar.syvadex.tuvideocv.model;

import ar.syvadex.tuvideocv.api.model.TaxonomyTerm;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class EducationData
{
    protected List<TaxonomyTerm> studyLevels;  //Niveles de estudio.
    protected List<TaxonomyTerm> trainings;    //Capacitaciones especiales.
    /**
     * Like the other fields, these are protected rather than private because
     * EducationData$$Parcelable and MyCV assign them directly from the same package.
     */
    protected List<TaxonomyTerm> languages;
    protected List<TaxonomyTerm> educationAreas;
    protected List<TaxonomyTerm> itKnowledge;
    protected String career;
    protected String institution;

    public List<TaxonomyTerm> getEducationAreas()
    {
        return educationAreas;
    }

    public void setEducationAreas(List<TaxonomyTerm> educationAreas)
    {
        this.educationAreas = educationAreas;
    }

    public String getInstitution()
    {
        return institution;
    }

    public void setInstitution(String institution)
    {
        this.institution = institution;
    }

    public String getCareer()
    {
        return career;
    }

    public void setCareer(String career)
    {
        this.career = career;
    }

    public List<TaxonomyTerm> getStudyLevels()
    {
        return studyLevels;
    }

    /**
     * Despite its singular name this replaces the whole studyLevels list, storing the reference it
     * is given.
     */
    public void setStudyLevel(List<TaxonomyTerm> studyLevel)
    {
        this.studyLevels = studyLevel;
    }

    public List<TaxonomyTerm> getTrainings()
    {
        return trainings;
    }

    public void setTrainings(List<TaxonomyTerm> trainings)
    {
        this.trainings = trainings;
    }

    public List<TaxonomyTerm> getItKnowledge()
    {
        return itKnowledge;
    }

    public void setItKnowledge(List<TaxonomyTerm> itKnowledge)
    {
        this.itKnowledge = itKnowledge;
    }

    public List<TaxonomyTerm> getLanguages()
    {
        return languages;
    }

    public void setLanguages(List<TaxonomyTerm> languages)
    {
        this.languages = languages;
    }
}

/*
 * Holds taxonomy data as one full list of Taxonomy objects plus ten term lists picked out of it by
 * key. The one-argument constructor fills those lists by matching each taxonomy's key. The
 * no-argument constructor and the package-private fields let the Parceler wrapper in this package
 * create an empty instance and assign each field directly. The setters replace only the named list
 * and leave taxonomies as it was, so after a setter call the two can disagree.
 */
package ar.syvadex.tuvideocv.model;

import ar.syvadex.tuvideocv.api.model.Taxonomy;
import ar.syvadex.tuvideocv.api.model.TaxonomyTerm;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class TaxonomiesList {

    /**
     * Holds whatever was passed to the constructor or restored from a parcel; no setter exists for
     * it.
     */
    List<Taxonomy> taxonomies;
    List<TaxonomyTerm> specialQualities;
    List<TaxonomyTerm> specialCertifications;
    List<TaxonomyTerm> areas;
    List<TaxonomyTerm> informaticSkills;
    List<TaxonomyTerm> educationLevels;
    List<TaxonomyTerm> languages;
    List<TaxonomyTerm> jobTitles;
    List<TaxonomyTerm> availability;
    List<TaxonomyTerm> genders;
    List<TaxonomyTerm> educationAreas;

    public TaxonomiesList() {
    }

    /**
     * Each taxonomy whose key matches one of the ten cases has its terms assigned to the matching
     * field. Keys that match no case are kept only inside taxonomies, and if two taxonomies share
     * a key the later one wins. A null list throws NullPointerException, and so does a null key,
     * because a switch on a null String throws. Fields whose key never appears stay null.
     */
    public TaxonomiesList(List<Taxonomy> taxonomies) {
        this.taxonomies = taxonomies;
        for (Taxonomy tax : taxonomies) {
            switch (tax.getKey()) {
                // Some keys differ from the field names: interestAreas fills areas, educationLevel
                // fills educationLevels, jobPosition fills jobTitles and gender fills genders.
                case "interestAreas":
                    this.areas = tax.getTerms();
                    break;
                case "informaticSkills":
                    this.informaticSkills = tax.getTerms();
                    break;
                case "educationLevel":
                    this.educationLevels = tax.getTerms();
                    break;
                case "languages":
                    this.languages = tax.getTerms();
                    break;
                case "jobPosition":
                    this.jobTitles = tax.getTerms();
                    break;
                case "availability":
                    this.availability = tax.getTerms();
                    break;
                case "gender":
                    this.genders = tax.getTerms();
                    break;
                case "specialQualities":
                    this.specialQualities = tax.getTerms();
                    break;
                case "specialCertifications":
                    this.specialCertifications = tax.getTerms();
                    break;
                case "educationAreas":
                    this.educationAreas = tax.getTerms();
                    break;
            }
        }
    }

    public List<TaxonomyTerm> getAreas() {
        return areas;
    }

    public void setAreas(List<TaxonomyTerm> areas) {
        this.areas = areas;
    }

    public List<TaxonomyTerm> getAvailability() {
        return availability;
    }

    public void setAvailability(List<TaxonomyTerm> availability) {
        this.availability = availability;
    }

    public List<TaxonomyTerm> getJobTitles() {
        return jobTitles;
    }

    public void setJobTitles(List<TaxonomyTerm> jobTitles) {
        this.jobTitles = jobTitles;
    }

    public List<TaxonomyTerm> getLanguages() {
        return languages;
    }

    public void setLanguages(List<TaxonomyTerm> languages) {
        this.languages = languages;
    }

    public List<TaxonomyTerm> getEducationLevels() {
        return educationLevels;
    }

    public void setEducationLevels(List<TaxonomyTerm> educationLevels) {
        this.educationLevels = educationLevels;
    }

    public List<TaxonomyTerm> getInformaticSkills() {
        return informaticSkills;
    }

    public void setInformaticSkills(List<TaxonomyTerm> informaticSkills) {
        this.informaticSkills = informaticSkills;
    }

    public List<TaxonomyTerm> getEducationAreas() {
        return educationAreas;
    }

    public void setEducationAreas(List<TaxonomyTerm> educationAreas) {
        this.educationAreas = educationAreas;
    }

    public List<TaxonomyTerm> getSpecialCertifications() {
        return specialCertifications;
    }

    public void setSpecialCertifications(List<TaxonomyTerm> specialCertifications) {
        this.specialCertifications = specialCertifications;
    }

    public List<TaxonomyTerm> getGenders() {
        return genders;
    }

    public void setGenders(List<TaxonomyTerm> genders) {
        this.genders = genders;
    }

    public List<TaxonomyTerm> getSpecialQualities() {
        return specialQualities;
    }

    public void setSpecialQualities(List<TaxonomyTerm> specialQualities) {
        this.specialQualities = specialQualities;
    }

    /**
     * Linear scan that returns the first term whose name equals the given one, or null when none
     * matches or the list is empty. The list must not be null, and each name is compared by
     * calling equals on it, so a term with a null name throws.
     */
    public static TaxonomyTerm findTaxonomyByName(List<TaxonomyTerm> list, String name){
        for (TaxonomyTerm term : list){
            if(term.getName().equals(name))
                return term;
        }
        return null;
    }

    public List<Taxonomy> getTaxonomies() {
        return taxonomies;
    }
}

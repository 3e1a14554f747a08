package ar.syvadex.tuvideocv.model;

import ar.syvadex.tuvideocv.api.model.TaxonomyTerm;

import java.util.List;

import org.parceler.Parcel;

/**
 * The personal and contact part of the CV form. Fields are protected so that MyCV and
 * ContactData$$Parcelable in this package can read and assign them directly. User maps them to
 * its own JSON names (idNumber is "dni", fullName is "name", and so on).
 */
@Parcel
public class ContactData
{
    protected String idNumber;
    protected String fullName;
    protected String addressLine1;
    protected String addressLine2;
    /**
     * Epoch milliseconds, or null when unknown.
     */
    protected Long birthdate;
    /**
     * A single term here; User sends it as a one-element list.
     */
    protected TaxonomyTerm gender;
    protected List<TaxonomyTerm> availability;
    protected String maritalStatus;
    protected String nationality;
    protected String phone;
    protected List<TaxonomyTerm> specialQualities;

    public String getIdNumber()
    {
        return idNumber;
    }

    public void setIdNumber(String idNumber)
    {
        this.idNumber = idNumber;
    }

    public String getFullName()
    {
        return fullName;
    }

    public void setFullName(String fullName)
    {
        this.fullName = fullName;
    }

    public String getAddressLine1()
    {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1)
    {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2()
    {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2)
    {
        this.addressLine2 = addressLine2;
    }

    public Long getBirthdate()
    {
        return birthdate;
    }

    public void setBirthdate(Long birthdate)
    {
        this.birthdate = birthdate;
    }

    public TaxonomyTerm getGender()
    {
        return gender;
    }

    public void setGender(TaxonomyTerm gender)
    {
        this.gender = gender;
    }

    public List<TaxonomyTerm> getAvailability()
    {
        return availability;
    }

    public void setAvailability(List<TaxonomyTerm> availability)
    {
        this.availability = availability;
    }

    public String getMaritalStatus()
    {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus)
    {
        this.maritalStatus = maritalStatus;
    }

    public String getNationality()
    {
        return nationality;
    }

    public void setNationality(String nationality)
    {
        this.nationality = nationality;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public List<TaxonomyTerm> getSpecialQualities()
    {
        return specialQualities;
    }

    public void setSpecialQualities(List<TaxonomyTerm> specialQualities)
    {
        this.specialQualities = specialQualities;
    }
}

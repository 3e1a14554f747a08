/*
 * Converts ContactData, the personal part of the CV form, to and from a Parcel field by field.
 * Strings go through Parcel's own nullable string calls, while the birthdate and both term lists
 * carry a leading flag or size. Each TaxonomyTerm is handed to TaxonomyTerm$$Parcelable with the
 * same IdentityCollection, so one numbering covers every object in the parcel. An instance met a
 * second time is written as its identity only and read back as the same object. Adding a field
 * means adding it to write and read at the same position.
 */
package ar.syvadex.tuvideocv.model;

import android.os.Parcel;
import android.os.Parcelable;

import ar.syvadex.tuvideocv.api.model.TaxonomyTerm;
import ar.syvadex.tuvideocv.api.model.TaxonomyTerm$$Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for ContactData. Order on the wire is identity, idNumber, fullName,
 * addressLine1, addressLine2, birthdate, gender, availability, maritalStatus, nationality, phone,
 * specialQualities; read must follow it.
 */
public class ContactData$$Parcelable implements Parcelable, ParcelWrapper<ContactData> {

    private ContactData contactData$$0;

    public ContactData$$Parcelable(ContactData contactData) {
        contactData$$0 = contactData;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts a fresh IdentityCollection, so identities only mean
        // something within one parcel.
        write(contactData$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(ContactData contactData, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an object not yet written; put assigns it the next identity, which
        // is written before the fields.
        int identity = identityMap.getKey(contactData);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(contactData));
            // writeString accepts null, so the String fields need no flag of their own.
            parcel.writeString(contactData.idNumber);
            parcel.writeString(contactData.fullName);
            parcel.writeString(contactData.addressLine1);
            parcel.writeString(contactData.addressLine2);
            // A nullable number is written as -1 for null, or as 1 followed by the value.
            if (contactData.birthdate == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(contactData.birthdate);
            }
            TaxonomyTerm$$Parcelable.write(contactData.gender, parcel, flags, identityMap);
            // A list is written as -1 for null, or as its size followed by each element.
            if (contactData.availability == null) {
                parcel.writeInt(-1);
            } else {
                // Example: two availability terms write 2 and then two term records; an empty list
                // writes 0 and reads back as an empty list, while null writes -1 and reads back as
                // null.
                parcel.writeInt(contactData.availability.size());
                for (TaxonomyTerm taxonomyTerm : contactData.availability) {
                    TaxonomyTerm$$Parcelable.write(taxonomyTerm, parcel, flags, identityMap);
                }
            }
            parcel.writeString(contactData.maritalStatus);
            parcel.writeString(contactData.nationality);
            parcel.writeString(contactData.phone);
            if (contactData.specialQualities == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(contactData.specialQualities.size());
                for (TaxonomyTerm taxonomyTerm : contactData.specialQualities) {
                    TaxonomyTerm$$Parcelable.write(taxonomyTerm, parcel, flags, identityMap);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ContactData getParcel() {
        return contactData$$0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild the wrapper; each parcel read gets its
     * own IdentityCollection, matching the fresh one used by writeToParcel.
     */
    public static final Creator<ContactData$$Parcelable> CREATOR = new Creator<ContactData$$Parcelable>() {
        @Override
        public ContactData$$Parcelable createFromParcel(Parcel parcel) {
            return new ContactData$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ContactData$$Parcelable[] newArray(int size) {
            return new ContactData$$Parcelable[size];
        }
    };

    public static ContactData read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A repeated identity returns the object already built from this parcel; a reserved one
        // means the object is still being built, and the read stops with an exception.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ContactData) identityMap.get(identity);
        }
        // The new, empty ContactData is stored under a reserved key before any nested term is
        // read.
        int key = identityMap.reserve();
        ContactData contactData = new ContactData();
        identityMap.put(key, contactData);
        contactData.idNumber = parcel.readString();
        contactData.fullName = parcel.readString();
        contactData.addressLine1 = parcel.readString();
        contactData.addressLine2 = parcel.readString();
        int birthdateFlag = parcel.readInt();
        // A negative flag means null and no long follows, matching the -1 written for a null
        // birthdate.
        contactData.birthdate = birthdateFlag < 0 ? null : parcel.readLong();
        contactData.gender = TaxonomyTerm$$Parcelable.read(parcel, identityMap);
        int availabilitySize = parcel.readInt();
        List<TaxonomyTerm> availability = null;
        // Any negative size stands for a null list; a size of zero gives an empty list.
        if (availabilitySize >= 0) {
            availability = new ArrayList<>(availabilitySize);
            for (int i = 0; i < availabilitySize; i++) {
                availability.add(TaxonomyTerm$$Parcelable.read(parcel, identityMap));
            }
        }
        contactData.availability = availability;
        contactData.maritalStatus = parcel.readString();
        contactData.nationality = parcel.readString();
        contactData.phone = parcel.readString();
        int qualitiesSize = parcel.readInt();
        List<TaxonomyTerm> specialQualities = null;
        if (qualitiesSize >= 0) {
            specialQualities = new ArrayList<>(qualitiesSize);
            for (int i = 0; i < qualitiesSize; i++) {
                specialQualities.add(TaxonomyTerm$$Parcelable.read(parcel, identityMap));
            }
        }
        contactData.specialQualities = specialQualities;
        identityMap.put(identity, contactData);
        return contactData;
    }
}

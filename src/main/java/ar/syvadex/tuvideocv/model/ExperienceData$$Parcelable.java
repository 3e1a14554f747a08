/*
 * Converts ExperienceData, the work experience part of the CV form, to and from a Parcel. The two
 * strings are written directly, and each list is written as a size followed by its elements.
 * TaxonomyTerm$$Parcelable handles interest areas and PreviousJob$$Parcelable handles previous
 * jobs, both with the shared IdentityCollection. write and read must keep the same field order,
 * since the parcel carries no field names.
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
 * Parcelable wrapper for ExperienceData. Order on the wire is identity, description,
 * expectedSalary, interestAreas, previousJobs; read must follow it.
 */
public class ExperienceData$$Parcelable implements Parcelable, ParcelWrapper<ExperienceData> {

    private ExperienceData experienceData$$0;

    public ExperienceData$$Parcelable(ExperienceData experienceData) {
        experienceData$$0 = experienceData;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(experienceData$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(ExperienceData experienceData, Parcel parcel, int flags, IdentityCollection identityMap) {
        // An object already written in this parcel is written as its identity only, so shared
        // references stay shared on read.
        int identity = identityMap.getKey(experienceData);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(experienceData));
            parcel.writeString(experienceData.description);
            parcel.writeString(experienceData.expectedSalary);
            // A list is written as -1 for null, or as its size followed by each element.
            if (experienceData.interestAreas == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(experienceData.interestAreas.size());
                for (TaxonomyTerm taxonomyTerm : experienceData.interestAreas) {
                    TaxonomyTerm$$Parcelable.write(taxonomyTerm, parcel, flags, identityMap);
                }
            }
            // Example: three previous jobs write 3 and then three job records in list order, which
            // read appends in the same order.
            if (experienceData.previousJobs == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(experienceData.previousJobs.size());
                for (PreviousJob previousJob : experienceData.previousJobs) {
                    PreviousJob$$Parcelable.write(previousJob, parcel, flags, identityMap);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ExperienceData getParcel() {
        return experienceData$$0;
    }

    /**
     * The CREATOR reads with a fresh IdentityCollection, matching writeToParcel, so identities
     * from one parcel never mix with another.
     */
    public static final Creator<ExperienceData$$Parcelable> CREATOR = new Creator<ExperienceData$$Parcelable>() {
        @Override
        public ExperienceData$$Parcelable createFromParcel(Parcel parcel) {
            return new ExperienceData$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ExperienceData$$Parcelable[] newArray(int size) {
            return new ExperienceData$$Parcelable[size];
        }
    };

    /**
     * The identity comes first; a known one returns the existing instance, and a reserved one
     * means a loop that cannot be rebuilt.
     */
    public static ExperienceData read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ExperienceData) identityMap.get(identity);
        }
        int key = identityMap.reserve();
        // new ExperienceData() starts with an empty previousJobs list, but the read below replaces
        // it with whatever was written, so a list written as null comes back null.
        ExperienceData experienceData = new ExperienceData();
        identityMap.put(key, experienceData);
        experienceData.description = parcel.readString();
        experienceData.expectedSalary = parcel.readString();
        int areasSize = parcel.readInt();
        List<TaxonomyTerm> interestAreas = null;
        // A negative size leaves the list null; zero gives an empty list with no element reads.
        if (areasSize >= 0) {
            interestAreas = new ArrayList<>(areasSize);
            for (int i = 0; i < areasSize; i++) {
                interestAreas.add(TaxonomyTerm$$Parcelable.read(parcel, identityMap));
            }
        }
        experienceData.interestAreas = interestAreas;
        int jobsSize = parcel.readInt();
        List<PreviousJob> previousJobs = null;
        if (jobsSize >= 0) {
            previousJobs = new ArrayList<>(jobsSize);
            for (int i = 0; i < jobsSize; i++) {
                previousJobs.add(PreviousJob$$Parcelable.read(parcel, identityMap));
            }
        }
        experienceData.previousJobs = previousJobs;
        // Storing the finished object under the identity read from the parcel lets later
        // references to that identity return it.
        identityMap.put(identity, experienceData);
        return experienceData;
    }
}

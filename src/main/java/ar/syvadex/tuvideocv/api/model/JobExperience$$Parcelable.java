/*
 * Converts a JobExperience to and from an Android Parcel, using the same identity scheme as the
 * other wrappers: an instance already written in the same parcel is emitted only as its key. write
 * and read must keep one field order: area, currently, fromYear, jobTitle, untilYear, company.
 * CREATOR rebuilds the wrapper with a fresh identity map that pairs with writeToParcel.
 */
package ar.syvadex.tuvideocv.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class JobExperience$$Parcelable implements Parcelable, ParcelWrapper<JobExperience> {

    private JobExperience jobExperience$$0;

    public JobExperience$$Parcelable(JobExperience jobExperience) {
        jobExperience$$0 = jobExperience;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(jobExperience$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(JobExperience jobExperience, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 when this instance is not yet in the parcel; otherwise only the key is
        // written.
        int identity = identityMap.getKey(jobExperience);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(jobExperience));
            parcel.writeString(jobExperience.area);
            // The Boolean takes two ints: -1 for null, or 1 followed by 1 for true or 0 for false.
            // So null, false and true stay distinct; false, for example, writes 1 then 0.
            if (jobExperience.currently == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(jobExperience.currently ? 1 : 0);
            }
            parcel.writeString(jobExperience.fromYear);
            parcel.writeString(jobExperience.jobTitle);
            parcel.writeString(jobExperience.untilYear);
            parcel.writeString(jobExperience.company);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public JobExperience getParcel() {
        return jobExperience$$0;
    }

    public static final Creator<JobExperience$$Parcelable> CREATOR = new Creator<JobExperience$$Parcelable>() {
        @Override
        public JobExperience$$Parcelable createFromParcel(Parcel parcel) {
            return new JobExperience$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public JobExperience$$Parcelable[] newArray(int size) {
            return new JobExperience$$Parcelable[size];
        }
    };

    public static JobExperience read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known key returns the instance already built; a key still reserved aborts with
        // ParcelerRuntimeException.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (JobExperience) identityMap.get(identity);
        }
        int key = identityMap.reserve();
        JobExperience jobExperience = new JobExperience();
        // Registered before its fields are read, so back-references in the parcel resolve to it.
        identityMap.put(key, jobExperience);
        jobExperience.area = parcel.readString();
        int currentlyFlag = parcel.readInt();
        // Any stored value other than 1 reads back as false.
        jobExperience.currently = currentlyFlag < 0 ? null : parcel.readInt() == 1;
        jobExperience.fromYear = parcel.readString();
        jobExperience.jobTitle = parcel.readString();
        jobExperience.untilYear = parcel.readString();
        jobExperience.company = parcel.readString();
        // Also stored under the parcel's own key so later back-references in this parcel find it.
        identityMap.put(identity, jobExperience);
        return jobExperience;
    }
}

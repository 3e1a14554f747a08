/*
 * Carries one job application through a Parcel, including the job it refers to. write emits the
 * application's key, then a flagged id, then the job through Job$$Parcelable with the same
 * IdentityCollection, so objects repeated inside the job are written once. read follows the same
 * sequence and reuses instances whose keys it has already seen. Wrapping for an Intent extra takes
 * the standalone path through writeToParcel and CREATOR, which each start a new collection.
 */
package ar.syvadex.tuvideocv.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for JobApplication, also used on its own through Parcels.wrap. Order on the
 * wire is identity, id, job; read must follow it.
 */
public class JobApplication$$Parcelable implements Parcelable, ParcelWrapper<JobApplication> {

    private JobApplication jobApplication$$0;

    public JobApplication$$Parcelable(JobApplication jobApplication) {
        jobApplication$$0 = jobApplication;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Keys start fresh for each standalone parcel.
        write(jobApplication$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(JobApplication jobApplication, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(jobApplication);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(jobApplication));
            // id is a Long: null writes only -1, otherwise 1 and then the value as a long, so 42
            // becomes the int 1 followed by the long 42.
            if (jobApplication.id == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(jobApplication.id);
            }
            // Passing the same collection lets an object the job shares with something already
            // written go out as just its key.
            Job$$Parcelable.write(jobApplication.job, parcel, flags, identityMap);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public JobApplication getParcel() {
        return jobApplication$$0;
    }

    public static final Creator<JobApplication$$Parcelable> CREATOR = new Creator<JobApplication$$Parcelable>() {
        @Override
        public JobApplication$$Parcelable createFromParcel(Parcel parcel) {
            return new JobApplication$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public JobApplication$$Parcelable[] newArray(int size) {
            return new JobApplication$$Parcelable[size];
        }
    };

    public static JobApplication read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known key returns the instance built earlier from this parcel and reads nothing else.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (JobApplication) identityMap.get(identity);
        }
        // Reserving and filling a key first lets a reference back to this application from inside
        // the job resolve to this object.
        int key = identityMap.reserve();
        JobApplication jobApplication = new JobApplication();
        identityMap.put(key, jobApplication);
        int idFlag = parcel.readInt();
        // Only a negative flag yields null; otherwise exactly one long follows, the inverse of the
        // write above.
        jobApplication.id = idFlag < 0 ? null : parcel.readLong();
        // Read with the same collection and in the place write put it, after the id.
        jobApplication.job = Job$$Parcelable.read(parcel, identityMap);
        identityMap.put(identity, jobApplication);
        return jobApplication;
    }
}

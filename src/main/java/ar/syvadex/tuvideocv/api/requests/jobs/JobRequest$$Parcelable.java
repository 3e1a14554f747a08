/*
 * Converts a JobRequest to and from an Android Parcel so it can travel in Intents and saved state.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and then call the static write
 * and read. An instance already written in the same parcel is written again as its identity alone.
 * read must consume exactly what write produced, field by field in the same order.
 */
package ar.syvadex.tuvideocv.api.requests.jobs;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for JobRequest. BaseRequest has no fields, so only id and blogId follow the
 * identity, in that order.
 */
public class JobRequest$$Parcelable implements Parcelable, ParcelWrapper<JobRequest> {

    private JobRequest jobRequest$$0;

    public JobRequest$$Parcelable(JobRequest jobRequest) {
        jobRequest$$0 = jobRequest;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(jobRequest$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Example: a request with id 12 and blogId null is written as its new identity, then 1 and
     * 12L, then -1.
     */
    public static void write(JobRequest jobRequest, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an object not yet in this parcel; any other value means it was
        // written earlier, so only that key is written.
        int identity = identityMap.getKey(jobRequest);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(jobRequest));
            if (jobRequest.id == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(jobRequest.id);
            }
            if (jobRequest.blogId == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(jobRequest.blogId);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public JobRequest getParcel() {
        return jobRequest$$0;
    }

    public static final Creator<JobRequest$$Parcelable> CREATOR = new Creator<JobRequest$$Parcelable>() {
        @Override
        public JobRequest$$Parcelable createFromParcel(Parcel parcel) {
            return new JobRequest$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public JobRequest$$Parcelable[] newArray(int size) {
            return new JobRequest$$Parcelable[size];
        }
    };

    /**
     * A seen identity returns the instance already built; one still reserved means its
     * construction is in progress, which read cannot resolve, so it throws.
     */
    public static JobRequest read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (JobRequest) identityMap.get(identity);
        }
        int key = identityMap.reserve();
        JobRequest jobRequest = new JobRequest();
        identityMap.put(key, jobRequest);
        int idFlag = parcel.readInt();
        // A negative flag means null and no long follows; otherwise the long is read next.
        jobRequest.id = idFlag < 0 ? null : parcel.readLong();
        int blogIdFlag = parcel.readInt();
        jobRequest.blogId = blogIdFlag < 0 ? null : parcel.readLong();
        identityMap.put(identity, jobRequest);
        return jobRequest;
    }
}

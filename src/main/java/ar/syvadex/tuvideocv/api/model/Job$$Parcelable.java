/*
 * Converts a Job to and from an Android Parcel. write emits a fixed sequence of fields, and read
 * consumes exactly the same sequence, so any added, removed or reordered field must change in
 * both. Nested objects go through their own wrappers' static write and read with one shared
 * IdentityCollection, so an instance reached twice is written once and afterwards referenced by
 * its integer key. Android rebuilds the wrapper through CREATOR, and getParcel hands back the
 * wrapped Job.
 */
package ar.syvadex.tuvideocv.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import ar.syvadex.tuvideocv.api.model.wordpress.FileEntity$$Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Job$$Parcelable implements Parcelable, ParcelWrapper<Job> {

    /**
     * The Job this wrapper carries, returned unchanged by getParcel.
     */
    private Job job$$0;

    public Job$$Parcelable(Job job) {
        job$$0 = job;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts a fresh IdentityCollection, so keys only refer to objects
        // within this parcel.
        write(job$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(Job job, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an object not yet written into this parcel.
        int identity = identityMap.getKey(job);
        if (identity != -1) {
            // Already written: only its key goes out, and read resolves that key to the same
            // instance without reading any fields.
            parcel.writeInt(identity);
        } else {
            // put registers the job and returns its new key, which is written first so read can
            // match it.
            parcel.writeInt(identityMap.put(job));
            parcel.writeString(job.date);
            FileEntity$$Parcelable.write(job.image, parcel, flags, identityMap);
            // A nullable number takes a flag: -1 means null, while 1 is followed by the value, so
            // 3 positions writes 1 and then 3.
            if (job.positionsAvailable == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(job.positionsAvailable);
            }
            if (job.questions == null) {
                parcel.writeInt(-1);
            } else {
                // A list writes its size, or -1 for null, then each element. An empty list writes
                // 0 and so comes back empty rather than null.
                parcel.writeInt(job.questions.size());
                for (VideoQuestion videoQuestion : job.questions) {
                    VideoQuestion$$Parcelable.write(videoQuestion, parcel, flags, identityMap);
                }
            }
            if (job.areas == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(job.areas.size());
                for (TaxonomyTerm taxonomyTerm : job.areas) {
                    TaxonomyTerm$$Parcelable.write(taxonomyTerm, parcel, flags, identityMap);
                }
            }
            if (job.availability == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(job.availability.size());
                for (TaxonomyTerm availabilityTerm : job.availability) {
                    TaxonomyTerm$$Parcelable.write(availabilityTerm, parcel, flags, identityMap);
                }
            }
            FileEntity$$Parcelable.write(job.video, parcel, flags, identityMap);
            parcel.writeString(job.title);
            parcel.writeString(job.salary);
            parcel.writeString(job.content);
            if (job.userApplicationId == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // A value written with writeLong must be read with readLong. A width mismatch
                // would shift every later field.
                parcel.writeLong(job.userApplicationId);
            }
            Company$$Parcelable.write(job.company, parcel, flags, identityMap);
            parcel.writeString(job.location);
            if (job.id == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(job.id);
            }
            if (job.blogId == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(job.blogId);
            }
        }
    }

    @Override
    public int describeContents() {
        // 0 declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public Job getParcel() {
        return job$$0;
    }

    public static final Creator<Job$$Parcelable> CREATOR = new Creator<Job$$Parcelable>() {
        @Override
        public Job$$Parcelable createFromParcel(Parcel parcel) {
            // The fresh IdentityCollection matches the one writeToParcel started with, so keys
            // line up.
            return new Job$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Job$$Parcelable[] newArray(int size) {
            return new Job$$Parcelable[size];
        }
    };

    public static Job read(Parcel parcel, IdentityCollection identityMap) {
        // The first int is either a back-reference to an object already built or the key of a new
        // one.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved key marks an object whose construction is not finished; reaching it again
            // aborts with ParcelerRuntimeException.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Job) identityMap.get(identity);
        }
        // The empty Job is registered before its fields are read, so nested objects that refer
        // back to it receive this same instance.
        int key = identityMap.reserve();
        Job job = new Job();
        identityMap.put(key, job);
        job.date = parcel.readString();
        job.image = FileEntity$$Parcelable.read(parcel, identityMap);
        int positionsFlag = parcel.readInt();
        // A negative flag means null; otherwise the next int is the value.
        job.positionsAvailable = positionsFlag < 0 ? null : parcel.readInt();
        int questionsSize = parcel.readInt();
        List<VideoQuestion> questions;
        if (questionsSize < 0) {
            questions = null;
        } else {
            // Presized to the written count; a negative count gives null and zero gives an empty
            // list.
            questions = new ArrayList<>(questionsSize);
            for (int i = 0; i < questionsSize; i++) {
                VideoQuestion videoQuestion = VideoQuestion$$Parcelable.read(parcel, identityMap);
                questions.add(videoQuestion);
            }
        }
        job.questions = questions;
        int areasSize = parcel.readInt();
        List<TaxonomyTerm> areas;
        if (areasSize < 0) {
            areas = null;
        } else {
            areas = new ArrayList<>(areasSize);
            for (int i = 0; i < areasSize; i++) {
                TaxonomyTerm taxonomyTerm = TaxonomyTerm$$Parcelable.read(parcel, identityMap);
                areas.add(taxonomyTerm);
            }
        }
        job.areas = areas;
        int availabilitySize = parcel.readInt();
        List<TaxonomyTerm> availability;
        if (availabilitySize < 0) {
            availability = null;
        } else {
            availability = new ArrayList<>(availabilitySize);
            for (int i = 0; i < availabilitySize; i++) {
                TaxonomyTerm availabilityTerm = TaxonomyTerm$$Parcelable.read(parcel, identityMap);
                availability.add(availabilityTerm);
            }
        }
        job.availability = availability;
        job.video = FileEntity$$Parcelable.read(parcel, identityMap);
        job.title = parcel.readString();
        job.salary = parcel.readString();
        job.content = parcel.readString();
        int applicationIdFlag = parcel.readInt();
        job.userApplicationId = applicationIdFlag < 0 ? null : parcel.readLong();
        job.company = Company$$Parcelable.read(parcel, identityMap);
        job.location = parcel.readString();
        int idFlag = parcel.readInt();
        job.id = idFlag < 0 ? null : parcel.readLong();
        int blogIdFlag = parcel.readInt();
        job.blogId = blogIdFlag < 0 ? null : parcel.readLong();
        // Stores the finished job under the key read from the parcel, where later back-references
        // in the same parcel look it up.
        identityMap.put(identity, job);
        return job;
    }
}

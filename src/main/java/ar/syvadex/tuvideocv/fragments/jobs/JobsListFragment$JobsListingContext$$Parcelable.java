/*
 * Writes a JobsListingContext to an Android Parcel and reads it back, carrying its job list, total
 * page count and current page but not its search filters. CREATOR rebuilds a wrapper by calling
 * read with a fresh IdentityCollection, and writeToParcel calls write the same way. Each call
 * shares one identity map with the Job serializer, so an object already written appears again only
 * as its integer id. The write order is identity, list size or -1, each job, totalPages, then
 * currentPage, and read must consume it in exactly that order.
 */
package ar.syvadex.tuvideocv.fragments.jobs;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class JobsListFragment$JobsListingContext$$Parcelable
    implements Parcelable, ParcelWrapper<JobsListFragment.JobsListingContext>
{

    private JobsListFragment.JobsListingContext jobsListingContext$$0;
    public final static Parcelable.Creator<JobsListFragment$JobsListingContext$$Parcelable> CREATOR = new Creator<JobsListFragment$JobsListingContext$$Parcelable>() {


        public JobsListFragment$JobsListingContext$$Parcelable createFromParcel(android.os.Parcel parcel$$0) {
            return new JobsListFragment$JobsListingContext$$Parcelable(JobsListFragment$JobsListingContext$$Parcelable.read(parcel$$0, new IdentityCollection()));
        }

        public JobsListFragment$JobsListingContext$$Parcelable[] newArray(int size) {
            return new JobsListFragment$JobsListingContext$$Parcelable[size] ;
        }

    }
    ;

    public JobsListFragment$JobsListingContext$$Parcelable(JobsListFragment.JobsListingContext jobsListingContext$$2) {
        this.jobsListingContext$$0 = jobsListingContext$$2;
    }

    public void writeToParcel(android.os.Parcel parcel$$1, int flags) {
        write(jobsListingContext$$0, parcel$$1, flags, new IdentityCollection());
    }

    /**
     * The first time an instance is met, put gives it a new id, which is written ahead of its
     * fields. Later meetings write only that id, so a shared or cyclic reference is written once.
     */
    public static void write(JobsListFragment.JobsListingContext jobsListingContext$$1, android.os.Parcel parcel$$2, int flags, IdentityCollection identityMap$$1) {
        int identity$$1 = identityMap$$1 .getKey(jobsListingContext$$1);
        if (identity$$1 != -1) {
            parcel$$2 .writeInt(identity$$1);
        } else {
            parcel$$2 .writeInt(identityMap$$1 .put(jobsListingContext$$1));
            // A null list is written as -1 so that read restores null. An empty list writes 0 and
            // comes back empty.
            if (jobsListingContext$$1 .jobs == null) {
                parcel$$2 .writeInt(-1);
            } else {
                parcel$$2 .writeInt(jobsListingContext$$1 .jobs.size());
                for (java.util.Iterator iterator$$0 = jobsListingContext$$1 .jobs.iterator(); iterator$$0 .hasNext(); ) {
                    // Each job goes through the Job serializer with the same identity map, so a
                    // job reached twice is written once.
                    ar.syvadex.tuvideocv.api.model.Job$$Parcelable.write(((ar.syvadex.tuvideocv.api.model.Job) iterator$$0 .next()), parcel$$2, flags, identityMap$$1);
                }
            }
            parcel$$2 .writeInt(jobsListingContext$$1 .totalPages);
            parcel$$2 .writeInt(jobsListingContext$$1 .currentPage);
        }
    }

    public JobsListFragment.JobsListingContext getParcel() {
        return jobsListingContext$$0;
    }

    public int describeContents() {
        return  0;
    }

    public static JobsListFragment.JobsListingContext read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$2) {
        int identity$$2 = parcel$$3 .readInt();
        // A known id is either a finished object, which is returned as is, or a slot still
        // reserved because its object is being built, which means a reference loop.
        if (identityMap$$2 .containsKey(identity$$2)) {
            if (identityMap$$2 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((JobsListFragment.JobsListingContext) identityMap$$2 .get(identity$$2));
        } else {
            // The new instance is registered under the reserved slot before any field is read, so
            // nested reads that point back at it receive this instance.
            int reservation$$2 = identityMap$$2 .reserve();
            ar.syvadex.tuvideocv.fragments.jobs.JobsListFragment.JobsListingContext jobsListingContext$$3 = new ar.syvadex.tuvideocv.fragments.jobs.JobsListFragment.JobsListingContext();
            identityMap$$2 .put(reservation$$2, jobsListingContext$$3);
            java.util.List<ar.syvadex.tuvideocv.api.model.Job> jobs$$0;
            int int$$0 = parcel$$3 .readInt();
            // Any negative count, as written for a null list, gives a null list.
            if (int$$0 < 0) {
                jobs$$0 = null;
            } else {
                jobs$$0 = new java.util.ArrayList<ar.syvadex.tuvideocv.api.model.Job>(int$$0);
                for (int int$$1 = 0; (int$$1 <int$$0); int$$1 ++) {
                    jobs$$0 .add(ar.syvadex.tuvideocv.api.model.Job$$Parcelable.read(parcel$$3, identityMap$$2));
                }
            }
            jobsListingContext$$3 .jobs = jobs$$0;
            jobsListingContext$$3 .totalPages = parcel$$3 .readInt();
            jobsListingContext$$3 .currentPage = parcel$$3 .readInt();
            // This records the finished object under the id that was read from the parcel.
            identityMap$$2 .put(identity$$2, jobsListingContext$$3);
            return jobsListingContext$$3;
        }
    }

}

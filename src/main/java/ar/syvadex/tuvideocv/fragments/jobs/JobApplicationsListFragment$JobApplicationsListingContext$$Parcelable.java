/*
 * Saves and restores a JobApplicationsListingContext through an Android Parcel, following
 * Parceler's wrapper convention. writeToParcel and the CREATOR each start a fresh
 * IdentityCollection and hand off to the static write and read methods. Those methods can also be
 * called by other wrappers that share one collection. write and read must stay mirror images of
 * each other: the identity key, then the list size (or -1 for null), then each application through
 * JobApplication$$Parcelable, then totalPages and currentPage. Search filters are never written,
 * so a restored context gets its filters from the no-argument constructor.
 */
package ar.syvadex.tuvideocv.fragments.jobs;

import android.os.Parcel;
import android.os.Parcelable;

import ar.syvadex.tuvideocv.api.model.JobApplication;
import ar.syvadex.tuvideocv.api.model.JobApplication$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class JobApplicationsListFragment$JobApplicationsListingContext$$Parcelable
    implements Parcelable, ParcelWrapper<JobApplicationsListFragment.JobApplicationsListingContext>
{

    /**
     * The wrapped context, set by the constructor and returned by getParcel.
     */
    private JobApplicationsListFragment.JobApplicationsListingContext jobApplicationsListingContext;
    public final static Parcelable.Creator<JobApplicationsListFragment$JobApplicationsListingContext$$Parcelable> CREATOR = new Creator<JobApplicationsListFragment$JobApplicationsListingContext$$Parcelable>() {


        @Override
        public JobApplicationsListFragment$JobApplicationsListingContext$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level parcel gets its own identity collection, so shared references are
            // only matched within that one parcel.
            return new JobApplicationsListFragment$JobApplicationsListingContext$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public JobApplicationsListFragment$JobApplicationsListingContext$$Parcelable[] newArray(int size) {
            return new JobApplicationsListFragment$JobApplicationsListingContext$$Parcelable[size] ;
        }

    }
    ;

    public JobApplicationsListFragment$JobApplicationsListingContext$$Parcelable(JobApplicationsListFragment.JobApplicationsListingContext listingContext) {
        this.jobApplicationsListingContext = listingContext;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(jobApplicationsListingContext, parcel, flags, new IdentityCollection());
    }

    public static void write(JobApplicationsListFragment.JobApplicationsListingContext listingContext, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection .getKey(listingContext);
        // The instance was already written in this parcel, so only its key goes out, and read
        // resolves that key back to the same object.
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            // The key is written first so that read can register the new object under the same
            // number the writer used.
            parcel .writeInt(identityCollection .put(listingContext));
            if (listingContext .jobApplications == null) {
                // -1 marks a null list, while 0 marks an empty one; read turns any negative size
                // back into null.
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(listingContext .jobApplications.size());
                for (JobApplication jobApplication : listingContext .jobApplications) {
                    // Passing the same collection keeps a JobApplication that appears twice as one
                    // shared object after reading.
                    JobApplication$$Parcelable.write(jobApplication, parcel, flags, identityCollection);
                }
            }
            parcel .writeInt(listingContext .totalPages);
            parcel .writeInt(listingContext .currentPage);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    public JobApplicationsListFragment.JobApplicationsListingContext getParcel() {
        return jobApplicationsListingContext;
    }

    public static JobApplicationsListFragment.JobApplicationsListingContext read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel .readInt();
        if (identityCollection .containsKey(identity)) {
            // A reserved key means that object is still being built further up this read, so the
            // reference is a loop and reading stops with an exception.
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((JobApplicationsListFragment.JobApplicationsListingContext) identityCollection .get(identity));
        } else {
            // The slot is reserved and the empty object is registered before any nested read, so a
            // back-reference met during those reads finds it.
            int reservation = identityCollection .reserve();
            JobApplicationsListFragment.JobApplicationsListingContext listingContext = new JobApplicationsListFragment.JobApplicationsListingContext();
            identityCollection .put(reservation, listingContext);
            int size = parcel .readInt();
            ArrayList<JobApplication> list;
            if (size < 0) {
                list = null;
            } else {
                list = new ArrayList<JobApplication>(size);
                for (int i = 0; (i <size); i ++) {
                    list .add(JobApplication$$Parcelable.read(parcel, identityCollection));
                }
            }
            listingContext .jobApplications = list;
            // These two ints must be read in the same order write used: totalPages, then
            // currentPage.
            listingContext .totalPages = parcel .readInt();
            listingContext .currentPage = parcel .readInt();
            // The object is registered under the key taken from the parcel, which matches the
            // writer's numbering for later references.
            identityCollection .put(identity, listingContext);
            return listingContext;
        }
    }

}

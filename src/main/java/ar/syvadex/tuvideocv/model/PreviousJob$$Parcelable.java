/*
 * Wraps a PreviousJob for Android parceling using the same identity scheme as the other generated
 * wrappers. A repeated instance is written as its identity int alone, and on reading it resolves
 * to the instance already built. Fields go out in the order area, currently, jobTitle, company,
 * from, to, and `read` must consume them in exactly that order.
 */
package ar.syvadex.tuvideocv.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PreviousJob$$Parcelable implements Parcelable, ParcelWrapper<ar.syvadex.tuvideocv.model.PreviousJob> {

    private ar.syvadex.tuvideocv.model.PreviousJob previousJob$$2;

    public PreviousJob$$Parcelable(ar.syvadex.tuvideocv.model.PreviousJob previousJob$$4) {
        previousJob$$2 = previousJob$$4;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A fresh identity table per top-level write.
        write(previousJob$$2, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(ar.syvadex.tuvideocv.model.PreviousJob previousJob$$0, Parcel parcel$$3, int flags, IdentityCollection identityMap$$0) {
        // -1 means this PreviousJob has not yet been written in this operation.
        int identity$$0 = identityMap$$0.getKey(previousJob$$0);
        if (identity$$0 != -1) {
            parcel$$3.writeInt(identity$$0);
        } else {
            // Registers the object before its fields, so back-references are written as this
            // identity.
            identity$$0 = identityMap$$0.put(previousJob$$0);
            parcel$$3.writeInt(identity$$0);

            ar.syvadex.tuvideocv.api.model.TaxonomyTerm$$Parcelable.write(previousJob$$0.area, parcel$$3, flags, identityMap$$0);
            // Boxed Boolean: -1 for null, otherwise 1 followed by 1 for true or 0 for false.
            if (previousJob$$0.currently == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                parcel$$3.writeInt((previousJob$$0.currently ? 1 : 0));
            }

            ar.syvadex.tuvideocv.api.model.TaxonomyTerm$$Parcelable.write(previousJob$$0.jobTitle, parcel$$3, flags, identityMap$$0);
            // Strings need no marker; Parcel.writeString carries null itself.
            parcel$$3.writeString(previousJob$$0.company);
            // The from/to Longs use the same -1 or 1-then-value marker so null dates survive the
            // round trip.
            if (previousJob$$0.from == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                parcel$$3.writeLong(((long) previousJob$$0.from));
            }
            if (previousJob$$0.to == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                parcel$$3.writeLong(((long) previousJob$$0.to));
            }
        }
    }

    @Override
    public ar.syvadex.tuvideocv.model.PreviousJob getParcel() {
        return previousJob$$2;
    }

    public static final Parcelable.Creator<ar.syvadex.tuvideocv.model.PreviousJob$$Parcelable> CREATOR = new Parcelable.Creator<ar.syvadex.tuvideocv.model.PreviousJob$$Parcelable>() {
        @Override
        public ar.syvadex.tuvideocv.model.PreviousJob$$Parcelable createFromParcel(Parcel parcel$$6) {
            return new ar.syvadex.tuvideocv.model.PreviousJob$$Parcelable(ar.syvadex.tuvideocv.model.PreviousJob$$Parcelable.read(parcel$$6, new IdentityCollection()));
        }

        @Override
        public ar.syvadex.tuvideocv.model.PreviousJob$$Parcelable[] newArray(int size) {
            return new ar.syvadex.tuvideocv.model.PreviousJob$$Parcelable[size];
        }
    };

    /**
     * Reverses `write`; returns the existing instance when the identity was already rebuilt in
     * this pass.
     */
    public static ar.syvadex.tuvideocv.model.PreviousJob read(Parcel parcel$$7, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$7.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            // A still-reserved identity means the object is referenced while it is still being
            // built, and reading stops with an exception.
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((ar.syvadex.tuvideocv.model.PreviousJob) identityMap$$1.get(identity$$1));
        }
        // The empty instance is reserved and registered before its fields are read.
        int reservation$$0 = identityMap$$1.reserve();
        ar.syvadex.tuvideocv.model.PreviousJob previousJob$$1 = new ar.syvadex.tuvideocv.model.PreviousJob();
        identityMap$$1.put(reservation$$0, previousJob$$1);

        ar.syvadex.tuvideocv.api.model.TaxonomyTerm taxonomyTerm$$0;
        taxonomyTerm$$0 = ar.syvadex.tuvideocv.api.model.TaxonomyTerm$$Parcelable.read(parcel$$7, identityMap$$1);
        previousJob$$1.area = taxonomyTerm$$0;
        Boolean currently$$0;
        int int$$0 = parcel$$7.readInt();
        if (int$$0 < 0) {
            currently$$0 = null;
        } else {
            // Only a stored 1 reads back as true; any other value is false.
            currently$$0 = (parcel$$7.readInt() == 1);
        }
        previousJob$$1.currently = currently$$0;
        ar.syvadex.tuvideocv.api.model.TaxonomyTerm taxonomyTerm$$1;
        taxonomyTerm$$1 = ar.syvadex.tuvideocv.api.model.TaxonomyTerm$$Parcelable.read(parcel$$7, identityMap$$1);
        previousJob$$1.jobTitle = taxonomyTerm$$1;
        String string$$0;
        string$$0 = parcel$$7.readString();
        previousJob$$1.company = string$$0;
        Long from$$0;
        int int$$1 = parcel$$7.readInt();
        // A negative marker restores null; otherwise a long follows.
        if (int$$1 < 0) {
            from$$0 = null;
        } else {
            from$$0 = parcel$$7.readLong();
        }
        previousJob$$1.from = from$$0;
        Long to$$0;
        int int$$2 = parcel$$7.readInt();
        if (int$$2 < 0) {
            to$$0 = null;
        } else {
            to$$0 = parcel$$7.readLong();
        }
        previousJob$$1.to = to$$0;
        // Stores the instance under its parcel identity so later references resolve to it.
        identityMap$$1.put(identity$$1, previousJob$$1);
        return previousJob$$1;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

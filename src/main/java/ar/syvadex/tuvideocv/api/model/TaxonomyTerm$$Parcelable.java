/*
 * Moves a taxonomy term, such as a job area, through a Parcel and back. Callers holding a shared
 * IdentityCollection can use the static write and read, so one term object referenced twice in a
 * parcel returns as one object. writeToParcel and CREATOR handle a term parceled on its own, each
 * with a fresh collection. read takes the values in the sequence write puts them.
 */
package ar.syvadex.tuvideocv.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for TaxonomyTerm. Order on the wire is identity, id, name; read must follow
 * it.
 */
public class TaxonomyTerm$$Parcelable implements Parcelable, ParcelWrapper<TaxonomyTerm> {

    private TaxonomyTerm taxonomyTerm$$0;

    public TaxonomyTerm$$Parcelable(TaxonomyTerm taxonomyTerm) {
        taxonomyTerm$$0 = taxonomyTerm;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new collection restarts the keys for this standalone parcel.
        write(taxonomyTerm$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(TaxonomyTerm taxonomyTerm, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A term already written to this parcel, such as one shared by two lists, is written
        // again only as its key.
        int identity = identityMap.getKey(taxonomyTerm);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put returns this term's new key; read uses the same number to register the rebuilt
            // term.
            parcel.writeInt(identityMap.put(taxonomyTerm));
            // Example: id 5 writes the int 1 and then the long 5; a null id writes just -1.
            if (taxonomyTerm.id == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(taxonomyTerm.id);
            }
            // The name is written even when null, because Parcel's writeString and readString
            // carry a null string through.
            parcel.writeString(taxonomyTerm.name);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public TaxonomyTerm getParcel() {
        return taxonomyTerm$$0;
    }

    public static final Creator<TaxonomyTerm$$Parcelable> CREATOR = new Creator<TaxonomyTerm$$Parcelable>() {
        @Override
        public TaxonomyTerm$$Parcelable createFromParcel(Parcel parcel) {
            return new TaxonomyTerm$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public TaxonomyTerm$$Parcelable[] newArray(int size) {
            return new TaxonomyTerm$$Parcelable[size];
        }
    };

    public static TaxonomyTerm read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known key returns the term built earlier from this parcel and reads nothing else.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (TaxonomyTerm) identityMap.get(identity);
        }
        // Reserving and filling a key before the fields are read keeps the collection's numbering
        // in step with the keys the writer handed out.
        int key = identityMap.reserve();
        TaxonomyTerm taxonomyTerm = new TaxonomyTerm();
        identityMap.put(key, taxonomyTerm);
        int idFlag = parcel.readInt();
        // A null id comes back as null, so equals and hashCode, which compare ids, treat the
        // rebuilt term like the one written.
        taxonomyTerm.id = idFlag < 0 ? null : parcel.readLong();
        taxonomyTerm.name = parcel.readString();
        // Registers the term under the key from the parcel, so later occurrences of that key
        // return this instance.
        identityMap.put(identity, taxonomyTerm);
        return taxonomyTerm;
    }
}

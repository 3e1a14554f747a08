/*
 * Converts a Taxonomy to and from an Android Parcel. After a leading identity key, fields go in a
 * fixed order that read consumes identically: isMultiselect, terms, isUserFilter, backendKey,
 * title, isJobFilter, key. Terms go through TaxonomyTerm's wrapper with the shared
 * IdentityCollection, so a term instance listed twice is written once and then referenced by key.
 */
package ar.syvadex.tuvideocv.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Taxonomy$$Parcelable implements Parcelable, ParcelWrapper<Taxonomy> {

    private Taxonomy taxonomy$$0;

    public Taxonomy$$Parcelable(Taxonomy taxonomy) {
        taxonomy$$0 = taxonomy;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh identity map per top-level write, matched by the fresh map in CREATOR.
        write(taxonomy$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(Taxonomy taxonomy, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this instance is new in this parcel; otherwise only its key is written.
        int identity = identityMap.getKey(taxonomy);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(taxonomy));
            // Primitive booleans need no null flag: each takes a single int, 1 or 0.
            parcel.writeInt(taxonomy.isMultiselect ? 1 : 0);
            if (taxonomy.terms == null) {
                parcel.writeInt(-1);
            } else {
                // Size prefix, -1 for null. An empty list writes 0 and reads back as an empty
                // list, not null.
                parcel.writeInt(taxonomy.terms.size());
                for (TaxonomyTerm taxonomyTerm : taxonomy.terms) {
                    TaxonomyTerm$$Parcelable.write(taxonomyTerm, parcel, flags, identityMap);
                }
            }
            parcel.writeInt(taxonomy.isUserFilter ? 1 : 0);
            parcel.writeString(taxonomy.backendKey);
            parcel.writeString(taxonomy.title);
            parcel.writeInt(taxonomy.isJobFilter ? 1 : 0);
            parcel.writeString(taxonomy.key);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Taxonomy getParcel() {
        return taxonomy$$0;
    }

    public static final Creator<Taxonomy$$Parcelable> CREATOR = new Creator<Taxonomy$$Parcelable>() {
        @Override
        public Taxonomy$$Parcelable createFromParcel(Parcel parcel) {
            return new Taxonomy$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Taxonomy$$Parcelable[] newArray(int size) {
            return new Taxonomy$$Parcelable[size];
        }
    };

    public static Taxonomy read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known key returns the existing instance; a reserved one aborts with
        // ParcelerRuntimeException.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Taxonomy) identityMap.get(identity);
        }
        int key = identityMap.reserve();
        Taxonomy taxonomy = new Taxonomy();
        // Registered before its terms are read, so nested back-references reach this instance.
        identityMap.put(key, taxonomy);
        // Only exactly 1 reads back as true.
        taxonomy.isMultiselect = parcel.readInt() == 1;
        int termsSize = parcel.readInt();
        List<TaxonomyTerm> terms;
        if (termsSize < 0) {
            terms = null;
        } else {
            terms = new ArrayList<>(termsSize);
            for (int i = 0; i < termsSize; i++) {
                TaxonomyTerm taxonomyTerm = TaxonomyTerm$$Parcelable.read(parcel, identityMap);
                terms.add(taxonomyTerm);
            }
        }
        taxonomy.terms = terms;
        taxonomy.isUserFilter = parcel.readInt() == 1;
        taxonomy.backendKey = parcel.readString();
        taxonomy.title = parcel.readString();
        taxonomy.isJobFilter = parcel.readInt() == 1;
        taxonomy.key = parcel.readString();
        // Stored under the key read from the parcel, for later back-references in the same parcel.
        identityMap.put(identity, taxonomy);
        return taxonomy;
    }
}

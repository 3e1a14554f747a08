/*
 * Turns a Company into parcel data and back, so a job's company can travel inside a Bundle or
 * Intent. The static write and read take the caller's IdentityCollection, so a company or logo met
 * earlier in the same parcel is written once and read back as one shared object. writeToParcel and
 * CREATOR are the standalone entry points and start a fresh collection. read consumes values in
 * exactly the sequence write emits them.
 */
package ar.syvadex.tuvideocv.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import ar.syvadex.tuvideocv.api.model.wordpress.FileEntity$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for Company. Order on the wire is identity, title, logo, logoSquare; read
 * must follow it.
 */
public class Company$$Parcelable implements Parcelable, ParcelWrapper<Company> {

    /**
     * The wrapped company, returned unchanged by getParcel.
     */
    private Company company$$0;

    public Company$$Parcelable(Company company) {
        company$$0 = company;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new collection restarts the keys for this parcel; callers that nest a company pass
        // their own collection instead.
        write(company$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(Company company, Parcel parcel, int flags, IdentityCollection identityMap) {
        // Many jobs share one company; after the first, each writes only the company's key.
        int identity = identityMap.getKey(company);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put registers the company and returns its new key, which goes first so read can
            // register the rebuilt instance under that number.
            parcel.writeInt(identityMap.put(company));
            parcel.writeString(company.title);
            // Both logos share the collection, so if logo and logoSquare are one object, the
            // second write emits only its key.
            FileEntity$$Parcelable.write(company.logo, parcel, flags, identityMap);
            FileEntity$$Parcelable.write(company.logoSquare, parcel, flags, identityMap);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Company getParcel() {
        return company$$0;
    }

    public static final Creator<Company$$Parcelable> CREATOR = new Creator<Company$$Parcelable>() {
        @Override
        public Company$$Parcelable createFromParcel(Parcel parcel) {
            return new Company$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Company$$Parcelable[] newArray(int size) {
            return new Company$$Parcelable[size];
        }
    };

    public static Company read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A key already in the collection means this company was read earlier in the same parcel,
        // so the shared instance is returned and nothing more is consumed.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Company) identityMap.get(identity);
        }
        // Reserving and filling a key before the logos are read lets a nested reference back to
        // this company resolve to this same object.
        int key = identityMap.reserve();
        Company company = new Company();
        identityMap.put(key, company);
        company.title = parcel.readString();
        company.logo = FileEntity$$Parcelable.read(parcel, identityMap);
        company.logoSquare = FileEntity$$Parcelable.read(parcel, identityMap);
        // Registers the finished company under the key from the parcel, so later occurrences of
        // that key in this read return it.
        identityMap.put(identity, company);
        return company;
    }
}

/*
 * Carries a file entity, a source URL with optional width and height, through a Parcel. Company's
 * wrapper calls write and read with its IdentityCollection, so one file object used as both logo
 * and square logo returns as one object. The nested media details get no key of their own: they
 * are written by position after the URL, and read must consume the same flags in the same order.
 * writeToParcel and CREATOR start a fresh collection for a file parceled on its own.
 */
package ar.syvadex.tuvideocv.api.model.wordpress;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for FileEntity. Order on the wire is identity, sourceUrl, then the media
 * details inline (-1 for null, or 1 followed by width and height, each a nullable int); read must
 * follow it.
 */
public class FileEntity$$Parcelable implements Parcelable, ParcelWrapper<FileEntity> {

    private FileEntity fileEntity$$0;

    public FileEntity$$Parcelable(FileEntity fileEntity) {
        fileEntity$$0 = fileEntity;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new collection restarts the keys for this standalone parcel.
        write(fileEntity$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(FileEntity fileEntity, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an object not yet in the collection; any other value is its existing
        // key, and then only that int is written.
        int identity = identityMap.getKey(fileEntity);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(fileEntity));
            parcel.writeString(fileEntity.sourceUrl);
            // The details go out under a presence flag: -1 alone when absent, otherwise 1 followed
            // by the two dimensions.
            FileEntity.MediaDetails mediaDetails = fileEntity.mediaDetails;
            if (mediaDetails == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // Example: width 640 and height null write 1, 1, 640, -1, that is the details
                // flag, the width flag and value, then only the flag of the null height.
                if (mediaDetails.width == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeInt(mediaDetails.width);
                }
                if (mediaDetails.height == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeInt(mediaDetails.height);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public FileEntity getParcel() {
        return fileEntity$$0;
    }

    public static final Creator<FileEntity$$Parcelable> CREATOR = new Creator<FileEntity$$Parcelable>() {
        @Override
        public FileEntity$$Parcelable createFromParcel(Parcel parcel) {
            return new FileEntity$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public FileEntity$$Parcelable[] newArray(int size) {
            return new FileEntity$$Parcelable[size];
        }
    };

    public static FileEntity read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known key returns the file entity built earlier from this parcel, so shared logos stay
        // one object.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (FileEntity) identityMap.get(identity);
        }
        // Reserving and filling a key before the fields are read keeps the collection's numbering
        // in step with the writer's.
        int key = identityMap.reserve();
        FileEntity fileEntity = new FileEntity();
        identityMap.put(key, fileEntity);
        fileEntity.sourceUrl = parcel.readString();
        // A negative details flag means no dimensions follow, so the next value belongs to
        // whatever was written after this entity.
        if (parcel.readInt() < 0) {
            fileEntity.mediaDetails = null;
        } else {
            FileEntity.MediaDetails mediaDetails = new FileEntity.MediaDetails();
            int widthFlag = parcel.readInt();
            // Width and height each read a flag first; for a null one no int follows, matching the
            // write.
            mediaDetails.width = widthFlag < 0 ? null : parcel.readInt();
            int heightFlag = parcel.readInt();
            mediaDetails.height = heightFlag < 0 ? null : parcel.readInt();
            fileEntity.mediaDetails = mediaDetails;
        }
        // Registers the entity under the key from the parcel, so a later occurrence of that key
        // returns this instance.
        identityMap.put(identity, fileEntity);
        return fileEntity;
    }
}

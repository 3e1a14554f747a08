/*
 * Lets a MyCV travel through an Android Parcel. write emits an identity key and, for an instance
 * not yet in the map, the video width, path, the contact, experience and education sections, and
 * the video height. read mirrors that order exactly, delegating each section to its own wrapper
 * with the same IdentityCollection, so shared objects anywhere in the tree come back shared.
 * CREATOR starts a new identity map for every parcel.
 */
package ar.syvadex.tuvideocv.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MyCV$$Parcelable
        implements Parcelable,
                   ParcelWrapper<ar.syvadex.tuvideocv.model.MyCV>
{

    /**
     * The wrapped CV, handed back by getParcel.
     */
    private ar.syvadex.tuvideocv.model.MyCV myCV$$0;

    public static final Creator<MyCV$$Parcelable> CREATOR = new Creator<MyCV$$Parcelable>()
    {
        public ar.syvadex.tuvideocv.model.MyCV$$Parcelable createFromParcel(Parcel parcel)
        {
            return new ar.syvadex.tuvideocv.model.MyCV$$Parcelable(ar.syvadex.tuvideocv.model.MyCV$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public ar.syvadex.tuvideocv.model.MyCV$$Parcelable[] newArray(int size)
        {
            return new ar.syvadex.tuvideocv.model.MyCV$$Parcelable[size];
        }
    }

            ;

    public MyCV$$Parcelable(ar.syvadex.tuvideocv.model.MyCV myCV$$2)
    {
        myCV$$0 = myCV$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags)
    {
        write(myCV$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(ar.syvadex.tuvideocv.model.MyCV myCV$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1)
    {
        // -1 means this CV has not been written into the current parcel yet; any other value is
        // written alone as a back-reference.
        int i$$0 = identityMap$$1.getKey(myCV$$1);

        if (i$$0 != -1)
        {
            parcel$$1.writeInt(i$$0);
        }
        else
        {
            parcel$$1.writeInt(identityMap$$1.put(myCV$$1));


            parcel$$1.writeInt(myCV$$1.videoWidth);
            parcel$$1.writeString(myCV$$1.videoPath);
            // Each section is written by its own wrapper into the same parcel and identity map, so
            // the nested bytes follow the video path directly and must be read back in this same
            // order.
            ar.syvadex.tuvideocv.model.ContactData$$Parcelable.write(myCV$$1.contactData, parcel$$1, flags, identityMap$$1);
            ar.syvadex.tuvideocv.model.ExperienceData$$Parcelable.write(myCV$$1.experienceData, parcel$$1, flags, identityMap$$1);
            ar.syvadex.tuvideocv.model.EducationData$$Parcelable.write(myCV$$1.educationData, parcel$$1, flags, identityMap$$1);
            // Height comes after the three sections, apart from width, and read takes it back at
            // the same position.
            parcel$$1.writeInt(myCV$$1.videoHeight);
        }
    }

    public ar.syvadex.tuvideocv.model.MyCV getParcel()
    {
        return myCV$$0;
    }

    public static ar.syvadex.tuvideocv.model.MyCV read(Parcel parcel$$2, IdentityCollection identityMap$$2)
    {
        int i$$1 = parcel$$2.readInt();

        if (identityMap$$2.containsKey(i$$1))
        {
            if (identityMap$$2.isReserved(i$$1))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            else
            {
                return (ar.syvadex.tuvideocv.model.MyCV) identityMap$$2.get(i$$1);
            }
        }
        else
        {
            // The new CV is registered before its sections are read, so nested reads using the
            // same map can see it while it is still being filled.
            int i$$2 = identityMap$$2.reserve();
            ar.syvadex.tuvideocv.model.MyCV myCV$$3 = new ar
                    .syvadex.tuvideocv.model.MyCV();
            identityMap$$2.put(i$$2, myCV$$3);

            myCV$$3.videoWidth = parcel$$2.readInt();
            myCV$$3.videoPath = parcel$$2.readString();
            myCV$$3.contactData = ar
                    .syvadex.tuvideocv.model.ContactData$$Parcelable.read(parcel$$2, identityMap$$2);
            myCV$$3.experienceData = ar
                    .syvadex.tuvideocv.model.ExperienceData$$Parcelable.read(parcel$$2, identityMap$$2);
            myCV$$3.educationData = ar
                    .syvadex.tuvideocv.model.EducationData$$Parcelable.read(parcel$$2, identityMap$$2);
            myCV$$3.videoHeight = parcel$$2.readInt();
            // Registering under the key from the parcel lets later back-references to this CV
            // resolve to this instance.
            identityMap$$2.put(i$$1, myCV$$3);
            return myCV$$3;
        }
    }

    public int describeContents()
    {
        return 0;
    }
}

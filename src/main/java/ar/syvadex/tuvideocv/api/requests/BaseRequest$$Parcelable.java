/*
 * Wraps a BaseRequest so it can pass through an Android Parcel using Parceler's identity tracking.
 * Only an identity integer is written and no field data, so reading always yields either an
 * instance already seen in the same pass or a fresh default BaseRequest. The writeToParcel and
 * createFromParcel entry points each start a new IdentityCollection, which means shared references
 * are only resolved within a single write or read pass.
 */
package ar.syvadex.tuvideocv.api.requests;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BaseRequest$$Parcelable implements Parcelable, ParcelWrapper<BaseRequest>
{

    private BaseRequest baseRequest$$0;

    public BaseRequest$$Parcelable(BaseRequest baseRequest$$1)
    {
        baseRequest$$0 = baseRequest$$1;
    }

    public void writeToParcel(Parcel parcel$$0, int flags)
    {
        write(baseRequest$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(BaseRequest baseRequest$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0)
    {
        // getKey returns -1 when this instance has not yet been written in the current pass; any
        // other value is the key it was given earlier.
        int identity$$0 = identityMap$$0.getKey(baseRequest$$1);
        if (identity$$0 != -1)
        {
            parcel$$0.writeInt(identity$$0);
            return;
        }
        // First sighting: put assigns the next key and that key alone is written, since
        // BaseRequest has no fields to serialize.
        parcel$$0.writeInt(identityMap$$0.put(baseRequest$$1));
    }

    public BaseRequest getParcel()
    {
        return baseRequest$$0;
    }

    public static final Parcelable.Creator<BaseRequest$$Parcelable> CREATOR = new Creator<BaseRequest$$Parcelable>()
    {


        public BaseRequest$$Parcelable[] newArray(int size)
        {
            return new BaseRequest$$Parcelable[size];
        }

        public BaseRequest$$Parcelable createFromParcel(Parcel parcel$$0)
        {
            return new BaseRequest$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }
    };

    public static BaseRequest read(Parcel parcel$$0, IdentityCollection identityMap$$0)
    {
        int identity$$0 = parcel$$0.readInt();
        // A known identity means this instance was already built earlier in the same read pass, so
        // the same object is returned instead of a copy.
        if (identityMap$$0.containsKey(identity$$0))
        {
            // A reserved identity still has its construction in progress, so returning it would
            // hand back an unfinished object.
            if (identityMap$$0.isReserved(identity$$0))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (BaseRequest)identityMap$$0.get(identity$$0);
        }
        // The slot is reserved before construction so that a nested read of the same identity hits
        // the reserved check rather than recursing.
        int key$$0 = identityMap$$0.reserve();
        BaseRequest baseRequest$$1 = new BaseRequest();
        identityMap$$0.put(key$$0, baseRequest$$1);
        // Stored under both the reserved key and the identity from the parcel, so later references
        // to that identity resolve to this object.
        identityMap$$0.put(identity$$0, baseRequest$$1);
        return baseRequest$$1;
    }

    public int describeContents()
    {
        return 0;
    }

}

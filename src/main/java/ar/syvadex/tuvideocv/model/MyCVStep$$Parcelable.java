/*
 * Converts a MyCVStep to and from a Parcel: the step type by its constant name, then index and id
 * as plain ints. The identity scheme lets a step written twice in one parcel come back as one
 * shared object. read takes the values in the same order write puts them.
 */
package ar.syvadex.tuvideocv.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for MyCVStep. Order on the wire is identity, stepType, index, id; read must
 * follow it.
 */
public class MyCVStep$$Parcelable implements Parcelable, ParcelWrapper<MyCVStep> {

    private MyCVStep myCVStep$$0;

    public MyCVStep$$Parcelable(MyCVStep myCVStep) {
        myCVStep$$0 = myCVStep;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(myCVStep$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(MyCVStep myCVStep, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(myCVStep);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // Example: a VIDEO_QUESTION step at index 3 with id 0 writes its identity,
            // "VIDEO_QUESTION", 3 and 0.
            parcel.writeInt(identityMap.put(myCVStep));
            // Stored by name; read fails with IllegalArgumentException if the name is no longer a
            // constant.
            parcel.writeString(myCVStep.stepType == null ? null : myCVStep.stepType.name());
            // index and id are primitive ints, so they need no null flag.
            parcel.writeInt(myCVStep.index);
            parcel.writeInt(myCVStep.id);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public MyCVStep getParcel() {
        return myCVStep$$0;
    }

    public static final Creator<MyCVStep$$Parcelable> CREATOR = new Creator<MyCVStep$$Parcelable>() {
        @Override
        public MyCVStep$$Parcelable createFromParcel(Parcel parcel) {
            return new MyCVStep$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MyCVStep$$Parcelable[] newArray(int size) {
            return new MyCVStep$$Parcelable[size];
        }
    };

    public static MyCVStep read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known identity returns the step already read; a reserved one means it is still being
        // built, and read throws.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (MyCVStep) identityMap.get(identity);
        }
        int key = identityMap.reserve();
        MyCVStep myCVStep = new MyCVStep();
        identityMap.put(key, myCVStep);
        String stepType = parcel.readString();
        // Reordering StepType constants does not change what is read back, since the name, not the
        // ordinal, is stored; a null name gives a null stepType.
        myCVStep.stepType = stepType == null ? null : Enum.valueOf(MyCVStep.StepType.class, stepType);
        myCVStep.index = parcel.readInt();
        myCVStep.id = parcel.readInt();
        identityMap.put(identity, myCVStep);
        return myCVStep;
    }
}

/*
 * Lets an ApiError.ErrorType constant travel inside an Android Parcel as an identity id followed
 * by the constant's name. The first time a constant is written, its id and name go out; after that
 * only the id is written. read uses the same IdentityCollection to resolve a repeated id to the
 * constant it already rebuilt.
 */
package ar.syvadex.tuvideocv.api;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ApiError$ErrorType$$Parcelable
    implements Parcelable, ParcelWrapper<ar.syvadex.tuvideocv.api.ApiError.ErrorType> {

  private ar.syvadex.tuvideocv.api.ApiError.ErrorType errorType$$0;

  public ApiError$ErrorType$$Parcelable(ar.syvadex.tuvideocv.api.ApiError.ErrorType errorType$$2) {
    errorType$$0 = errorType$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(errorType$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(ar.syvadex.tuvideocv.api.ApiError.ErrorType errorType$$1, Parcel parcel$$1,
      int flags$$0, IdentityCollection identityMap$$0) {
    // getKey returns -1 for a constant not yet seen under this map.
    int identity$$0 = identityMap$$0.getKey(errorType$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      // The id is registered before the name is written, so later writes of the same constant emit
      // only the id.
      identity$$0 = identityMap$$0.put(errorType$$1);
      parcel$$1.writeInt(identity$$0);
      // null writes a null name, which read turns back into a null constant.
      parcel$$1.writeString(errorType$$1 == null ? null : errorType$$1.name());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public ar.syvadex.tuvideocv.api.ApiError.ErrorType getParcel() {
    return errorType$$0;
  }

  public static ar.syvadex.tuvideocv.api.ApiError.ErrorType read(Parcel parcel$$2,
      IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$2.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      // A reserved id means an object still under construction was referenced, which stops
      // deserialization.
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (ar.syvadex.tuvideocv.api.ApiError.ErrorType) identityMap$$1.get(identity$$1);
      }
    } else {
      // Unlike the other read methods there is no reserve step here, because a constant has no
      // nested fields that could refer back to it.
      String string$$0 = parcel$$2.readString();
      // Enum.valueOf throws IllegalArgumentException if the stored name matches no ErrorType
      // constant.
      ar.syvadex.tuvideocv.api.ApiError.ErrorType errorType$$3 = string$$0 == null ? null : Enum.valueOf(ar.syvadex.tuvideocv.api.ApiError.ErrorType.class, string$$0);
      // Recorded so a later id referring to this constant returns it without reading a name.
      identityMap$$1.put(identity$$1, errorType$$3);
      return errorType$$3;
    }
  }

  public static final Parcelable.Creator<ApiError$ErrorType$$Parcelable> CREATOR = new Parcelable.Creator<ApiError$ErrorType$$Parcelable>() {
    @Override
    public ApiError$ErrorType$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new ApiError$ErrorType$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public ApiError$ErrorType$$Parcelable[] newArray(int size) {
      return new ApiError$ErrorType$$Parcelable[size];
    }
  };
}

/*
 * Lets ApiError.ErrorExtraData travel inside an Android Parcel. write sends an identity id and
 * then the nullable status; read takes them back in the same order. A shared IdentityCollection
 * turns repeated objects into id references, so the same map must be passed through a whole
 * parcel.
 */
package ar.syvadex.tuvideocv.api;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ApiError$ErrorExtraData$$Parcelable
    implements Parcelable, ParcelWrapper<ar.syvadex.tuvideocv.api.ApiError.ErrorExtraData> {

  private ar.syvadex.tuvideocv.api.ApiError.ErrorExtraData errorExtraData$$0;

  public ApiError$ErrorExtraData$$Parcelable(ar.syvadex.tuvideocv.api.ApiError.ErrorExtraData errorExtraData$$2) {
    errorExtraData$$0 = errorExtraData$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(errorExtraData$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(ar.syvadex.tuvideocv.api.ApiError.ErrorExtraData errorExtraData$$1, Parcel parcel$$1,
      int flags$$0, IdentityCollection identityMap$$0) {
    // -1 means this object has not been written under this map yet; a repeat writes only its id.
    int identity$$0 = identityMap$$0.getKey(errorExtraData$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      // The id is registered before the status is written, so every later reference to this object
      // is written as an id alone.
      identity$$0 = identityMap$$0.put(errorExtraData$$1);
      parcel$$1.writeInt(identity$$0);
      // The nullable Integer becomes a flag followed by an optional value: a status of 404 writes
      // 1 and then 404, while null writes only -1.
      if (errorExtraData$$1.status == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(errorExtraData$$1.status);
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public ar.syvadex.tuvideocv.api.ApiError.ErrorExtraData getParcel() {
    return errorExtraData$$0;
  }

  public static ar.syvadex.tuvideocv.api.ApiError.ErrorExtraData read(Parcel parcel$$2,
      IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$2.readInt();
    // A known id that is still reserved belongs to an object under construction, so
    // deserialization cannot go on.
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (ar.syvadex.tuvideocv.api.ApiError.ErrorExtraData) identityMap$$1.get(identity$$1);
      }
    } else {
      // The blank instance fills the reserved slot before its fields are read, so any
      // back-reference during the read resolves to it.
      int ErrorExtraData$class$key$$0 = identityMap$$1.reserve();
      ar.syvadex.tuvideocv.api.ApiError.ErrorExtraData errorExtraData$$3 = new ar.syvadex.tuvideocv.api.ApiError.ErrorExtraData();
      identityMap$$1.put(ErrorExtraData$class$key$$0, errorExtraData$$3);
      int status$$index$$1 = parcel$$2.readInt();
      // A negative flag means null and no second int is read; any other flag is followed by the
      // status value.
      errorExtraData$$3.status = status$$index$$1 < 0 ? null : parcel$$2.readInt();
      // Stored under the parcel's id so later occurrences of that id return this same instance.
      identityMap$$1.put(identity$$1, errorExtraData$$3);
      return errorExtraData$$3;
    }
  }

  public static final Parcelable.Creator<ApiError$ErrorExtraData$$Parcelable> CREATOR = new Parcelable.Creator<ApiError$ErrorExtraData$$Parcelable>() {
    @Override
    public ApiError$ErrorExtraData$$Parcelable createFromParcel(Parcel parcel$$3) {
      // Each parcel gets its own map, matching the fresh map used in writeToParcel.
      return new ApiError$ErrorExtraData$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public ApiError$ErrorExtraData$$Parcelable[] newArray(int size) {
      return new ApiError$ErrorExtraData$$Parcelable[size];
    }
  };
}

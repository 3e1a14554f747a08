/*
 * Lets an ApiError travel inside an Android Parcel by writing its fields in a fixed order and
 * reading them back in that same order. write and read each carry one IdentityCollection per
 * parcel, so an object met a second time is written as its integer id only. The nested request,
 * extra data and error list reuse that map through their own wrappers or through recursive calls.
 * Any change to the field order in write must be matched in read, or every later value is misread.
 */
package ar.syvadex.tuvideocv.api;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ApiError$$Parcelable
    implements Parcelable, ParcelWrapper<ar.syvadex.tuvideocv.api.ApiError> {

  /**
   * The wrapped error, written by writeToParcel and handed back by getParcel.
   */
  private ar.syvadex.tuvideocv.api.ApiError apiError$$0;

  public ApiError$$Parcelable(ar.syvadex.tuvideocv.api.ApiError apiError$$2) {
    apiError$$0 = apiError$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // A fresh identity map per top-level write means ids start over for each parcel.
    write(apiError$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(ar.syvadex.tuvideocv.api.ApiError apiError$$1, Parcel parcel$$1,
      int flags$$0, IdentityCollection identityMap$$0) {
    // getKey gives -1 for an object not yet written; otherwise only its id goes out, and read
    // resolves that id to the instance it already built.
    int identity$$0 = identityMap$$0.getKey(apiError$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      // The id is recorded before any field is written, so an error that appears again inside its
      // own additionalErrors is written as just its id instead of recursing without end.
      identity$$0 = identityMap$$0.put(apiError$$1);
      parcel$$1.writeInt(identity$$0);
      ar.syvadex.tuvideocv.api.requests.BaseRequest$$Parcelable.write(apiError$$1.request, parcel$$1, flags$$0, identityMap$$0);
      parcel$$1.writeString(apiError$$1.code);
      parcel$$1.writeString(apiError$$1.responseBody);
      ApiError$ErrorExtraData$$Parcelable.write(apiError$$1.data, parcel$$1, flags$$0, identityMap$$0);
      // -1 marks a null list, while an empty list writes 0; read turns -1 back into null and 0
      // into an empty ArrayList.
      if (apiError$$1.additionalErrors == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(apiError$$1.additionalErrors.size());
        for (ar.syvadex.tuvideocv.api.ApiError apiError$$2 : apiError$$1.additionalErrors) {
          write(apiError$$2, parcel$$1, flags$$0, identityMap$$0);
        }
      }
      ar.syvadex.tuvideocv.api.ApiError.ErrorType errorType$$0 = apiError$$1.errorType;
      // Stored by constant name, so Enum.valueOf in read throws if that name no longer matches an
      // ErrorType constant.
      parcel$$1.writeString(errorType$$0 == null ? null : errorType$$0.name());
      parcel$$1.writeString(apiError$$1.message);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public ar.syvadex.tuvideocv.api.ApiError getParcel() {
    return apiError$$0;
  }

  public static ar.syvadex.tuvideocv.api.ApiError read(Parcel parcel$$2,
      IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$2.readInt();
    // A known id that is still reserved means the object is only half built, so deserialization
    // stops with an exception.
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (ar.syvadex.tuvideocv.api.ApiError) identityMap$$1.get(identity$$1);
      }
    } else {
      // The empty instance fills the reserved slot before any nested field is read, so
      // back-references met during those reads resolve to this object.
      int ApiError$class$key$$0 = identityMap$$1.reserve();
      ar.syvadex.tuvideocv.api.ApiError apiError$$3 = new ar.syvadex.tuvideocv.api.ApiError();
      identityMap$$1.put(ApiError$class$key$$0, apiError$$3);
      apiError$$3.request = ar.syvadex.tuvideocv.api.requests.BaseRequest$$Parcelable.read(parcel$$2, identityMap$$1);
      apiError$$3.code = parcel$$2.readString();
      apiError$$3.responseBody = parcel$$2.readString();
      apiError$$3.data = ApiError$ErrorExtraData$$Parcelable.read(parcel$$2, identityMap$$1);
      int size$$0 = parcel$$2.readInt();
      // A negative size, meaning the list was null, gives a capacity of 0 and a null field below.
      java.util.ArrayList<ar.syvadex.tuvideocv.api.ApiError> list$$0 = new java.util.ArrayList<ar.syvadex.tuvideocv.api.ApiError>(size$$0 < 0 ? 0 : size$$0);
      for (int i$$0 = 0; i$$0 < size$$0; i$$0++) {
        java.util.ArrayList<ar.syvadex.tuvideocv.api.ApiError> list$$1 = list$$0;
        list$$1.add(read(parcel$$2, identityMap$$1));
      }
      apiError$$3.additionalErrors = size$$0 < 0 ? null : list$$0;
      String string$$0 = parcel$$2.readString();
      apiError$$3.errorType = string$$0 == null ? null : Enum.valueOf(ar.syvadex.tuvideocv.api.ApiError.ErrorType.class, string$$0);
      apiError$$3.message = parcel$$2.readString();
      // Records the finished error under the id read from the parcel, so later occurrences of that
      // id return it.
      identityMap$$1.put(identity$$1, apiError$$3);
      return apiError$$3;
    }
  }

  public static final Parcelable.Creator<ApiError$$Parcelable> CREATOR = new Parcelable.Creator<ApiError$$Parcelable>() {
    @Override
    public ApiError$$Parcelable createFromParcel(Parcel parcel$$3) {
      // Each parcel is read with its own map, matching the fresh map used in writeToParcel.
      return new ApiError$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public ApiError$$Parcelable[] newArray(int size) {
      return new ApiError$$Parcelable[size];
    }
  };
}

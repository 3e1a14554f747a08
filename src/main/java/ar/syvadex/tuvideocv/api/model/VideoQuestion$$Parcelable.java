/*
 * Copies a VideoQuestion into an Android Parcel and back, using the same identity-key scheme as
 * the other wrappers. Every field is a primitive or a String, so nothing is delegated to another
 * wrapper and no list layout is needed. The booleans go in as 1 or 0 ints and the id as a long.
 * read must follow the field order of write exactly.
 */
package ar.syvadex.tuvideocv.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VideoQuestion$$Parcelable
    implements Parcelable, ParcelWrapper<VideoQuestion>
{

  public static final Parcelable.Creator<VideoQuestion$$Parcelable> CREATOR = new Parcelable.Creator<VideoQuestion$$Parcelable>() {

    @Override
    public VideoQuestion$$Parcelable createFromParcel(Parcel parcel) {
      // Each top-level read gets its own identity collection.
      return new VideoQuestion$$Parcelable(VideoQuestion$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public VideoQuestion$$Parcelable[] newArray(int size) {
      return new VideoQuestion$$Parcelable[size];
    }

  };
  private VideoQuestion videoQuestion$$0;

  public VideoQuestion$$Parcelable(VideoQuestion videoQuestion) {
    videoQuestion$$0 = videoQuestion;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(videoQuestion$$0, parcel, flags, new IdentityCollection());
  }

  /**
   * Writes the key first; a question already written in this operation is written as its key
   * alone.
   */
  public static void write(VideoQuestion videoQuestion, Parcel parcel, int flags, IdentityCollection identityCollection) {
    int key = identityCollection.getKey(videoQuestion);
    if (key != -1) {
      parcel.writeInt(key);
      return;
    }
    // The fresh key comes before the fields so the reader can register the instance first.
    parcel.writeInt(identityCollection.put(videoQuestion));
    parcel.writeInt(videoQuestion.duration);
    // The booleans go in as ints, for example alreadyCompressed true gives 1 and false gives 0.
    parcel.writeInt(videoQuestion.alreadyCompressed ? 1 : 0);
    // Parcel strings may be null, and the recording paths really are null until their getters
    // first compute them.
    parcel.writeString(videoQuestion.recordingCompressedPath);
    parcel.writeString(videoQuestion.tip);
    parcel.writeLong(videoQuestion.id);
    parcel.writeString(videoQuestion.shortTitle);
    parcel.writeString(videoQuestion.title);
    parcel.writeInt(videoQuestion.alreadyUploaded ? 1 : 0);
    parcel.writeString(videoQuestion.recordingRawPath);
  }

  @Override
  public VideoQuestion getParcel() {
    return videoQuestion$$0;
  }

  /**
   * Returns the instance already built for a known key, or else builds a new one from the fields
   * in write order.
   */
  public static VideoQuestion read(Parcel parcel, IdentityCollection identityCollection) {
    int identity = parcel.readInt();
    if (identityCollection.containsKey(identity)) {
      // A key that is reserved but not yet complete means an instance loop, and reading stops with
      // an exception.
      if (identityCollection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (VideoQuestion) identityCollection.get(identity);
      }
    } else {
      int reservation = identityCollection.reserve();
      VideoQuestion videoQuestion = new VideoQuestion();
      identityCollection.put(reservation, videoQuestion);
      videoQuestion.duration = parcel.readInt();
      // Only the value 1 reads as true.
      videoQuestion.alreadyCompressed = parcel.readInt() == 1;
      videoQuestion.recordingCompressedPath = parcel.readString();
      videoQuestion.tip = parcel.readString();
      videoQuestion.id = parcel.readLong();
      videoQuestion.shortTitle = parcel.readString();
      videoQuestion.title = parcel.readString();
      videoQuestion.alreadyUploaded = parcel.readInt() == 1;
      videoQuestion.recordingRawPath = parcel.readString();
      // Binds the parcel's key to the completed question so later references resolve to it.
      identityCollection.put(identity, videoQuestion);
      return videoQuestion;
    }
  }

}

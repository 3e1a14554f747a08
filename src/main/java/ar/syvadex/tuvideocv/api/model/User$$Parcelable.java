/*
 * Copies a User into an Android Parcel and back, one field at a time in a fixed order. Nested
 * TaxonomyTerm, JobExperience and FileEntity values are handed to the static write and read
 * methods of their own wrappers. All of these calls share one Parceler IdentityCollection per
 * top-level operation. An object met a second time is written as its key alone, and when read back
 * it becomes the same instance. read must consume values in exactly the order write produced them,
 * so any field added or moved has to change in both methods at the same position.
 */
package ar.syvadex.tuvideocv.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import ar.syvadex.tuvideocv.api.model.wordpress.FileEntity$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class User$$Parcelable
    implements Parcelable, ParcelWrapper<User>
{

  /**
   * Android calls this creator to rebuild wrappers from a parcel; newArray only allocates an empty
   * array of the requested length.
   */
  public static final Parcelable.Creator<User$$Parcelable> CREATOR = new Parcelable.Creator<User$$Parcelable>() {

    @Override
    public User$$Parcelable createFromParcel(Parcel parcel) {
      // Each top-level unparcel starts a fresh IdentityCollection, so keys from one parcel never
      // resolve against objects from another.
      return new User$$Parcelable(User$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public User$$Parcelable[] newArray(int size) {
      return new User$$Parcelable[size];
    }

  };
  /**
   * The wrapped User, set once by the constructor and handed back unchanged by getParcel.
   */
  private User user$$0;

  public User$$Parcelable(User user) {
    user$$0 = user;
  }

  @Override
  public int describeContents() {
    // Declares no special contents such as file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // As in the creator, every top-level write gets its own identity collection, which then
    // travels through every nested write.
    write(user$$0, parcel, flags, new IdentityCollection());
  }

  /**
   * Writes the identity key first and then every field; nested values reuse the same
   * identityCollection, so shared references stay shared.
   */
  public static void write(User user, Parcel parcel, int flags, IdentityCollection identityCollection) {
    // A result of -1 means this exact instance has not been written yet in this operation.
    int key = identityCollection.getKey(user);
    if (key != -1) {
      // Already written earlier, so only its key goes out and the reader resolves it to the
      // instance it already built.
      parcel.writeInt(key);
      return;
    }
    // The new key is written before any field so the reader can register the instance before it
    // reads nested records.
    parcel.writeInt(identityCollection.put(user));
    // Lists use a length prefix: -1 stands for null, otherwise the size comes first and then each
    // element. For example, two gender terms give 2 followed by two term records. An empty list
    // writes only 0 and reads back as an empty list, not null.
    if (user.gender == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(user.gender.size());
      for (TaxonomyTerm term : user.gender) {
        TaxonomyTerm$$Parcelable.write(term, parcel, flags, identityCollection);
      }
    }
    // Android's Parcel.writeString accepts null, so plain string fields need no null flag.
    parcel.writeString(user.description);
    if (user.availability == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(user.availability.size());
      for (TaxonomyTerm term : user.availability) {
        TaxonomyTerm$$Parcelable.write(term, parcel, flags, identityCollection);
      }
    }
    parcel.writeString(user.floorApartment);
    parcel.writeString(user.civilStatus);
    parcel.writeString(user.institution);
    if (user.educationLevel == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(user.educationLevel.size());
      for (TaxonomyTerm term : user.educationLevel) {
        TaxonomyTerm$$Parcelable.write(term, parcel, flags, identityCollection);
      }
    }
    if (user.specialCertifications == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(user.specialCertifications.size());
      for (TaxonomyTerm term : user.specialCertifications) {
        TaxonomyTerm$$Parcelable.write(term, parcel, flags, identityCollection);
      }
    }
    if (user.interestAreas == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(user.interestAreas.size());
      for (TaxonomyTerm term : user.interestAreas) {
        TaxonomyTerm$$Parcelable.write(term, parcel, flags, identityCollection);
      }
    }
    // A nullable Integer becomes a flag followed by a value: null writes only -1, and an id of 42
    // writes 1 and then 42.
    if (user.id == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(user.id.intValue());
    }
    // The nullable Boolean uses the same flag, with the value as 1 or 0: true writes 1,1, false
    // writes 1,0, and null writes only -1.
    if (user.isProcessingVideoCv == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(user.isProcessingVideoCv.booleanValue() ? 1 : 0);
    }
    parcel.writeString(user.careerName);
    parcel.writeString(user.email);
    parcel.writeString(user.dni);
    parcel.writeString(user.address);
    if (user.specialQualities == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(user.specialQualities.size());
      for (TaxonomyTerm term : user.specialQualities) {
        TaxonomyTerm$$Parcelable.write(term, parcel, flags, identityCollection);
      }
    }
    if (user.languages == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(user.languages.size());
      for (TaxonomyTerm term : user.languages) {
        TaxonomyTerm$$Parcelable.write(term, parcel, flags, identityCollection);
      }
    }
    parcel.writeString(user.wantedSalary);
    // The photo's encoding is defined by the FileEntity wrapper; read picks it up at the matching
    // position, after wantedSalary.
    FileEntity$$Parcelable.write(user.photo, parcel, flags, identityCollection);
    if (user.educationAreas == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(user.educationAreas.size());
      for (TaxonomyTerm term : user.educationAreas) {
        TaxonomyTerm$$Parcelable.write(term, parcel, flags, identityCollection);
      }
    }
    parcel.writeString(user.birthDate);
    if (user.informaticSkills == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(user.informaticSkills.size());
      for (TaxonomyTerm term : user.informaticSkills) {
        TaxonomyTerm$$Parcelable.write(term, parcel, flags, identityCollection);
      }
    }
    FileEntity$$Parcelable.write(user.videoCv, parcel, flags, identityCollection);
    parcel.writeString(user.nationality);
    parcel.writeString(user.phone);
    parcel.writeString(user.name);
    if (user.jobExperiences == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(user.jobExperiences.size());
      // Job experiences use the same length-prefixed layout, with each element written by the
      // JobExperience wrapper.
      for (JobExperience experience : user.jobExperiences) {
        JobExperience$$Parcelable.write(experience, parcel, flags, identityCollection);
      }
    }
    // username is the last value written, and read also takes it last.
    parcel.writeString(user.username);
  }

  @Override
  public User getParcel() {
    return user$$0;
  }

  /**
   * Reads the identity key and returns either an instance already built under that key or a newly
   * filled User.
   */
  public static User read(Parcel parcel, IdentityCollection identityCollection) {
    int identity = parcel.readInt();
    // A known key that is still only reserved means an object refers back to one still being
    // built, so reading stops with an exception. A completed key returns the shared instance.
    if (identityCollection.containsKey(identity)) {
      if (identityCollection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (User) identityCollection.get(identity);
      }
    } else {
      // Reserves a key and binds the new, still empty User to it before any nested record is read.
      int reservation = identityCollection.reserve();
      User user = new User();
      identityCollection.put(reservation, user);
      // A negative count restores null, mirroring the -1 written for null lists; a count of 0
      // yields an empty ArrayList.
      int genderSize = parcel.readInt();
      ArrayList<TaxonomyTerm> genderList;
      if (genderSize < 0) {
        genderList = null;
      } else {
        // The list is created with room for exactly the recorded count.
        genderList = new ArrayList<>(genderSize);
        for (int index = 0; index < genderSize; index++) {
          genderList.add(TaxonomyTerm$$Parcelable.read(parcel, identityCollection));
        }
      }
      user.gender = genderList;
      user.description = parcel.readString();
      int availabilitySize = parcel.readInt();
      ArrayList<TaxonomyTerm> availabilityList;
      if (availabilitySize < 0) {
        availabilityList = null;
      } else {
        availabilityList = new ArrayList<>(availabilitySize);
        for (int index = 0; index < availabilitySize; index++) {
          availabilityList.add(TaxonomyTerm$$Parcelable.read(parcel, identityCollection));
        }
      }
      user.availability = availabilityList;
      user.floorApartment = parcel.readString();
      user.civilStatus = parcel.readString();
      user.institution = parcel.readString();
      int educationLevelSize = parcel.readInt();
      ArrayList<TaxonomyTerm> educationLevelList;
      if (educationLevelSize < 0) {
        educationLevelList = null;
      } else {
        educationLevelList = new ArrayList<>(educationLevelSize);
        for (int index = 0; index < educationLevelSize; index++) {
          educationLevelList.add(TaxonomyTerm$$Parcelable.read(parcel, identityCollection));
        }
      }
      user.educationLevel = educationLevelList;
      int specialCertificationsSize = parcel.readInt();
      ArrayList<TaxonomyTerm> specialCertificationsList;
      if (specialCertificationsSize < 0) {
        specialCertificationsList = null;
      } else {
        specialCertificationsList = new ArrayList<>(specialCertificationsSize);
        for (int index = 0; index < specialCertificationsSize; index++) {
          specialCertificationsList.add(TaxonomyTerm$$Parcelable.read(parcel, identityCollection));
        }
      }
      user.specialCertifications = specialCertificationsList;
      int interestAreasSize = parcel.readInt();
      ArrayList<TaxonomyTerm> interestAreasList;
      if (interestAreasSize < 0) {
        interestAreasList = null;
      } else {
        interestAreasList = new ArrayList<>(interestAreasSize);
        for (int index = 0; index < interestAreasSize; index++) {
          interestAreasList.add(TaxonomyTerm$$Parcelable.read(parcel, identityCollection));
        }
      }
      user.interestAreas = interestAreasList;
      Integer id;
      // The first int is only the null flag; the value int is read only when the flag is
      // non-negative, matching the flag-then-value layout.
      if (parcel.readInt() < 0) {
        id = null;
      } else {
        id = Integer.valueOf(parcel.readInt());
      }
      user.id = id;
      Boolean processingVideoCv;
      if (parcel.readInt() < 0) {
        processingVideoCv = null;
      } else {
        // Any stored value other than 1 reads back as false.
        processingVideoCv = Boolean.valueOf(parcel.readInt() == 1);
      }
      user.isProcessingVideoCv = processingVideoCv;
      user.careerName = parcel.readString();
      user.email = parcel.readString();
      user.dni = parcel.readString();
      user.address = parcel.readString();
      int specialQualitiesSize = parcel.readInt();
      ArrayList<TaxonomyTerm> specialQualitiesList;
      if (specialQualitiesSize < 0) {
        specialQualitiesList = null;
      } else {
        specialQualitiesList = new ArrayList<>(specialQualitiesSize);
        for (int index = 0; index < specialQualitiesSize; index++) {
          specialQualitiesList.add(TaxonomyTerm$$Parcelable.read(parcel, identityCollection));
        }
      }
      user.specialQualities = specialQualitiesList;
      int languagesSize = parcel.readInt();
      ArrayList<TaxonomyTerm> languagesList;
      if (languagesSize < 0) {
        languagesList = null;
      } else {
        languagesList = new ArrayList<>(languagesSize);
        for (int index = 0; index < languagesSize; index++) {
          languagesList.add(TaxonomyTerm$$Parcelable.read(parcel, identityCollection));
        }
      }
      user.languages = languagesList;
      user.wantedSalary = parcel.readString();
      // photo sits here in the stream, between wantedSalary and the educationAreas count, just as
      // write placed it.
      user.photo = FileEntity$$Parcelable.read(parcel, identityCollection);
      int educationAreasSize = parcel.readInt();
      ArrayList<TaxonomyTerm> educationAreasList;
      if (educationAreasSize < 0) {
        educationAreasList = null;
      } else {
        educationAreasList = new ArrayList<>(educationAreasSize);
        for (int index = 0; index < educationAreasSize; index++) {
          educationAreasList.add(TaxonomyTerm$$Parcelable.read(parcel, identityCollection));
        }
      }
      user.educationAreas = educationAreasList;
      user.birthDate = parcel.readString();
      int informaticSkillsSize = parcel.readInt();
      ArrayList<TaxonomyTerm> informaticSkillsList;
      if (informaticSkillsSize < 0) {
        informaticSkillsList = null;
      } else {
        informaticSkillsList = new ArrayList<>(informaticSkillsSize);
        for (int index = 0; index < informaticSkillsSize; index++) {
          informaticSkillsList.add(TaxonomyTerm$$Parcelable.read(parcel, identityCollection));
        }
      }
      user.informaticSkills = informaticSkillsList;
      user.videoCv = FileEntity$$Parcelable.read(parcel, identityCollection);
      user.nationality = parcel.readString();
      user.phone = parcel.readString();
      user.name = parcel.readString();
      int jobExperiencesSize = parcel.readInt();
      ArrayList<JobExperience> jobExperiencesList;
      if (jobExperiencesSize < 0) {
        jobExperiencesList = null;
      } else {
        jobExperiencesList = new ArrayList<>(jobExperiencesSize);
        for (int index = 0; index < jobExperiencesSize; index++) {
          jobExperiencesList.add(JobExperience$$Parcelable.read(parcel, identityCollection));
        }
      }
      user.jobExperiences = jobExperiencesList;
      user.username = parcel.readString();
      // Binds the parcel's identity key to the finished user so later records carrying that key
      // resolve to this instance.
      identityCollection.put(identity, user);
      return user;
    }
  }

}

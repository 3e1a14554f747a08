/*
 * Converts a TaxonomiesList to and from an Android Parcel using the Parceler runtime. write
 * records an identity number for the object. The first time the object is met, it also writes the
 * eleven term lists in a fixed order, each as a size (or -1 for null) followed by its elements,
 * written by the Taxonomy or TaxonomyTerm wrappers. read consumes the same numbers in the same
 * order, rebuilds each list as an ArrayList, and uses the IdentityCollection to return an instance
 * already built for a repeated identity. CREATOR calls read when Android rebuilds the wrapper.
 */
package ar.syvadex.tuvideocv.model;

import android.os.Parcelable;

import ar.syvadex.tuvideocv.api.model.Taxonomy;
import ar.syvadex.tuvideocv.api.model.Taxonomy$$Parcelable;
import ar.syvadex.tuvideocv.api.model.TaxonomyTerm;
import ar.syvadex.tuvideocv.api.model.TaxonomyTerm$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TaxonomiesList$$Parcelable implements Parcelable, ParcelWrapper<TaxonomiesList> {

    /**
     * Model being wrapped; it comes from the constructor or from read via CREATOR, and getParcel
     * returns it unchanged.
     */
    private TaxonomiesList taxonomiesList;

    public TaxonomiesList$$Parcelable(TaxonomiesList taxonomiesList) {
        this.taxonomiesList = taxonomiesList;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        // Each top-level write starts a fresh IdentityCollection, so identity numbers are shared
        // only among objects written during this call; createFromParcel likewise starts a fresh
        // one for reading.
        write(taxonomiesList, parcel, flags, new IdentityCollection());
    }

    /**
     * Static and taking the identity map as a parameter, so a caller writing several objects into
     * one parcel can share a single map. The order of the eleven lists below must match the order
     * read consumes them; reordering only one side shifts every later value in the stream.
     */
    public static void write(TaxonomiesList taxonomiesList, android.os.Parcel parcel, int parcelableFlags, IdentityCollection identityMap) {
        // getKey yields -1 when this object has not yet been written with this map. Any other
        // value means it is already in the parcel, so only that number is written as a
        // back-reference, with no list data after it.
        int identity = identityMap.getKey(taxonomiesList);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put registers the object and returns its new number, which is written ahead of the
            // lists so that it comes first in the stream, just as read expects.
            parcel.writeInt(identityMap.put(taxonomiesList));
            // A null list is written as -1 and an empty one as 0, so read can tell them apart. For
            // example, null gives the single int -1, while a list of two terms gives 2 followed by
            // the two term records.
            if (taxonomiesList.specialQualities == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(taxonomiesList.specialQualities.size());
                for (TaxonomyTerm taxonomyTerm : taxonomiesList.specialQualities) {
                    TaxonomyTerm$$Parcelable.write(taxonomyTerm, parcel, parcelableFlags, identityMap);
                }
            }
            if (taxonomiesList.languages == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(taxonomiesList.languages.size());
                for (TaxonomyTerm taxonomyTerm1 : taxonomiesList.languages) {
                    TaxonomyTerm$$Parcelable.write(taxonomyTerm1, parcel, parcelableFlags, identityMap);
                }
            }
            // The taxonomies list sits third in the stream, between languages and
            // specialCertifications, and goes through the Taxonomy wrapper instead of the
            // TaxonomyTerm one.
            if (taxonomiesList.taxonomies == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(taxonomiesList.taxonomies.size());
                for (Taxonomy taxonomy : taxonomiesList.taxonomies) {
                    Taxonomy$$Parcelable.write(taxonomy, parcel, parcelableFlags, identityMap);
                }
            }
            if (taxonomiesList.specialCertifications == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(taxonomiesList.specialCertifications.size());
                for (TaxonomyTerm taxonomyTerm2 : taxonomiesList.specialCertifications) {
                    TaxonomyTerm$$Parcelable.write(taxonomyTerm2, parcel, parcelableFlags, identityMap);
                }
            }
            if (taxonomiesList.jobTitles == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(taxonomiesList.jobTitles.size());
                for (TaxonomyTerm taxonomyTerm3 : taxonomiesList.jobTitles) {
                    TaxonomyTerm$$Parcelable.write(taxonomyTerm3, parcel, parcelableFlags, identityMap);
                }
            }
            if (taxonomiesList.educationLevels == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(taxonomiesList.educationLevels.size());
                for (TaxonomyTerm taxonomyTerm4 : taxonomiesList.educationLevels) {
                    TaxonomyTerm$$Parcelable.write(taxonomyTerm4, parcel, parcelableFlags, identityMap);
                }
            }
            if (taxonomiesList.genders == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(taxonomiesList.genders.size());
                for (TaxonomyTerm taxonomyTerm5 : taxonomiesList.genders) {
                    TaxonomyTerm$$Parcelable.write(taxonomyTerm5, parcel, parcelableFlags, identityMap);
                }
            }
            if (taxonomiesList.areas == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(taxonomiesList.areas.size());
                for (TaxonomyTerm taxonomyTerm6 : taxonomiesList.areas) {
                    TaxonomyTerm$$Parcelable.write(taxonomyTerm6, parcel, parcelableFlags, identityMap);
                }
            }
            if (taxonomiesList.educationAreas == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(taxonomiesList.educationAreas.size());
                for (TaxonomyTerm taxonomyTerm7 : taxonomiesList.educationAreas) {
                    TaxonomyTerm$$Parcelable.write(taxonomyTerm7, parcel, parcelableFlags, identityMap);
                }
            }
            if (taxonomiesList.availability == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(taxonomiesList.availability.size());
                for (TaxonomyTerm taxonomyTerm8 : taxonomiesList.availability) {
                    TaxonomyTerm$$Parcelable.write(taxonomyTerm8, parcel, parcelableFlags, identityMap);
                }
            }
            if (taxonomiesList.informaticSkills == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(taxonomiesList.informaticSkills.size());
                for (TaxonomyTerm taxonomyTerm9 : taxonomiesList.informaticSkills) {
                    TaxonomyTerm$$Parcelable.write(taxonomyTerm9, parcel, parcelableFlags, identityMap);
                }
            }
        }
    }

    /**
     * 0 flags no special contents, such as file descriptors, for this parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public TaxonomiesList getParcel() {
        return taxonomiesList;
    }

    /**
     * Android looks up this public static field by name to rebuild the wrapper from a parcel;
     * newArray only allocates an array of nulls of the given size.
     */
    public static final Creator<TaxonomiesList$$Parcelable> CREATOR = new Creator<TaxonomiesList$$Parcelable>() {

        @Override
        public TaxonomiesList$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new TaxonomiesList$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public TaxonomiesList$$Parcelable[] newArray(int size) {
            return new TaxonomiesList$$Parcelable[size];
        }
    };

    /**
     * Mirrors write: it reads the identity int and then, for a new identity, the eleven
     * size-prefixed lists in the order write emitted them. The identity map passed in must be the
     * one used for every other object read from this parcel, or back-references will not resolve.
     */
    public static TaxonomiesList read(android.os.Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        // An identity already in the map means this object was read earlier. Its instance is
        // returned without reading anything more, matching write's back-reference, which has no
        // list data after it.
        if (identityCollection.containsKey(identity)) {
            // An identity the collection reports as reserved is treated as a construction loop and
            // ends the read with a ParcelerRuntimeException.
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (TaxonomiesList) identityCollection.get(identity);
        }

        // A slot is reserved and the empty instance is stored in it before any list is read, so
        // the instance is already in the map while its nested elements are being read.
        int key = identityCollection.reserve();
        TaxonomiesList taxonomiesList = new TaxonomiesList();
        identityCollection.put(key, taxonomiesList);
        // Each list starts with the size that write stored. A negative size leaves the field null,
        // 0 gives an empty ArrayList, and n reads n elements. For example, a size of 2 creates an
        // ArrayList with capacity 2 and calls the TaxonomyTerm reader twice.
        int specialQualitiesSize = parcel.readInt();
        // The rebuilt list is always an ArrayList, whatever List type the field held when it was
        // written.
        ArrayList<TaxonomyTerm> taxonomyTermList = specialQualitiesSize < 0 ? null : new ArrayList<TaxonomyTerm>(specialQualitiesSize);
        // With a negative size the loop body never runs, so the null list is never dereferenced.
        for (int i = 0; i < specialQualitiesSize; i++) {
            taxonomyTermList.add(ar.syvadex.tuvideocv.api.model.TaxonomyTerm$$Parcelable.read(parcel, identityCollection));
        }
        taxonomiesList.specialQualities = taxonomyTermList;
        int languagesSize = parcel.readInt();
        ArrayList<TaxonomyTerm> taxonomyTermList1 = languagesSize < 0 ? null : new ArrayList<TaxonomyTerm>(languagesSize);
        for (int i1 = 0; i1 < languagesSize; i1++) {
            taxonomyTermList1.add(ar.syvadex.tuvideocv.api.model.TaxonomyTerm$$Parcelable.read(parcel, identityCollection));
        }
        taxonomiesList.languages = taxonomyTermList1;
        // Third size read, matching write's order; its elements go through the Taxonomy reader.
        int taxonomiesSize = parcel.readInt();
        ArrayList<Taxonomy> taxonomyList = taxonomiesSize < 0 ? null : new ArrayList<Taxonomy>(taxonomiesSize);
        for (int i2 = 0; i2 < taxonomiesSize; i2++) {
            taxonomyList.add(ar.syvadex.tuvideocv.api.model.Taxonomy$$Parcelable.read(parcel, identityCollection));
        }
        taxonomiesList.taxonomies = taxonomyList;
        int specialCertificationsSize = parcel.readInt();
        ArrayList<TaxonomyTerm> taxonomyTermList2 = specialCertificationsSize < 0 ? null : new ArrayList<TaxonomyTerm>(specialCertificationsSize);
        for (int i3 = 0; i3 < specialCertificationsSize; i3++) {
            taxonomyTermList2.add(TaxonomyTerm$$Parcelable.read(parcel, identityCollection));
        }
        taxonomiesList.specialCertifications = taxonomyTermList2;
        int jobTitlesSize = parcel.readInt();
        ArrayList<TaxonomyTerm> taxonomyTermList3 = jobTitlesSize < 0 ? null : new ArrayList<TaxonomyTerm>(jobTitlesSize);
        for (int i4 = 0; i4 < jobTitlesSize; i4++) {
            taxonomyTermList3.add(ar.syvadex.tuvideocv.api.model.TaxonomyTerm$$Parcelable.read(parcel, identityCollection));
        }
        taxonomiesList.jobTitles = taxonomyTermList3;
        int educationLevelsSize = parcel.readInt();
        ArrayList<TaxonomyTerm> taxonomyTermList4 = educationLevelsSize < 0 ? null : new ArrayList<TaxonomyTerm>(educationLevelsSize);
        for (int i5 = 0; i5 < educationLevelsSize; i5++) {
            taxonomyTermList4.add(ar.syvadex.tuvideocv.api.model.TaxonomyTerm$$Parcelable.read(parcel, identityCollection));
        }
        taxonomiesList.educationLevels = taxonomyTermList4;
        int gendersSize = parcel.readInt();
        ArrayList<TaxonomyTerm> taxonomyTermList5 = gendersSize < 0 ? null : new ArrayList<TaxonomyTerm>(gendersSize);
        for (int i6 = 0; i6 < gendersSize; i6++) {
            taxonomyTermList5.add(ar.syvadex.tuvideocv.api.model.TaxonomyTerm$$Parcelable.read(parcel, identityCollection));
        }
        taxonomiesList.genders = taxonomyTermList5;
        int areasSize = parcel.readInt();
        ArrayList<TaxonomyTerm> taxonomyTermList6 = areasSize < 0 ? null : new ArrayList<TaxonomyTerm>(areasSize);
        for (int i7 = 0; i7 < areasSize; i7++) {
            taxonomyTermList6.add(ar.syvadex.tuvideocv.api.model.TaxonomyTerm$$Parcelable.read(parcel, identityCollection));
        }
        taxonomiesList.areas = taxonomyTermList6;
        int educationAreasSize = parcel.readInt();
        ArrayList<TaxonomyTerm> taxonomyTermList7 = educationAreasSize < 0 ? null : new ArrayList<TaxonomyTerm>(educationAreasSize);
        for (int i8 = 0; i8 < educationAreasSize; i8++) {
            taxonomyTermList7.add(ar.syvadex.tuvideocv.api.model.TaxonomyTerm$$Parcelable.read(parcel, identityCollection));
        }
        taxonomiesList.educationAreas = taxonomyTermList7;
        int availabilitySize = parcel.readInt();
        ArrayList<TaxonomyTerm> taxonomyTermList8 = availabilitySize < 0 ? null : new ArrayList<TaxonomyTerm>(availabilitySize);
        for (int i9 = 0; i9 < availabilitySize; i9++) {
            taxonomyTermList8.add(ar.syvadex.tuvideocv.api.model.TaxonomyTerm$$Parcelable.read(parcel, identityCollection));
        }
        taxonomiesList.availability = taxonomyTermList8;
        int informaticSkillsSize = parcel.readInt();
        ArrayList<TaxonomyTerm> taxonomyTermList9 = informaticSkillsSize < 0 ? null : new ArrayList<TaxonomyTerm>(informaticSkillsSize);
        for (int i10 = 0; i10 < informaticSkillsSize; i10++) {
            taxonomyTermList9.add(ar.syvadex.tuvideocv.api.model.TaxonomyTerm$$Parcelable.read(parcel, identityCollection));
        }
        taxonomiesList.informaticSkills = taxonomyTermList9;
        // The finished instance is also stored under the identity number taken from the parcel, so
        // a later back-reference to that number returns it.
        identityCollection.put(identity, taxonomiesList);
        return taxonomiesList;
    }

}

/*
 * Wraps a MyCVContext so Android can carry it in a Parcel, and rebuilds it on the other side.
 * `write` emits every field in a fixed order, and `read` consumes them in exactly that same order,
 * so the two sequences must always be changed together. A single IdentityCollection is threaded
 * through all nested writes and reads. An object met a second time is written as just its identity
 * int, and on reading it resolves to the instance already built. Nested model types are delegated
 * to their own generated `$$Parcelable` write/read pairs.
 */
package ar.syvadex.tuvideocv.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable holder: on the sending side it wraps an existing MyCVContext, and on the receiving
 * side CREATOR fills it from `read`.
 */
public class MyCVContext$$Parcelable implements Parcelable, ParcelWrapper<ar.syvadex.tuvideocv.model.MyCVContext> {

    /**
     * The wrapped instance, returned unchanged by getParcel.
     */
    private ar.syvadex.tuvideocv.model.MyCVContext myCVContext$$2;

    public MyCVContext$$Parcelable(ar.syvadex.tuvideocv.model.MyCVContext myCVContext$$4) {
        myCVContext$$2 = myCVContext$$4;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // Each top-level write starts a fresh identity table, so identities are only shared within
        // one parcel operation.
        write(myCVContext$$2, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Writes the object's identity int first, then (only the first time this object is seen in
     * identityMap$$0) its fields.
     */
    public static void write(ar.syvadex.tuvideocv.model.MyCVContext myCVContext$$0, Parcel parcel$$3, int flags, IdentityCollection identityMap$$0) {
        // -1 means this instance has not been written yet during this operation.
        int identity$$0 = identityMap$$0.getKey(myCVContext$$0);
        // Already written: only its identity goes out, and `read` will hand back the earlier
        // instance for it.
        if (identity$$0 != -1) {
            parcel$$3.writeInt(identity$$0);
        } else {
            // The object is registered before its fields are written, so a nested field that
            // points back to it is emitted as this identity rather than recursing.
            identity$$0 = identityMap$$0.put(myCVContext$$0);
            parcel$$3.writeInt(identity$$0);

            // Collections use a leading int: -1 for null, otherwise the element count; `read`
            // treats any negative count as null. For example, {"a"→null} is written as 1, "a", -1.
            if (myCVContext$$0.videoEnhancements == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(myCVContext$$0.videoEnhancements.size());
                for (java.util.Map.Entry<String, Integer> entry$$0 : myCVContext$$0.videoEnhancements.entrySet()) {
                    parcel$$3.writeString(entry$$0.getKey());
                    // Boxed values get a marker, -1 for null or 1 followed by the value, because a
                    // bare int could not represent null.
                    if (entry$$0.getValue() == null) {
                        parcel$$3.writeInt(-1);
                    } else {
                        parcel$$3.writeInt(1);
                        parcel$$3.writeInt(((int) entry$$0.getValue()));
                    }
                }
            }

            if (myCVContext$$0.recordedTimes == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(myCVContext$$0.recordedTimes.size());
                for (java.util.Map.Entry<Long, Integer> entry$$1 : myCVContext$$0.recordedTimes.entrySet()) {
                    // Keys are boxed too, so a null Long key is preserved the same way and comes
                    // back as a null key.
                    if (entry$$1.getKey() == null) {
                        parcel$$3.writeInt(-1);
                    } else {
                        parcel$$3.writeInt(1);
                        parcel$$3.writeLong(((long) entry$$1.getKey()));
                    }
                    if (entry$$1.getValue() == null) {
                        parcel$$3.writeInt(-1);
                    } else {
                        parcel$$3.writeInt(1);
                        parcel$$3.writeInt(((int) entry$$1.getValue()));
                    }
                }
            }

            if (myCVContext$$0.videoQuestions == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(myCVContext$$0.videoQuestions.size());
                // Each element goes through the shared identity table, so the same VideoQuestion
                // appearing twice is written in full only once.
                for (ar.syvadex.tuvideocv.api.model.VideoQuestion videoQuestion$$1 : myCVContext$$0.videoQuestions) {
                    ar.syvadex.tuvideocv.api.model.VideoQuestion$$Parcelable.write(videoQuestion$$1, parcel$$3, flags, identityMap$$0);
                }
            }

            // Single nested objects carry no null marker here; the delegated write writes its own
            // identity prefix.
            ar.syvadex.tuvideocv.api.model.Configuration$$Parcelable.write(myCVContext$$0.configuration, parcel$$3, flags, identityMap$$0);
            ar.syvadex.tuvideocv.model.TaxonomiesList$$Parcelable.write(myCVContext$$0.taxonomies, parcel$$3, flags, identityMap$$0);

            if (myCVContext$$0.initialQuestionAnswers == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(myCVContext$$0.initialQuestionAnswers.size());
                for (java.util.Map.Entry<Integer, Integer> entry$$2 : myCVContext$$0.initialQuestionAnswers.entrySet()) {
                    if (entry$$2.getKey() == null) {
                        parcel$$3.writeInt(-1);
                    } else {
                        parcel$$3.writeInt(1);
                        parcel$$3.writeInt(((int) entry$$2.getKey()));
                    }
                    if (entry$$2.getValue() == null) {
                        parcel$$3.writeInt(-1);
                    } else {
                        parcel$$3.writeInt(1);
                        parcel$$3.writeInt(((int) entry$$2.getValue()));
                    }
                }
            }

            ar.syvadex.tuvideocv.model.MyCV$$Parcelable.write(myCVContext$$0.myCV, parcel$$3, flags, identityMap$$0);

            if (myCVContext$$0.steps == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(myCVContext$$0.steps.size());
                for (ar.syvadex.tuvideocv.model.MyCVStep myCVStep$$1 : myCVContext$$0.steps) {
                    ar.syvadex.tuvideocv.model.MyCVStep$$Parcelable.write(myCVStep$$1, parcel$$3, flags, identityMap$$0);
                }
            }

            ar.syvadex.tuvideocv.api.requests.jobs.JobRequest$$Parcelable.write(myCVContext$$0.jobRequest, parcel$$3, flags, identityMap$$0);
            // remainingTime is a primitive, so it has no marker and is written last; `read` reads
            // it last as well.
            parcel$$3.writeInt(myCVContext$$0.remainingTime);
        }
    }

    @Override
    public ar.syvadex.tuvideocv.model.MyCVContext getParcel() {
        return myCVContext$$2;
    }

    /**
     * Android calls createFromParcel with a fresh identity table and wraps the rebuilt
     * MyCVContext.
     */
    public static final Parcelable.Creator<ar.syvadex.tuvideocv.model.MyCVContext$$Parcelable> CREATOR = new Parcelable.Creator<ar.syvadex.tuvideocv.model.MyCVContext$$Parcelable>() {
        @Override
        public ar.syvadex.tuvideocv.model.MyCVContext$$Parcelable createFromParcel(Parcel parcel$$6) {
            return new ar.syvadex.tuvideocv.model.MyCVContext$$Parcelable(ar.syvadex.tuvideocv.model.MyCVContext$$Parcelable.read(parcel$$6, new IdentityCollection()));
        }

        @Override
        public ar.syvadex.tuvideocv.model.MyCVContext$$Parcelable[] newArray(int size) {
            return new ar.syvadex.tuvideocv.model.MyCVContext$$Parcelable[size];
        }
    };

    /**
     * Reverses `write`: reads the identity, then either returns an instance already built in this
     * pass or builds a new one field by field.
     */
    public static ar.syvadex.tuvideocv.model.MyCVContext read(Parcel parcel$$7, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$7.readInt();
        // A known identity normally means the object was already rebuilt, so the same instance is
        // returned and shared references stay shared.
        if (identityMap$$1.containsKey(identity$$1)) {
            // An identity that is still only reserved means the object is referenced while it is
            // being constructed, which this reader cannot resolve.
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((ar.syvadex.tuvideocv.model.MyCVContext) identityMap$$1.get(identity$$1));
        }
        // The empty instance is reserved and registered before its fields are read, so nested
        // reads referring back to it can find it.
        int reservation$$0 = identityMap$$1.reserve();
        // The no-arg constructor runs its full setup here; the fields it sets are then overwritten
        // by the parcel values below.
        ar.syvadex.tuvideocv.model.MyCVContext myCVContext$$1 = new ar.syvadex.tuvideocv.model.MyCVContext();
        identityMap$$1.put(reservation$$0, myCVContext$$1);

        int int$$0 = parcel$$7.readInt();
        java.util.HashMap<String, Integer> map$$0;
        // Negative count restores a null map, matching the -1 written for null.
        if (int$$0 < 0) {
            map$$0 = null;
        } else {
            // Capacity is sized from the known entry count through MapsUtil, so filling the map
            // should not trigger rehashing.
            map$$0 = new HashMap<String, Integer>(MapsUtil.initialHashMapCapacity(int$$0));
            for (int int$$1 = 0; int$$1 < int$$0; int$$1++) {
                String key$$0 = parcel$$7.readString();
                Integer value$$0 = null;
                int int$$2 = parcel$$7.readInt();
                // Any non-negative marker (1 when written) means an int follows; otherwise the
                // value stays null.
                if (int$$2 >= 0) {
                    value$$0 = parcel$$7.readInt();
                }
                map$$0.put(key$$0, value$$0);
            }
        }
        myCVContext$$1.videoEnhancements = map$$0;
        int int$$3 = parcel$$7.readInt();
        java.util.HashMap<Long, Integer> map$$1;
        if (int$$3 < 0) {
            map$$1 = null;
        } else {
            map$$1 = new HashMap<Long, Integer>(MapsUtil.initialHashMapCapacity(int$$3));
            for (int int$$4 = 0; int$$4 < int$$3; int$$4++) {
                Long key$$1 = null;
                int int$$5 = parcel$$7.readInt();
                // The same marker scheme applies to keys, so a null key written as -1 is restored
                // as null.
                if (int$$5 >= 0) {
                    key$$1 = parcel$$7.readLong();
                }
                Integer value$$1 = null;
                int int$$6 = parcel$$7.readInt();
                if (int$$6 >= 0) {
                    value$$1 = parcel$$7.readInt();
                }
                map$$1.put(key$$1, value$$1);
            }
        }
        myCVContext$$1.recordedTimes = map$$1;
        int int$$7 = parcel$$7.readInt();
        java.util.ArrayList<ar.syvadex.tuvideocv.api.model.VideoQuestion> list$$0;
        if (int$$7 < 0) {
            list$$0 = null;
        } else {
            // The list is presized to the written count; elements are read through the shared
            // identity table.
            list$$0 = new java.util.ArrayList<ar.syvadex.tuvideocv.api.model.VideoQuestion>(int$$7);
            for (int int$$8 = 0; int$$8 < int$$7; int$$8++) {
                ar.syvadex.tuvideocv.api.model.VideoQuestion videoQuestion$$0;
                videoQuestion$$0 = ar.syvadex.tuvideocv.api.model.VideoQuestion$$Parcelable.read(parcel$$7, identityMap$$1);
                list$$0.add(videoQuestion$$0);
            }
        }
        myCVContext$$1.videoQuestions = list$$0;
        ar.syvadex.tuvideocv.api.model.Configuration configuration$$0;
        configuration$$0 = ar.syvadex.tuvideocv.api.model.Configuration$$Parcelable.read(parcel$$7, identityMap$$1);
        myCVContext$$1.configuration = configuration$$0;
        ar.syvadex.tuvideocv.model.TaxonomiesList taxonomiesList$$0;
        taxonomiesList$$0 = ar.syvadex.tuvideocv.model.TaxonomiesList$$Parcelable.read(parcel$$7, identityMap$$1);
        myCVContext$$1.taxonomies = taxonomiesList$$0;
        int int$$9 = parcel$$7.readInt();
        java.util.HashMap<Integer, Integer> map$$2;
        if (int$$9 < 0) {
            map$$2 = null;
        } else {
            map$$2 = new HashMap<Integer, Integer>(MapsUtil.initialHashMapCapacity(int$$9));
            for (int int$$10 = 0; int$$10 < int$$9; int$$10++) {
                Integer key$$2 = null;
                int int$$11 = parcel$$7.readInt();
                if (int$$11 >= 0) {
                    key$$2 = parcel$$7.readInt();
                }
                Integer value$$2 = null;
                int int$$12 = parcel$$7.readInt();
                if (int$$12 >= 0) {
                    value$$2 = parcel$$7.readInt();
                }
                map$$2.put(key$$2, value$$2);
            }
        }
        myCVContext$$1.initialQuestionAnswers = map$$2;
        ar.syvadex.tuvideocv.model.MyCV myCV$$0;
        myCV$$0 = ar.syvadex.tuvideocv.model.MyCV$$Parcelable.read(parcel$$7, identityMap$$1);
        myCVContext$$1.myCV = myCV$$0;
        int int$$13 = parcel$$7.readInt();
        java.util.ArrayList<ar.syvadex.tuvideocv.model.MyCVStep> list$$1;
        if (int$$13 < 0) {
            list$$1 = null;
        } else {
            list$$1 = new java.util.ArrayList<ar.syvadex.tuvideocv.model.MyCVStep>(int$$13);
            for (int int$$14 = 0; int$$14 < int$$13; int$$14++) {
                ar.syvadex.tuvideocv.model.MyCVStep myCVStep$$0;
                myCVStep$$0 = ar.syvadex.tuvideocv.model.MyCVStep$$Parcelable.read(parcel$$7, identityMap$$1);
                list$$1.add(myCVStep$$0);
            }
        }
        myCVContext$$1.steps = list$$1;
        ar.syvadex.tuvideocv.api.requests.jobs.JobRequest jobRequest$$0;
        jobRequest$$0 = ar.syvadex.tuvideocv.api.requests.jobs.JobRequest$$Parcelable.read(parcel$$7, identityMap$$1);
        myCVContext$$1.jobRequest = jobRequest$$0;
        myCVContext$$1.remainingTime = parcel$$7.readInt();
        // The finished object is stored under the identity read from the parcel, so later
        // references to that identity return this instance.
        identityMap$$1.put(identity$$1, myCVContext$$1);
        return myCVContext$$1;
    }

    @Override
    public int describeContents() {
        // 0 flags no special contents such as file descriptors.
        return 0;
    }
}

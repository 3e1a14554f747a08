/*
 * Lets an EducationData travel through an Android Parcel by writing and reading its fields in one
 * fixed order. write emits an identity key and then, only the first time an instance is seen, the
 * five TaxonomyTerm lists and the two strings. read consumes the same sequence and either builds a
 * new EducationData or returns the one already rebuilt under that key. The IdentityCollection
 * handed through both sides is shared with TaxonomyTerm$$Parcelable and with wrappers such as
 * MyCV$$Parcelable, so repeated references to one object come back as one instance. The field
 * order in write and read must match exactly, or every later value is misread.
 */
package ar.syvadex.tuvideocv.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class EducationData$$Parcelable
        implements Parcelable, ParcelWrapper<ar.syvadex.tuvideocv.model.EducationData>
{

    /**
     * The wrapped instance, returned unchanged by getParcel and serialized by writeToParcel.
     */
    private ar.syvadex.tuvideocv.model.EducationData educationData$$0;

    /**
     * Android calls this to rebuild the wrapper from a parcel; each call starts a new
     * IdentityCollection, so identity keys never carry over between separate parcels.
     */
    public static final Parcelable.Creator<ar.syvadex.tuvideocv.model.EducationData$$Parcelable> CREATOR = new Creator<EducationData$$Parcelable>()
    {
        public ar.syvadex.tuvideocv.model.EducationData$$Parcelable createFromParcel(Parcel parcel)
        {
            return new ar.syvadex.tuvideocv.model.EducationData$$Parcelable(ar.syvadex.tuvideocv.model.EducationData$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public ar.syvadex.tuvideocv.model.EducationData$$Parcelable[] newArray(int size)
        {
            return new ar.syvadex.tuvideocv.model.EducationData$$Parcelable[size];
        }
    }

            ;

    public EducationData$$Parcelable(ar.syvadex.tuvideocv.model.EducationData educationData$$2)
    {
        educationData$$0 = educationData$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags)
    {
        // A fresh identity map per top-level write means keys are numbered from scratch for this
        // parcel only.
        write(educationData$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(ar.syvadex.tuvideocv.model.EducationData educationData$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1)
    {
        // getKey returns -1 when this instance has not yet been written into the current parcel.
        int i$$0 = identityMap$$1.getKey(educationData$$1);

        if (i$$0 != -1)
        {
            // Back-reference case: only the earlier key is written, and read returns the instance
            // it already rebuilt for that key instead of reading fields.
            parcel$$1.writeInt(i$$0);
        }
        else
        {
            // put assigns the next key, and that key is written before the fields so the reader
            // can register the instance under it.
            parcel$$1.writeInt(identityMap$$1.put(educationData$$1));


            // A null list is encoded as length -1, which keeps it distinct from an empty list; for
            // example null writes -1, an empty list writes 0 and nothing more, and a two-term list
            // writes 2 followed by each term's own encoding.
            if (educationData$$1.studyLevels == null)
            {
                parcel$$1.writeInt(-1);
            }
            else
            {
                parcel$$1.writeInt(educationData$$1.studyLevels.size());

                for (ar.syvadex.tuvideocv.api.model.TaxonomyTerm taxonomyTerm$$0 : educationData$$1.studyLevels)
                {
                    ar.syvadex.tuvideocv.api.model.TaxonomyTerm$$Parcelable.write(taxonomyTerm$$0, parcel$$1, flags, identityMap$$1);
                }

            }


            // The two strings sit between studyLevels and languages in the stream, and read takes
            // them back in exactly this position.
            parcel$$1.writeString(educationData$$1.institution);
            parcel$$1.writeString(educationData$$1.career);

            if (educationData$$1.languages == null)
            {
                parcel$$1.writeInt(-1);
            }
            else
            {
                parcel$$1.writeInt(educationData$$1.languages.size());

                for (ar.syvadex.tuvideocv.api.model.TaxonomyTerm taxonomyTerm$$1 : educationData$$1.languages)
                {
                    ar.syvadex.tuvideocv.api.model.TaxonomyTerm$$Parcelable.write(taxonomyTerm$$1, parcel$$1, flags, identityMap$$1);
                }

            }


            if (educationData$$1.trainings == null)
            {
                parcel$$1.writeInt(-1);
            }
            else
            {
                parcel$$1.writeInt(educationData$$1.trainings.size());

                for (ar.syvadex.tuvideocv.api.model.TaxonomyTerm taxonomyTerm$$2 : educationData$$1.trainings)
                {
                    ar.syvadex.tuvideocv.api.model.TaxonomyTerm$$Parcelable.write(taxonomyTerm$$2, parcel$$1, flags, identityMap$$1);
                }

            }


            if (educationData$$1.educationAreas == null)
            {
                parcel$$1.writeInt(-1);
            }
            else
            {
                parcel$$1.writeInt(educationData$$1.educationAreas.size());

                for (ar.syvadex.tuvideocv.api.model.TaxonomyTerm taxonomyTerm$$3 : educationData$$1.educationAreas)
                {
                    ar.syvadex.tuvideocv.api.model.TaxonomyTerm$$Parcelable.write(taxonomyTerm$$3, parcel$$1, flags, identityMap$$1);
                }

            }


            if (educationData$$1.itKnowledge == null)
            {
                parcel$$1.writeInt(-1);
            }
            else
            {
                parcel$$1.writeInt(educationData$$1.itKnowledge.size());

                for (ar.syvadex.tuvideocv.api.model.TaxonomyTerm taxonomyTerm$$4 : educationData$$1.itKnowledge)
                {
                    ar.syvadex.tuvideocv.api.model.TaxonomyTerm$$Parcelable.write(taxonomyTerm$$4, parcel$$1, flags, identityMap$$1);
                }

            }

        }
    }

    public ar.syvadex.tuvideocv.model.EducationData getParcel()
    {
        return educationData$$0;
    }

    public static ar.syvadex.tuvideocv.model.EducationData read(Parcel parcel$$2, IdentityCollection identityMap$$2)
    {
        // The first int is always the identity key written by write, either a new key or a
        // back-reference.
        int i$$1 = parcel$$2.readInt();

        if (identityMap$$2.containsKey(i$$1))
        {
            // A known key that is still only reserved points to an instance whose construction has
            // not finished, so reading cannot go on and it throws.
            if (identityMap$$2.isReserved(i$$1))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            else
            {
                // A key seen earlier in this parcel yields the same object again, preserving
                // shared references.
                return (ar.syvadex.tuvideocv.model.EducationData) identityMap$$2.get(i$$1);
            }
        }
        else
        {
            // The empty instance is registered before its lists are read, so nested reads using
            // the same map can see it; once filled it is stored again under the key read from the
            // parcel.
            int i$$2 = identityMap$$2.reserve();
            ar.syvadex.tuvideocv.model.EducationData educationData$$3 = new ar
                    .syvadex.tuvideocv.model.EducationData();
            identityMap$$2.put(i$$2, educationData$$3);

            // A negative count restores null; a non-negative count gives a presized ArrayList, so
            // a count of 0 yields an empty list rather than null.
            int int$$0 = parcel$$2.readInt();
            java.util.ArrayList list$$0;

            if (int$$0 < 0)
            {
                list$$0 = null;
            }
            else
            {
                list$$0 = new java.util.ArrayList(int$$0);

                for (int i$$3 = 0; i$$3 < int$$0; i$$3++)
                {
                    // Each element is decoded with the same identity map, so a term written twice
                    // in the parcel is returned as one shared object.
                    ar.syvadex.tuvideocv.api.model.TaxonomyTerm taxonomyTerm$$5 = (ar.syvadex.tuvideocv.api.model.TaxonomyTerm) ar.syvadex.tuvideocv.api.model.TaxonomyTerm$$Parcelable.read(parcel$$2, identityMap$$2);

                    list$$0.add(taxonomyTerm$$5);
                }
            }

            // The raw ArrayList is cast to the typed field; its elements are all TaxonomyTerm
            // because that is all the loop adds.
            educationData$$3.studyLevels = (java.util.List<ar.syvadex.tuvideocv.api.model.TaxonomyTerm>) list$$0;
            educationData$$3.institution = parcel$$2.readString();
            educationData$$3.career = parcel$$2.readString();

            int int$$1 = parcel$$2.readInt();
            java.util.ArrayList list$$1;

            if (int$$1 < 0)
            {
                list$$1 = null;
            }
            else
            {
                list$$1 = new java.util.ArrayList(int$$1);

                for (int i$$4 = 0; i$$4 < int$$1; i$$4++)
                {
                    ar.syvadex.tuvideocv.api.model.TaxonomyTerm taxonomyTerm$$6 = (ar.syvadex.tuvideocv.api.model.TaxonomyTerm) ar.syvadex.tuvideocv.api.model.TaxonomyTerm$$Parcelable.read(parcel$$2, identityMap$$2);

                    list$$1.add(taxonomyTerm$$6);
                }
            }

            educationData$$3.languages = (java.util.List<ar.syvadex.tuvideocv.api.model.TaxonomyTerm>) list$$1;

            int int$$2 = parcel$$2.readInt();
            java.util.ArrayList list$$2;

            if (int$$2 < 0)
            {
                list$$2 = null;
            }
            else
            {
                list$$2 = new java.util.ArrayList(int$$2);

                for (int i$$5 = 0; i$$5 < int$$2; i$$5++)
                {
                    ar.syvadex.tuvideocv.api.model.TaxonomyTerm taxonomyTerm$$7 = (ar.syvadex.tuvideocv.api.model.TaxonomyTerm) ar.syvadex.tuvideocv.api.model.TaxonomyTerm$$Parcelable.read(parcel$$2, identityMap$$2);

                    list$$2.add(taxonomyTerm$$7);
                }
            }

            educationData$$3.trainings = (java.util.List<ar.syvadex.tuvideocv.api.model.TaxonomyTerm>) list$$2;

            int int$$3 = parcel$$2.readInt();
            java.util.ArrayList list$$3;

            if (int$$3 < 0)
            {
                list$$3 = null;
            }
            else
            {
                list$$3 = new java.util.ArrayList(int$$3);

                for (int i$$6 = 0; i$$6 < int$$3; i$$6++)
                {
                    ar.syvadex.tuvideocv.api.model.TaxonomyTerm taxonomyTerm$$8 = (ar.syvadex.tuvideocv.api.model.TaxonomyTerm) ar.syvadex.tuvideocv.api.model.TaxonomyTerm$$Parcelable.read(parcel$$2, identityMap$$2);

                    list$$3.add(taxonomyTerm$$8);
                }
            }

            educationData$$3.educationAreas = (java.util.List<ar.syvadex.tuvideocv.api.model.TaxonomyTerm>) list$$3;

            int int$$4 = parcel$$2.readInt();
            java.util.ArrayList list$$4;

            if (int$$4 < 0)
            {
                list$$4 = null;
            }
            else
            {
                list$$4 = new java.util.ArrayList(int$$4);

                for (int i$$7 = 0; i$$7 < int$$4; i$$7++)
                {
                    ar.syvadex.tuvideocv.api.model.TaxonomyTerm taxonomyTerm$$9 = (ar.syvadex.tuvideocv.api.model.TaxonomyTerm) ar.syvadex.tuvideocv.api.model.TaxonomyTerm$$Parcelable.read(parcel$$2, identityMap$$2);

                    list$$4.add(taxonomyTerm$$9);
                }
            }

            educationData$$3.itKnowledge = (java.util.List<ar.syvadex.tuvideocv.api.model.TaxonomyTerm>) list$$4;
            // Storing under the writer's key lets later back-references to this EducationData in
            // the same parcel resolve to this instance.
            identityMap$$2.put(i$$1, educationData$$3);
            return educationData$$3;
        }
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    public int describeContents()
    {
        return 0;
    }
}

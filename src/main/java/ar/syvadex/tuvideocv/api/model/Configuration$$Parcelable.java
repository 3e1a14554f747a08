/*
 * Flattens the app configuration, with its questions, answers, enhancements and options, into a
 * Parcel and rebuilds it. Only the Configuration itself goes through the IdentityCollection; the
 * private helpers write and read the nested objects by position, so two references to one question
 * come back as two separate copies. Each write helper has a read twin that must consume exactly
 * what it emits, in the same sequence, or every later value in the parcel is misread.
 */
package ar.syvadex.tuvideocv.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for Configuration. Order on the wire is identity, questions,
 * videoEnhancements; read must follow it. The questions with their answers and the enhancements
 * with their options are written inline, with no identity keys: each element is -1 for null, or 1
 * followed by its fields. A list is -1 for null, or its size followed by the elements.
 */
public class Configuration$$Parcelable implements Parcelable, ParcelWrapper<Configuration> {

    private Configuration configuration$$0;

    public Configuration$$Parcelable(Configuration configuration) {
        configuration$$0 = configuration;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Standalone entry point, so keys start from a fresh collection.
        write(configuration$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(Configuration configuration, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(configuration);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(configuration));
            // Null and empty differ on the wire: null writes -1 and reads back as null, while an
            // empty list writes 0 and reads back as an empty list.
            if (configuration.questions == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(configuration.questions.size());
                for (Question question : configuration.questions) {
                    // Elements go out in list order and come back in the same positions, null
                    // elements included.
                    writeQuestion(question, parcel);
                }
            }
            if (configuration.videoEnhancements == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(configuration.videoEnhancements.size());
                for (VideoEnhancement videoEnhancement : configuration.videoEnhancements) {
                    writeVideoEnhancement(videoEnhancement, parcel);
                }
            }
        }
    }

    /**
     * Example: a question with id 3 and two answers, the second of them null, writes 1, 3, title,
     * question, additional, 2, then 1, answer id, answer title, answer subtitle, then -1.
     */
    private static void writeQuestion(Question question, Parcel parcel) {
        if (question == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(1);
        // id is a primitive int, so unlike the option id below it needs no null flag.
        parcel.writeInt(question.id);
        parcel.writeString(question.title);
        parcel.writeString(question.question);
        parcel.writeString(question.additional);
        if (question.answers == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(question.answers.size());
            for (Answer answer : question.answers) {
                if (answer == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeInt(answer.id);
                    parcel.writeString(answer.title);
                    parcel.writeString(answer.subtitle);
                }
            }
        }
    }

    /**
     * Example: an enhancement with one option whose id is 7 writes 1, key, title, 1, then 1, 1, 7,
     * option title, imageUrl, value; with a null id the middle becomes 1, -1 and no id value
     * follows.
     */
    private static void writeVideoEnhancement(VideoEnhancement videoEnhancement, Parcel parcel) {
        if (videoEnhancement == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(1);
        parcel.writeString(videoEnhancement.key);
        parcel.writeString(videoEnhancement.title);
        if (videoEnhancement.options == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(videoEnhancement.options.size());
            for (VideoEnhancementOption option : videoEnhancement.options) {
                if (option == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    // The id is a nullable number: -1 for null, or 1 followed by the value.
                    if (option.id == null) {
                        parcel.writeInt(-1);
                    } else {
                        parcel.writeInt(1);
                        parcel.writeInt(option.id);
                    }
                    parcel.writeString(option.title);
                    parcel.writeString(option.imageUrl);
                    parcel.writeString(option.value);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Configuration getParcel() {
        return configuration$$0;
    }

    public static final Creator<Configuration$$Parcelable> CREATOR = new Creator<Configuration$$Parcelable>() {
        @Override
        public Configuration$$Parcelable createFromParcel(Parcel parcel) {
            return new Configuration$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Configuration$$Parcelable[] newArray(int size) {
            return new Configuration$$Parcelable[size];
        }
    };

    public static Configuration read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known key returns the configuration already built from this parcel and reads nothing
        // else.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Configuration) identityMap.get(identity);
        }
        int key = identityMap.reserve();
        Configuration configuration = new Configuration();
        // Registered before the lists are read, as the other wrappers do; the helpers below take
        // no collection, so nothing inside them looks it up.
        identityMap.put(key, configuration);
        int questionsSize = parcel.readInt();
        List<Question> questions = null;
        // Any negative size, not only -1, reads as a null list; a size of zero gives an empty
        // list.
        if (questionsSize >= 0) {
            // The size presizes the list and bounds the loop, so a count that disagrees with the
            // elements written shifts every later read.
            questions = new ArrayList<>(questionsSize);
            for (int i = 0; i < questionsSize; i++) {
                questions.add(readQuestion(parcel));
            }
        }
        configuration.questions = questions;
        int enhancementsSize = parcel.readInt();
        List<VideoEnhancement> videoEnhancements = null;
        if (enhancementsSize >= 0) {
            videoEnhancements = new ArrayList<>(enhancementsSize);
            for (int i = 0; i < enhancementsSize; i++) {
                videoEnhancements.add(readVideoEnhancement(parcel));
            }
        }
        configuration.videoEnhancements = videoEnhancements;
        // Stores the finished configuration under the key from the parcel, so a second occurrence
        // of that key returns this instance.
        identityMap.put(identity, configuration);
        return configuration;
    }

    private static Question readQuestion(Parcel parcel) {
        // Presence flag: only a negative value means null, so 1 or any other non-negative value
        // leads into the fields.
        if (parcel.readInt() < 0) {
            return null;
        }
        Question question = new Question();
        question.id = parcel.readInt();
        question.title = parcel.readString();
        question.question = parcel.readString();
        question.additional = parcel.readString();
        int answersSize = parcel.readInt();
        if (answersSize >= 0) {
            question.answers = new ArrayList<>(answersSize);
            for (int i = 0; i < answersSize; i++) {
                Answer answer = null;
                // Each answer carries its own flag; a null answer still takes a slot, keeping list
                // positions as written.
                if (parcel.readInt() >= 0) {
                    answer = new Answer();
                    answer.id = parcel.readInt();
                    answer.title = parcel.readString();
                    answer.subtitle = parcel.readString();
                }
                question.answers.add(answer);
            }
        }
        return question;
    }

    private static VideoEnhancement readVideoEnhancement(Parcel parcel) {
        if (parcel.readInt() < 0) {
            return null;
        }
        VideoEnhancement videoEnhancement = new VideoEnhancement();
        videoEnhancement.key = parcel.readString();
        videoEnhancement.title = parcel.readString();
        int optionsSize = parcel.readInt();
        if (optionsSize >= 0) {
            videoEnhancement.options = new ArrayList<>(optionsSize);
            for (int i = 0; i < optionsSize; i++) {
                VideoEnhancementOption option = null;
                if (parcel.readInt() >= 0) {
                    option = new VideoEnhancementOption();
                    // The id flag comes before the id; for a null id no int follows, so the title
                    // is the next value read.
                    int idFlag = parcel.readInt();
                    option.id = idFlag < 0 ? null : parcel.readInt();
                    option.title = parcel.readString();
                    option.imageUrl = parcel.readString();
                    option.value = parcel.readString();
                }
                videoEnhancement.options.add(option);
            }
        }
        return videoEnhancement;
    }
}

package ar.syvadex.tuvideocv.model;

import org.parceler.Parcel;

/**
 * One screen of the CV wizard. index is its position in MyCVContext's steps; id is the question
 * id for INITIAL_QUESTIONS steps and 0 otherwise. Fields are protected for MyCVStep$$Parcelable.
 */
@Parcel
public class MyCVStep {

    public enum StepType {
        INITIAL_QUESTIONS,
        START_RECORDING,
        VIDEO_QUESTION,
        VIDEO_QUESTIONS_REVIEW,
        EFFECTS,
        MAIN_DATA,
        CONTACT_DATA,
        EDUCATION_DATA,
        EXPERIENCE_DATA
    }

    protected int id;
    protected int index;
    protected StepType stepType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public StepType getStepType() {
        return stepType;
    }

    public void setStepType(StepType stepType) {
        this.stepType = stepType;
    }
}

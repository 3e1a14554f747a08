/*
 * Holds the working state of a CV-building flow. That state is an ordered list of steps,
 * initial-question answers keyed by id, recorded times keyed by video question id, video
 * questions, and configuration, taxonomies and MyCV loaded from Preferences. The constructor seeds
 * the step list: one step per configured initial question, unless a JobRequest is present, then a
 * start-recording step. Later steps are appended by the create*Steps methods. Each step's index is
 * set to the list size at the moment it is added, so it equals its position until the list is
 * trimmed or replaced.
 */
package ar.syvadex.tuvideocv.model;

import android.util.Log;

import ar.syvadex.tuvideocv.api.model.Configuration;
import ar.syvadex.tuvideocv.api.model.Question;
import ar.syvadex.tuvideocv.api.model.VideoQuestion;
import ar.syvadex.tuvideocv.api.requests.jobs.JobRequest;
import ar.syvadex.tuvideocv.util.JsonUtils;
import ar.syvadex.tuvideocv.util.Preferences;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcel;

/**
 * Marked for Parceler, which pairs with MyCVContext$$Parcelable; the protected fields are what
 * gets parceled.
 */
@Parcel
public class MyCVContext {

    protected Configuration configuration;
    protected TaxonomiesList taxonomies;
    protected JobRequest jobRequest;
    protected List<MyCVStep> steps;
    /**
     * Maps initial question id to the chosen answer; absent keys mean unanswered.
     */
    protected Map<Integer, Integer> initialQuestionAnswers;
    /**
     * Maps video question id to the recorded length, passed in by setRecordedTime as seconds.
     */
    protected Map<Long, Integer> recordedTimes;
    protected Map<String, Integer> videoEnhancements;
    protected List<VideoQuestion> videoQuestions;
    protected MyCV myCV;
    /**
     * Stays 0 until setRemainingTime is called.
     */
    protected int remainingTime;

    /**
     * Used by the parcel reader, so it also reads Preferences and builds the default steps before
     * the fields are overwritten.
     */
    public MyCVContext() {
        this(null);
    }

    public MyCVContext(JobRequest jobRequest) {
        configuration = Preferences.getConfiguration();
        taxonomies = Preferences.getTaxonomiesList();

        this.jobRequest = jobRequest;
        this.steps = new ArrayList<>();
        this.initialQuestionAnswers = new HashMap<>();
        this.recordedTimes = new HashMap<>();

        // jobRequest must be assigned before this check, since isVideoResponse reads it.
        if (!isVideoResponse()) {
            createInitialQuestionsSteps();
        }
        createStartRecordingStep();

        myCV = Preferences.getMyCv();

        // Guarantees getMyCV never returns null right after construction.
        if (myCV == null) {
            myCV = new MyCV();
        }
    }

    /**
     * Appends main, contact, education and experience steps in that order, continuing the index
     * sequence. For example, after 3 existing steps they get indices 3–6.
     */
    public void createUserDataSteps() {
        MyCVStep step = new MyCVStep();
        step.setStepType(MyCVStep.StepType.MAIN_DATA);
        step.setIndex(steps.size());
        steps.add(step);

        step = new MyCVStep();
        step.setStepType(MyCVStep.StepType.CONTACT_DATA);
        step.setIndex(steps.size());
        steps.add(step);

        step = new MyCVStep();
        step.setStepType(MyCVStep.StepType.EDUCATION_DATA);
        step.setIndex(steps.size());
        steps.add(step);

        step = new MyCVStep();
        step.setStepType(MyCVStep.StepType.EXPERIENCE_DATA);
        step.setIndex(steps.size());
        steps.add(step);
    }

    private void createInitialQuestionsSteps() {
        // One step per configured question, each tagged with that question's id so the answer can
        // be looked up later.
        for (Question question : configuration.getQuestions()) {
            MyCVStep step = new MyCVStep();
            step.setStepType(MyCVStep.StepType.INITIAL_QUESTIONS);
            step.setId(question.getId());
            step.setIndex(steps.size());
            steps.add(step);
        }
    }

    private void createStartRecordingStep() {
        MyCVStep step = new MyCVStep();
        step.setStepType(MyCVStep.StepType.START_RECORDING);
        step.setIndex(steps.size());
        steps.add(step);
    }

    /**
     * Linear search over the configured questions; returns null for an unknown id.
     */
    public Question getInitialQuestion(int id) {
        for (Question question : configuration.getQuestions()) {
            if (question.getId() == id) {
                return question;
            }
        }
        return null;
    }

    public void setInitialQuestionAnswer(int id, Integer answer) {

        if (answer == null) {
            initialQuestionAnswers.remove(id);
        } else {
            initialQuestionAnswers.put(id, answer);
        }
        // Any answer change, including removal, discards the video question list, which must be
        // set again with setVideoQuestions.
        videoQuestions = null;
    }

    public Integer getInitialQuestionAnswer(int id) {
        return initialQuestionAnswers.containsKey(id) ? initialQuestionAnswers.get(id) : null;
    }

    /**
     * Returns a copy of the values in HashMap iteration order, not in question order.
     */
    public List<Integer> getInitialQuestionsAnswers() {

        return new ArrayList<>(initialQuestionAnswers.values());
    }

    public Integer getRecordedTime(long questionId) {

        return recordedTimes.containsKey(questionId) ? recordedTimes.get(questionId) : null;
    }

    /**
     * Null means the flow has not started, so the first step is returned. Otherwise the following
     * step is returned. For example, with 3 steps, index 1 gives the step at position 2 and index
     * 2 gives null.
     */
    public MyCVStep getNextStep(Integer currentIndex) {

        if (currentIndex == null) {
            if (steps.size() > 0) {
                return steps.get(0);
            }
        } else if (currentIndex > -1 && currentIndex + 1 < steps.size()) {
            return steps.get(currentIndex + 1);
        }
        return null;
    }

    public void createVideoQuestionSteps() {
        MyCVStep step = new MyCVStep();
        step.setStepType(MyCVStep.StepType.VIDEO_QUESTION);
        step.setIndex(steps.size());
        steps.add(step);
    }

    public MyCVStep getStep(int position) {
        if (position < steps.size() && position > -1) {
            return steps.get(position);
        }
        return null;
    }

    /**
     * Iterates videoQuestions directly, so it requires them to have been set.
     */
    public VideoQuestion getVideoQuestionById(long id) {
        for (VideoQuestion question : videoQuestions) {
            if (question.getId() == id) {
                return question;
            }
        }
        return null;
    }

    public VideoQuestion getVideoQuestionByIndex(int index) {
        if (videoQuestions != null && videoQuestions.size() > index) {
            return videoQuestions.get(index);
        }
        return null;
    }

    /**
     * A null time removes the entry, so getRecordedTime then returns null.
     */
    public void setRecordedTime(long questionId, Integer recordedTimeInSeconds) {
        if (recordedTimeInSeconds == null) {
            recordedTimes.remove(questionId);
        } else {
            recordedTimes.put(questionId, recordedTimeInSeconds);
        }
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public List<VideoQuestion> getVideoQuestions() {
        return videoQuestions;
    }

    public void setVideoQuestions(List<VideoQuestion> videoQuestions) {
        if (videoQuestions != null) {
            // Logs the full list as JSON to Crashlytics before storing it.
            Crashlytics.log(Log.INFO, MyCVContext.class.getSimpleName(), "VideoQuestions set: " + JsonUtils.getGson().toJson(videoQuestions));
        } else {
            Crashlytics.log(Log.INFO, MyCVContext.class.getSimpleName(), "VideoQuestions set: NULL");
        }
        this.videoQuestions = videoQuestions;
    }

    public TaxonomiesList getTaxonomies() {
        return taxonomies;
    }

    public MyCV getMyCV() {
        return myCV;
    }

    public void setMyCV(MyCV myCV) {
        this.myCV = myCV;
    }

    /**
     * Replaces the whole step list with one step at index 0, dropping any existing steps.
     */
    public void configureSingleStep(MyCVStep.StepType stepType) {

        steps = new ArrayList<>();

        MyCVStep step = new MyCVStep();
        step.setStepType(stepType);
        step.setIndex(0);
        steps.add(step);
    }

    public void createReviewSteps() {
        MyCVStep step = new MyCVStep();
        step.setStepType(MyCVStep.StepType.VIDEO_QUESTIONS_REVIEW);
        step.setIndex(steps.size());
        steps.add(step);

        // The effects step is added only when there is no job request.
        if (!isVideoResponse()) {
            step = new MyCVStep();
            step.setStepType(MyCVStep.StepType.EFFECTS);
            step.setIndex(steps.size());
            steps.add(step);
        }
    }

    public Map<String, Integer> getVideoEnhancements() {
        return videoEnhancements;
    }

    public void setVideoEnhancements(Map<String, Integer> videoEnhancements) {
        this.videoEnhancements = videoEnhancements;
    }

    public JobRequest getJobRequest() {
        return jobRequest;
    }

    public void setJobRequest(JobRequest jobRequest) {
        this.jobRequest = jobRequest;
    }

    public boolean isVideoResponse() {
        return jobRequest != null;
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(int remainingTime) {
        this.remainingTime = remainingTime;
    }

    /**
     * Keeps the first stepPosition + 1 steps. For example, 5 steps with position 1 leaves
     * positions 0 and 1, and position -1 clears the list.
     */
    public void clearStepsAfter(int stepPosition) {
        while (steps.size() > (stepPosition + 1)) {
            steps.remove(stepPosition + 1);
        }
    }
}

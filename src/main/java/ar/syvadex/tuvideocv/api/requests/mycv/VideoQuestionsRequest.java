package ar.syvadex.tuvideocv.api.requests.mycv;

import java.util.List;

/**
 * The answer ids of the initial questions. They are sent as repeated "answers[]" query
 * parameters (VideoCVContract.getVideoQuestions).
 */
public class VideoQuestionsRequest {

    private List<Integer> answers;

    public List<Integer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<Integer> answers) {
        this.answers = answers;
    }
}

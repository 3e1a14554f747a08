/*
 * Shows one initial question of the CV flow as a set of answer views and lets the user advance
 * once an answer is chosen. onResume finds the step from the "stepIndex" argument and its question
 * in the activity's MyCV context, builds the answer views the first time, and otherwise only
 * collects the views already in the layout. The options menu shows the next action only while an
 * answer is selected; choosing it stores the answer in the context before advancing.
 */
package ar.syvadex.tuvideocv.fragments.mycv;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.TuVideoCVApplication;
import ar.syvadex.tuvideocv.activities.MyCVActivity;
import ar.syvadex.tuvideocv.api.model.Answer;
import ar.syvadex.tuvideocv.api.model.Question;
import ar.syvadex.tuvideocv.fragments.BaseFragment;
import ar.syvadex.tuvideocv.model.MyCVStep;
import ar.syvadex.tuvideocv.views.InitialQuestionAnswerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

public class InitialQuestionFragment extends BaseFragment {

    @BindView(R.id.my_cv_initial_question_title) TextView title;
    @BindView(R.id.my_cv_initial_question_additional) TextView additional;
    @BindView(R.id.my_cv_initial_question_answers) LinearLayout answers;
    MyCVStep currentStep;
    Question currentQuestion;
    MyCVActivity myCVActivity;
    /**
     * One list shared by every answer view through setLinkedControls; rebuilt on each onResume.
     */
    List<InitialQuestionAnswerView> answersViews;

    public static InitialQuestionFragment createInstance(int stepIndex) {
        InitialQuestionFragment fragment = new InitialQuestionFragment();
        Bundle args = new Bundle();
        args.putInt("stepIndex", stepIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_mycv_initial_question;
    }

    @Override
    protected void initializeViews() {
        setHasOptionsMenu(true);
    }

    @Override
    protected void loadData(@Nullable Bundle savedInstanceState) {
        // Empty, as data is loaded on onResume() method
    }

    @Override
    public void onResume() {

        super.onResume();

        // All lookups run on every resume, since loadData is left empty.
        myCVActivity = (MyCVActivity) getNavigationActivity();
        currentStep = myCVActivity.getMyCVContext().getStep(getArguments().getInt("stepIndex"));
        currentQuestion = myCVActivity.getMyCVContext().getInitialQuestion(currentStep.getId());

        setActionBarTitle(currentQuestion.getTitle());

        // An empty container means the answers were never built; otherwise the existing views,
        // with their selection, are kept and only gathered again.
        if (answers == null || answers.getChildCount() == 0) {
            setupQuestion();
        } else {
            findInitialQuestionAnswerViews();
        }
    }

    private void setupQuestion() {

        title.setText(currentQuestion.getQuestion());
        additional.setText(currentQuestion.getAdditional());
        addAnswers();
        retrieveSelectedValue();
    }

    /**
     * Each view is linked to the shared list right after joining it, and the list keeps growing,
     * so by the loop's end every view holds the full list.
     */
    private void addAnswers() {
        answersViews = new ArrayList<>(currentQuestion.getAnswers().size());
        for (Answer answer : currentQuestion.getAnswers()) {
            InitialQuestionAnswerView view = new InitialQuestionAnswerView(getNavigationActivity());
            view.setAnswer(answer);
            answers.addView(view);
            answersViews.add(view);
            view.setLinkedControls(answersViews);
        }
    }

    /**
     * Reselects the stored answer, if there is one, in a task posted to the container's message
     * queue, then invalidates the menu so onCreateOptionsMenu can show the next action.
     */
    private void retrieveSelectedValue() {
        Integer selectedValue = myCVActivity.getMyCVContext().getInitialQuestionAnswer(currentQuestion.getId());
        if (selectedValue != null) {
            for (final InitialQuestionAnswerView answerToSelect : answersViews) {
                if (answerToSelect.getAnswerId() == selectedValue) {
                    answers.post(new Runnable() {
                        @Override
                        public void run() {
                            answerToSelect.setAnswerSelected(true);
                            getNavigationActivity().invalidateOptionsMenu();
                        }
                    });
                }
            }
        }
    }

    private void findInitialQuestionAnswerViews() {
        answersViews = new ArrayList<>(currentQuestion.getAnswers().size());
        for (int i = 0; i < answers.getChildCount(); i++) {
            InitialQuestionAnswerView answerView = (InitialQuestionAnswerView) answers.getChildAt(i);
            answersViews.add(answerView);
            answerView.setLinkedControls(answersViews);
        }
    }

    /**
     * Returns the id of the first selected view, or null when none is selected or the views have
     * not been gathered yet.
     */
    private Integer getSelectedAnswer() {
        if (answersViews != null) {
            for (InitialQuestionAnswerView answerView : answersViews) {
                if (answerView.isAnswerSelected()) {
                    return answerView.getAnswerId();
                }
            }
        }
        return null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // With no selection nothing is inflated, so the next action appears only after an answer
        // is chosen and the menu is rebuilt.
        if (isAdded() && getSelectedAnswer() != null) {
            inflater.inflate(R.menu.menu_create_mycv, menu);
            Animation animation = AnimationUtils.loadAnimation(TuVideoCVApplication.getInstance(), android.R.anim.fade_in);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(500);
            final MenuItem nextStep = menu.findItem(R.id.action_next);
            View nextStepView = nextStep.getActionView();
            nextStepView.startAnimation(animation);
            // The item has an action view, so its taps are routed back to onOptionsItemSelected by
            // hand.
            nextStepView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onOptionsItemSelected(nextStep);
                }
            });
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.action_next:
                // The answer is stored first and then read back; the step advances only when that
                // value is not null.
                myCVActivity.getMyCVContext().setInitialQuestionAnswer(currentQuestion.getId(), getSelectedAnswer());
                if (myCVActivity.getMyCVContext().getInitialQuestionAnswer(currentQuestion.getId()) != null) {
                    myCVActivity.goToNextStep(currentStep.getIndex());
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}

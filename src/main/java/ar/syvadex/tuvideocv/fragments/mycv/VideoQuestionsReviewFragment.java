/*
 * Lists the context's video questions for review, one VideoQuestionReviewView per question, with
 * this fragment handed to each view. In video-response mode the finish menu is inflated, otherwise
 * the next menu. action_next only advances the step, while action_save starts compression, removes
 * all fragments and then advances. Every onResume rebuilds the list and scrolls back to the top.
 */
package ar.syvadex.tuvideocv.fragments.mycv;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.activities.MyCVActivity;
import ar.syvadex.tuvideocv.api.model.VideoQuestion;
import ar.syvadex.tuvideocv.fragments.BaseFragment;
import ar.syvadex.tuvideocv.model.MyCVStep;
import ar.syvadex.tuvideocv.util.ResourcesHelper;
import ar.syvadex.tuvideocv.views.VideoQuestionReviewView;

import butterknife.BindView;

public class VideoQuestionsReviewFragment extends BaseFragment {

    public MyCVActivity myCVActivity;
    MyCVStep currentStep;

    @BindView(R.id.my_cv_video_review_title)
    TextView title;

    @BindView(R.id.main_scroll)
    ScrollView mainScroll;

    @BindView(R.id.my_cv_video_review_list)
    LinearLayout videoQuestionsList;

    public static VideoQuestionsReviewFragment createInstance(final int stepIndex) {
        final VideoQuestionsReviewFragment fragment = new VideoQuestionsReviewFragment();
        final Bundle arguments = new Bundle();
        arguments.putInt("stepIndex", stepIndex);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_mycv_videos_review;
    }

    @Override
    protected void initializeViews() {
        this.setHasOptionsMenu(true);
    }

    @Override
    protected void loadData(final @Nullable Bundle savedInstanceState) {
        myCVActivity = (MyCVActivity) getNavigationActivity();
        myCVActivity.showActionBar();
        currentStep = myCVActivity.getMyCVContext().getStep(getArguments().getInt("stepIndex"));

        // Outside video-response mode neither the action bar title nor the heading is set here, so
        // both keep what they already show.
        if (myCVActivity.getMyCVContext().isVideoResponse()) {
            this.setActionBarTitle(ResourcesHelper.getString(R.string.my_cv_record_question));
            this.title.setText(R.string.my_cv_video_question_review_title);
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // The mode chosen here decides which of the two switch cases below can be reached from the
        // menu.
        if (myCVActivity.getMyCVContext().isVideoResponse()) {
            inflater.inflate(R.menu.menu_finish_mycv, menu);
        } else {
            inflater.inflate(R.menu.menu_next_mycv, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_next:
                myCVActivity.goToNextStep(currentStep.getIndex());
                break;
            // Compression is started before the fragments are removed and the step advances.
            case R.id.action_save:
                myCVActivity.startVideoCompression();
                myCVActivity.removeAllFragments();
                myCVActivity.goToNextStep(currentStep.getIndex());
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // The list is rebuilt on every resume, so it shows the context's current questions each
        // time the fragment returns.
        loadQuestions();
        scrollToTop();
        super.onResume();
    }

    private void loadQuestions() {
        // Clearing first keeps entries from piling up across resumes.
        this.videoQuestionsList.removeAllViews();
        for (VideoQuestion videoQuestion : this.myCVActivity.getMyCVContext().getVideoQuestions()) {
            VideoQuestionReviewView videoQuestionReviewView = new VideoQuestionReviewView(myCVActivity);
            videoQuestionReviewView.setVideoQuestion(videoQuestion, this);
            this.videoQuestionsList.addView(videoQuestionReviewView);
        }
    }

    private void scrollToTop() {
        // Posting defers the scroll until the new children are laid out; the null check covers the
        // binding being cleared before the runnable runs.
        mainScroll.post(new Runnable() {
            public void run() {
                if (mainScroll != null) {
                    mainScroll.fullScroll(ScrollView.FOCUS_UP);
                }
            }
        });
    }
}

/*
 * Shows one recorded answer for review: it sets the question's short title, plays the recording
 * through the shared VideoPlayer and lets the user record that question again. setVideoQuestion
 * must come before any click on record again, since the click reads the stored question and
 * fragment.
 */
package ar.syvadex.tuvideocv.views;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.api.model.VideoQuestion;
import ar.syvadex.tuvideocv.fragments.mycv.RecordVideoFragment;
import ar.syvadex.tuvideocv.fragments.mycv.VideoQuestionsReviewFragment;
import ar.syvadex.tuvideocv.util.VideoPlayer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class VideoQuestionReviewView extends LinearLayout {

  //region Views
  @BindView(R.id.video_question_title) TextView title;
  @BindView(R.id.video_question_record_again) TextView recordAgain;
  @BindView(R.id.video_player) VideoView videoPlayer;
  @BindView(R.id.video_player_play) ImageView videoPlayerPlay;
  @BindView(R.id.my_cv_video_loading_player) ProgressBar videoPlayerLoading;
  //endregion

  VideoQuestion videoQuestion;
  /**
   * Hosting fragment; it is handed to the player setup and supplies the activity used to move to
   * the recording screen.
   */
  VideoQuestionsReviewFragment fragment;

  public VideoQuestionReviewView(Context context) {
    this(context, null);
  }

  public VideoQuestionReviewView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);

    inflate(getContext(), R.layout.view_video_question_review, this);
    ButterKnife.bind(this);
  }

  public void setVideoQuestion(VideoQuestion videoQuestion, VideoQuestionsReviewFragment fragment) {
    this.videoQuestion = videoQuestion;
    this.fragment = fragment;

    title.setText(videoQuestion.getShortTitle());

    Uri videoUri = Uri.parse(videoQuestion.getRecordingRawPath());
    VideoPlayer.getInstance().setup(fragment, videoPlayer, videoUri, 0, 0,
            videoPlayerPlay, videoPlayerPlay, videoPlayerLoading);
  }

  @OnClick(R.id.video_question_record_again)
  void onRecordAgainClick() {
    // Opens a fresh recording screen for this same question as the next slide.
    fragment.myCVActivity.slideNextFragment(RecordVideoFragment.createInstance(videoQuestion));
  }
}

/*
 * Connects a VideoQuestionReviewView to its title, record-again link, video view, play icon and
 * progress bar, and sends clicks on the link to onRecordAgainClick. unbind nulls every field,
 * detaches that listener and throws if called a second time.
 */
package ar.syvadex.tuvideocv.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.syvadex.tuvideocv.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VideoQuestionReviewView_ViewBinding implements Unbinder {
  private VideoQuestionReviewView target;

  /**
   * The record-again view, kept so unbind can detach its listener after the target is released.
   */
  private View view2131296702;

  @UiThread
  public VideoQuestionReviewView_ViewBinding(VideoQuestionReviewView target) {
    this(target, target);
  }

  @UiThread
  public VideoQuestionReviewView_ViewBinding(final VideoQuestionReviewView target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.video_question_title, "field 'title'", TextView.class);
    // The same view serves as a field and as the click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.video_question_record_again, "field 'recordAgain' and method 'onRecordAgainClick'");
    target.recordAgain = Utils.castView(view, R.id.video_question_record_again, "field 'recordAgain'", TextView.class);
    view2131296702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecordAgainClick();
      }
    });
    // Each required lookup throws if its id is absent, so the layout must contain the video view,
    // the play icon and the progress bar.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", VideoView.class);
    target.videoPlayerPlay = Utils.findRequiredViewAsType(source, R.id.video_player_play, "field 'videoPlayerPlay'", ImageView.class);
    target.videoPlayerLoading = Utils.findRequiredViewAsType(source, R.id.my_cv_video_loading_player, "field 'videoPlayerLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoQuestionReviewView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recordAgain = null;
    target.videoPlayer = null;
    target.videoPlayerPlay = null;
    target.videoPlayerLoading = null;

    // Detaching the listener stops a late click from calling into the released target.
    view2131296702.setOnClickListener(null);
    view2131296702 = null;
  }
}

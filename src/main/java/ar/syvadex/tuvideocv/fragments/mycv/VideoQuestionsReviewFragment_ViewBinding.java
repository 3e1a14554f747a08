/*
 * Binds the question list, scroll view and title of a VideoQuestionsReviewFragment from its
 * inflated view, and unbind nulls all three. After unbind, mainScroll is null, which is the case
 * the fragment's posted scroll runnable checks for.
 */
package ar.syvadex.tuvideocv.fragments.mycv;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.syvadex.tuvideocv.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VideoQuestionsReviewFragment_ViewBinding implements Unbinder {
  private VideoQuestionsReviewFragment target;

  @UiThread
  public VideoQuestionsReviewFragment_ViewBinding(final VideoQuestionsReviewFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong type.
    target.videoQuestionsList = Utils.findRequiredViewAsType(source, R.id.my_cv_video_review_list, "field 'videoQuestionsList'", LinearLayout.class);
    target.mainScroll = Utils.findRequiredViewAsType(source, R.id.main_scroll, "field 'mainScroll'", ScrollView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.my_cv_video_review_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoQuestionsReviewFragment target = this.target;
    // A binding is single-use; calling unbind again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoQuestionsList = null;
    target.mainScroll = null;
    target.title = null;
  }
}

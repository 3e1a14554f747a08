/*
 * Fills a VideoEnhancementView's title label and options container from views under a source view
 * and nulls them on unbind; with no click bindings, no listener has to be kept.
 */
package ar.syvadex.tuvideocv.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.syvadex.tuvideocv.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VideoEnhancementView_ViewBinding implements Unbinder {
  private VideoEnhancementView target;

  @UiThread
  public VideoEnhancementView_ViewBinding(VideoEnhancementView target) {
    this(target, target);
  }

  @UiThread
  public VideoEnhancementView_ViewBinding(VideoEnhancementView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.my_cv_video_enhancement_title, "field 'title'", TextView.class);
    target.optionsList = Utils.findRequiredViewAsType(source, R.id.my_cv_video_enhancement_options_list, "field 'optionsList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoEnhancementView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any second unbind hit the check above and throw.
    this.target = null;

    target.title = null;
    target.optionsList = null;
  }
}

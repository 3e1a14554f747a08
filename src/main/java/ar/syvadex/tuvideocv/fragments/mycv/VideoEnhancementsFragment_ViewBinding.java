/*
 * Assigns the enhancements LinearLayout of a VideoEnhancementsFragment from its inflated view, and
 * unbind sets it back to null.
 */
package ar.syvadex.tuvideocv.fragments.mycv;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.syvadex.tuvideocv.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VideoEnhancementsFragment_ViewBinding implements Unbinder {
  private VideoEnhancementsFragment target;

  @UiThread
  public VideoEnhancementsFragment_ViewBinding(final VideoEnhancementsFragment target,
      View source) {
    this.target = target;

    // Throws if the id is missing from the layout or is not a LinearLayout.
    target.videoEnhancementsList = Utils.findRequiredViewAsType(source, R.id.my_cv_video_enhancements_list, "field 'videoEnhancementsList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoEnhancementsFragment target = this.target;
    // Unbinding twice throws instead of clearing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoEnhancementsList = null;
  }
}

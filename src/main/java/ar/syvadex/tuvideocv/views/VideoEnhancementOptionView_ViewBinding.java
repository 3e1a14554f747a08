/*
 * Wires a VideoEnhancementOptionView: it fills the title, image and indicator fields from a source
 * view and sends clicks on the option's container to onEffectClicked, while unbind clears the
 * fields and the listener and fails if run twice.
 */
package ar.syvadex.tuvideocv.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.syvadex.tuvideocv.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VideoEnhancementOptionView_ViewBinding implements Unbinder {
  private VideoEnhancementOptionView target;

  private View view2131296521;

  @UiThread
  public VideoEnhancementOptionView_ViewBinding(VideoEnhancementOptionView target) {
    this(target, target);
  }

  @UiThread
  public VideoEnhancementOptionView_ViewBinding(final VideoEnhancementOptionView target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.my_cv_video_enhancement_option_title, "field 'name'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.my_cv_video_enhancement_option_image, "field 'image'", ImageView.class);
    // Looked up as a plain View, so the indicator can be any view type in the layout.
    target.selectedIndicator = Utils.findRequiredView(source, R.id.my_cv_video_enhancement_option_selected, "field 'selectedIndicator'");
    view = Utils.findRequiredView(source, R.id.my_cv_video_enhancement_option_container, "method 'onEffectClicked'");
    // The container is held here because the target has no field for it, and unbind needs it to
    // remove the listener.
    view2131296521 = view;
    // The debouncing listener drops clicks that arrive right after one is handled, so a quick
    // double tap runs onEffectClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEffectClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoEnhancementOptionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.image = null;
    target.selectedIndicator = null;

    view2131296521.setOnClickListener(null);
    view2131296521 = null;
  }
}

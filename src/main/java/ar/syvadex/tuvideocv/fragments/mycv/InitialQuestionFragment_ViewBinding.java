/*
 * Sets InitialQuestionFragment's three bound view fields from the source view by id, each lookup
 * failing if the view is absent or of the wrong type. unbind nulls them again, and calling it
 * twice throws IllegalStateException.
 */
package ar.syvadex.tuvideocv.fragments.mycv;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.syvadex.tuvideocv.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class InitialQuestionFragment_ViewBinding implements Unbinder {
  private InitialQuestionFragment target;

  @UiThread
  public InitialQuestionFragment_ViewBinding(InitialQuestionFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.my_cv_initial_question_title, "field 'title'", TextView.class);
    target.additional = Utils.findRequiredViewAsType(source, R.id.my_cv_initial_question_additional, "field 'additional'", TextView.class);
    target.answers = Utils.findRequiredViewAsType(source, R.id.my_cv_initial_question_answers, "field 'answers'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InitialQuestionFragment target = this.target;
    // target is cleared first so a repeated unbind fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.additional = null;
    target.answers = null;
  }
}

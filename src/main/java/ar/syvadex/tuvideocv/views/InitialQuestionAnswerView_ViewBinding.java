/*
 * Binds the answer row's radio button and subtitle, and forwards every checked change of the radio
 * button to the row's onChecked handler. It keeps the radio button so that unbind can remove the
 * listener again.
 */
package ar.syvadex.tuvideocv.views;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.syvadex.tuvideocv.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class InitialQuestionAnswerView_ViewBinding implements Unbinder {
  private InitialQuestionAnswerView target;

  /**
   * Held so that unbind can detach the checked-change listener from the same view.
   */
  private View titleView;

  @UiThread
  public InitialQuestionAnswerView_ViewBinding(InitialQuestionAnswerView target) {
    this(target, target);
  }

  @UiThread
  public InitialQuestionAnswerView_ViewBinding(final InitialQuestionAnswerView target, View source) {
    this.target = target;

    View view;
    // A single lookup backs both the field and the listener; a missing id throws with both names
    // in the message.
    view = Utils.findRequiredView(source, R.id.initial_question_answer_title, "field 'title' and method 'onChecked'");
    target.title = Utils.castView(view, R.id.initial_question_answer_title, "field 'title'", RadioButton.class);
    titleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // CompoundButton also calls this for programmatic setChecked, so the group updates driven by
      // setAnswerSelected come back through onChecked.
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onChecked(p1);
      }
    });
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.initial_question_answer_subtitle, "field 'subtitle'", TextView.class);
  }

  /**
   * Clears both fields and removes the listener from the held radio button. A second call throws
   * because the target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    InitialQuestionAnswerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subtitle = null;

    ((CompoundButton) titleView).setOnCheckedChangeListener(null);
    titleView = null;
  }
}

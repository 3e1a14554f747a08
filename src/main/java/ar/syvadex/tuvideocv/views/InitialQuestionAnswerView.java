/*
 * Shows one answer to an initial question as a radio button with a subtitle shown only while the
 * answer is checked. The answer id is kept in the radio button's tag. Rows that share a linked
 * list act as one group: checking a row unchecks the others and asks the activity to rebuild its
 * options menu.
 */
package ar.syvadex.tuvideocv.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.api.model.Answer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import java.util.List;

public class InitialQuestionAnswerView extends LinearLayout {

    /**
     * Only the Activity constructor sets this; the attribute-set constructor leaves it null.
     */
    private Activity context;
    @BindView(R.id.initial_question_answer_title) RadioButton title;
    @BindView(R.id.initial_question_answer_subtitle) TextView subtitle;

    private List<InitialQuestionAnswerView> linkedControls;
    private boolean isUpdatingView = false;

    /**
     * The delegated constructor inflates and binds first, and only then is the activity stored.
     */
    public InitialQuestionAnswerView(Activity context) {
        this(context, null);
        this.context = context;
    }

    public InitialQuestionAnswerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_initial_question_answer, this);
        ButterKnife.bind(this);
    }

    /**
     * The subtitle starts hidden and is only shown by onChecked when the row becomes checked.
     */
    public void setAnswer(Answer answer) {
        subtitle.setVisibility(GONE);
        title.setText(answer.getTitle());
        subtitle.setText(answer.getSubtitle());
        title.setTag(answer.getId());
    }

    public boolean isAnswerSelected() {
        return title.isChecked();
    }

    public void setAnswerSelected(boolean selected) {
        title.setChecked(selected);
    }

    /**
     * The tag is unboxed to int, so this needs setAnswer to have stored an id first.
     */
    public int getAnswerId() {
        return (int) title.getTag();
    }

    /**
     * The list may hold this row itself; onChecked skips it by reference.
     */
    public void setLinkedControls(List<InitialQuestionAnswerView> linkedControls) {
        this.linkedControls = linkedControls;
    }

    @OnCheckedChanged(R.id.initial_question_answer_title)
    void onChecked(boolean checked) {

        // Unchecking a sibling fires that row's own onChecked(false), which hides its subtitle.
        // The menu is invalidated only when the row has a linked list.
        if (checked) {
            if (linkedControls != null) {
                for (InitialQuestionAnswerView initialQuestionAnswerView : linkedControls) {
                    if (initialQuestionAnswerView != this) {
                        initialQuestionAnswerView.setAnswerSelected(false);
                    }
                }
                context.invalidateOptionsMenu();
            }
            subtitle.setVisibility(VISIBLE);
        } else {
            subtitle.setVisibility(GONE);
        }
    }
}

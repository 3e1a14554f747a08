/*
 * Connects a StartRecordingFragment to its inflated view: the constructor assigns the title
 * TextView and routes taps on the start-recording button to onNextStepClicked, and unbind clears
 * both.
 */
package ar.syvadex.tuvideocv.fragments.mycv;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.syvadex.tuvideocv.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StartRecordingFragment_ViewBinding implements Unbinder {
    private StartRecordingFragment target;

    private View myCvStartRecordingView;

    @UiThread
    public StartRecordingFragment_ViewBinding(final StartRecordingFragment target,
            View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.start_recording_title, "field 'title'", TextView.class);
        // findRequiredView throws if the id is absent, and the quoted text names the method in
        // that error.
        myCvStartRecordingView = Utils.findRequiredView(source, R.id.my_cv_start_recording, "method 'onNextStepClicked'");
        // The debouncing listener drops a tap that arrives right after another, so a double tap
        // does not run onNextStepClicked twice.
        myCvStartRecordingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextStepClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StartRecordingFragment target = this.target;
        // Each binding can be cleared once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;

        // The listener is removed so the button no longer holds a reference to the fragment.
        myCvStartRecordingView.setOnClickListener(null);
        myCvStartRecordingView = null;
    }
}

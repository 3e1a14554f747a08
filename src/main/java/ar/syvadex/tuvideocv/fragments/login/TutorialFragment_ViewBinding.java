/*
 * Connects a TutorialFragment to its inflated views. The constructor looks up the indicator, the
 * pager and the skip view in the source hierarchy, stores them in the fragment's fields and routes
 * clicks on the skip view to onSkipClicked. unbind reverses this, clearing those fields and the
 * click listener so the fragment no longer holds the views.
 */
package ar.syvadex.tuvideocv.fragments.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import ar.syvadex.tuvideocv.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class TutorialFragment_ViewBinding implements Unbinder {
    private TutorialFragment target;

    private View view2131296628;

    @UiThread
    public TutorialFragment_ViewBinding(final TutorialFragment target, View source) {
        this.target = target;

        View view;
        // Each required-view lookup fails with the quoted description if the id is missing or the
        // view has the wrong type.
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TabLayout.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.skip, "field 'skipButton' and method 'onSkipClicked'");
        target.skipButton = Utils.castView(view, R.id.skip, "field 'skipButton'", TextView.class);
        view2131296628 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSkipClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TutorialFragment target = this.target;
        // A second unbind call finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indicator = null;
        target.container = null;
        target.skipButton = null;

        view2131296628.setOnClickListener(null);
        view2131296628 = null;
    }
}

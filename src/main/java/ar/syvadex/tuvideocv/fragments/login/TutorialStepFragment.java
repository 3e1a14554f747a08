/*
 * Displays one tutorial page whose layout resource the caller picks through newInstance. The id is
 * stored in the fragment's arguments under "data", so getLayout can read it back even after the
 * system recreates the fragment.
 */
package ar.syvadex.tuvideocv.fragments.login;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import ar.syvadex.tuvideocv.fragments.BaseFragment;

public class TutorialStepFragment extends BaseFragment {
    public static TutorialStepFragment newInstance(@LayoutRes int layoutRes) {
        TutorialStepFragment fragment = new TutorialStepFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("data", layoutRes);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return getArguments().getInt("data");
    }

    @Override
    protected void initializeViews() {

    }

    @Override
    protected void loadData(@Nullable Bundle savedInstanceState) {

    }
}

/*
 * Subclass of BaseFragment that returns layout id 0 and leaves both the view-initialization and
 * data-loading hooks empty.
 */
package ar.syvadex.tuvideocv.fragments;

import android.os.Bundle;

import androidx.annotation.Nullable;

public class WebViewFragment extends BaseFragment {

    @Override
    protected int getLayout() {
        return 0;
    }

    @Override
    protected void initializeViews() {

    }

    @Override
    protected void loadData(@Nullable Bundle savedInstanceState) {

    }
}

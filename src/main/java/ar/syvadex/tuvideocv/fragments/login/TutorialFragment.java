/*
 * Shows a four-page swipeable tutorial in a ViewPager, with a TabLayout acting as the page
 * indicator and a skip button that turns into a finish button on the last page. loadData sets the
 * adapter, links the indicator to the pager and adds a tab listener that restyles the button. The
 * adapter builds one TutorialStepFragment per page from a layout resource. Clicking the button
 * hands control back to the hosting StartupActivity, which is cached in loadData and must be set
 * before any click.
 */
package ar.syvadex.tuvideocv.fragments.login;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.activities.StartupActivity;
import ar.syvadex.tuvideocv.fragments.BaseFragment;
import ar.syvadex.tuvideocv.util.ResourcesHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

public class TutorialFragment extends BaseFragment {
    @BindView(R.id.indicator)
    protected TabLayout indicator;
    @BindView(R.id.container)
    protected ViewPager container;

    @BindView(R.id.skip)
    protected TextView skipButton;

    /**
     * Set in loadData and used by onSkipClicked, so a click that arrives before loadData would
     * dereference null.
     */
    private StartupActivity startupActivity;

    @Override
    protected int getLayout() {
        return R.layout.fragment_tutorial;
    }

    @Override
    protected void initializeViews() {

    }

    @Override
    protected void loadData(@Nullable Bundle savedInstanceState) {
        // The cast only succeeds when the host is a StartupActivity; any other activity throws
        // ClassCastException here.
        startupActivity = (StartupActivity) getActivity();
        startupActivity.hideActionBar();
        container.setAdapter(new TutorialStepsAdapter(getChildFragmentManager()));
        // Passing true lets the indicator rebuild its tabs when the adapter's data changes, giving
        // one tab per page.
        indicator.setupWithViewPager(container, true);
        indicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    skipButton.setTextColor(ResourcesHelper.getColor(R.color.textColorPrimaryLight));
                } else {
                    skipButton.setTextColor(ResourcesHelper.getColor(R.color.textColorPrimary));
                }
                // Position 3 is the last page because getCount returns 4, so changing the page
                // count means updating this check too.
                if (tab.getPosition() == 3) {
                    skipButton.setText(R.string.tutorial_finish);
                } else {
                    skipButton.setText(R.string.tutorial_skip);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @OnClick(R.id.skip)
    protected void onSkipClicked() {
        startupActivity.startUserLogin();
    }

    private class TutorialStepsAdapter extends FragmentPagerAdapter {

        public TutorialStepsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return TutorialStepFragment.newInstance(R.layout.fragment_tutorial_step_1);
                case 1:
                    return TutorialStepFragment.newInstance(R.layout.fragment_tutorial_step_2);
                case 2:
                    return TutorialStepFragment.newInstance(R.layout.fragment_tutorial_step_3);
                case 3:
                    return TutorialStepFragment.newInstance(R.layout.fragment_tutorial_step_4);
                // Reached only for positions outside 0 to 3, which the pager never requests while
                // getCount returns 4; it falls back to the first step.
                default:
                    return TutorialStepFragment.newInstance(R.layout.fragment_tutorial_step_1);
            }
        }

        @Override
        public int getCount() {
            return 4;
        }
    }
}

/*
 * Lists jobs. When the launch intent's extras contain the key "isMyJobsList", whatever its value,
 * it shows the user's job applications instead. Back and Up first call canDoOnBackPressed on the
 * fragment, found by its class name as tag. Back then goes on as usual, and Up always finishes.
 */
package ar.syvadex.tuvideocv.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ar.syvadex.tuvideocv.fragments.BaseFragment;
import ar.syvadex.tuvideocv.fragments.jobs.JobApplicationsListFragment;
import ar.syvadex.tuvideocv.fragments.jobs.JobsListFragment;

public class SearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("isMyJobsList")) {
            setInitialFragment(new JobApplicationsListFragment(), true);
        } else {
            setInitialFragment(new JobsListFragment(), true);
        }
    }

    @Override
    public void onBackPressed() {

        Fragment currentFragment;
        String fragmentTag = getIntent().getExtras() != null && getIntent().getExtras().containsKey("isMyJobsList") ? JobApplicationsListFragment.class.getName() : JobsListFragment.class.getName();
        // The returned value is ignored, so the fragment only gets to react and cannot stop the
        // back action; the cast also expects that a fragment with that tag exists.
        currentFragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        ((BaseFragment) currentFragment).canDoOnBackPressed();

        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        Fragment currentFragment;
        String fragmentTag = getIntent().getExtras() != null && getIntent().getExtras().containsKey("isMyJobsList") ? JobApplicationsListFragment.class.getName() : JobsListFragment.class.getName();
        currentFragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        ((BaseFragment) currentFragment).canDoOnBackPressed();
        // Up closes the activity whatever the fragment replied.
        finish();
        return true;
    }
}

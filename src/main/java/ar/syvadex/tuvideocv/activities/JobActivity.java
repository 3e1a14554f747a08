package ar.syvadex.tuvideocv.activities;

import android.os.Bundle;

import ar.syvadex.tuvideocv.fragments.jobs.JobDetailFragment;

/**
 * Shows one job. The intent extras ("job" or "jobApplication", wrapped with Parcels) become the
 * fragment's arguments. Results of the activities the fragment starts reach it through the
 * inherited onActivityResult.
 */
public class JobActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager has restored the fragment.
        if (savedInstanceState == null) {
            setInitialFragment(JobDetailFragment.newInstance(getIntent().getExtras()), true);
        }
    }
}

/*
 * Landing screen for starting a new CV. Pressing create swaps in a fresh, empty MyCVContext,
 * clears the pending context stored in preferences and opens the CV activity. The tutorial button
 * opens the tutorial URL in whatever app handles a view intent.
 */
package ar.syvadex.tuvideocv.fragments.mycv;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.TuVideoCVApplication;
import ar.syvadex.tuvideocv.fragments.BaseFragment;
import ar.syvadex.tuvideocv.model.MyCVContext;
import ar.syvadex.tuvideocv.util.IntentFactory;
import ar.syvadex.tuvideocv.util.Preferences;
import ar.syvadex.tuvideocv.util.ResourcesHelper;

import butterknife.BindView;
import butterknife.OnClick;

public class CreateCVFragment extends BaseFragment {

    @BindView(R.id.my_cv_create_create) TextView createButton;

    @Override
    protected int getLayout() {
        return R.layout.fragment_mycv_create;
    }

    @Override
    protected void initializeViews() {}

    @Override
    protected void loadData(@Nullable Bundle savedInstanceState) {}

    @OnClick(R.id.my_cv_create_create)
    protected void onCreateClicked() {
        // Both the app-wide context and the stored pending context are reset before the activity
        // is launched.
        TuVideoCVApplication.getInstance().setMyCVContext(new MyCVContext());
        Preferences.setPendingMyCvContext(null);
        startActivity(IntentFactory.getMyCvActivityIntent());
    }

    @OnClick(R.id.my_cv_create_tutorial)
    protected void onTutorialClicked() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ResourcesHelper.getString(R.string.url_tutorial))));
    }

    @Override
    public boolean autoTrackFragment() {
        // Returns false to opt this screen out of the base class's automatic tracking.
        return false;
    }
}

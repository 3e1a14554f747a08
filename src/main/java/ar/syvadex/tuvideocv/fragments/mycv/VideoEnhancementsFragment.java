/*
 * Lets the user pick a setting for each video enhancement in the context's configuration, then
 * saves the choices and starts compression. onResume builds one VideoEnhancementView per
 * enhancement. On Next, each view's selection is read into a map and stored in the context, the CV
 * is written to Preferences and the shared SongPlayer is stopped. The activity is then asked to
 * start compression, drop its fragments and advance past the step. A back press also stops the
 * player.
 */
package ar.syvadex.tuvideocv.fragments.mycv;

import android.os.Bundle;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.activities.MyCVActivity;
import ar.syvadex.tuvideocv.api.model.VideoEnhancement;
import ar.syvadex.tuvideocv.fragments.BaseFragment;
import ar.syvadex.tuvideocv.model.MyCVStep;
import ar.syvadex.tuvideocv.util.Preferences;
import ar.syvadex.tuvideocv.util.SongPlayer;
import ar.syvadex.tuvideocv.views.VideoEnhancementView;

import butterknife.BindView;

import java.util.HashMap;
import java.util.Map;

public class VideoEnhancementsFragment extends BaseFragment {

    MyCVActivity myCVActivity;
    MyCVStep currentStep;

    @BindView(R.id.my_cv_video_enhancements_list)
    LinearLayout videoEnhancementsList;

    public static VideoEnhancementsFragment createInstance(final int stepIndex) {
        final VideoEnhancementsFragment fragment = new VideoEnhancementsFragment();
        final Bundle arguments = new Bundle();
        arguments.putInt("stepIndex", stepIndex);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_mycv_video_enhancements;
    }

    @Override
    protected void initializeViews() {
        this.setHasOptionsMenu(true);
    }

    @Override
    protected void loadData(final @Nullable Bundle savedInstanceState) {
        myCVActivity = (MyCVActivity) getNavigationActivity();
        currentStep = myCVActivity.getMyCVContext().getStep(getArguments().getInt("stepIndex"));
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_next_mycv, menu);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Views are built only while the list is empty, so returning to the fragment keeps the
        // existing views and the selections made in them.
        if (videoEnhancementsList.getChildCount() == 0) {
            for (final VideoEnhancement videoEnhancement : this.myCVActivity.getMyCVContext().getConfiguration().getVideoEnhancements()) {
                VideoEnhancementView videoEnhancementView = new VideoEnhancementView(getContext());
                videoEnhancementView.setVideoEnhancement(videoEnhancement);
                videoEnhancementsList.addView(videoEnhancementView);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_next) {
            // The selections reach the context before the CV is persisted and before compression
            // starts.
            myCVActivity.getMyCVContext().setVideoEnhancements(getVideoEnhancements());
            Preferences.setMyCv(myCVActivity.getMyCVContext().getMyCV());
            SongPlayer.getInstance().stopPlayer();

            myCVActivity.startVideoCompression();
            myCVActivity.removeAllFragments();
            myCVActivity.goToNextStep(currentStep.getIndex());
        }
        // The call reaches super even after Next has been handled.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean canDoOnBackPressed() {
        // Playback stops before back navigation is decided, whatever the return value is.
        SongPlayer.getInstance().stopPlayer();
        return super.canDoOnBackPressed();
    }

    /**
     * Keys come from each child's selected pair; if two children report the same key the later one
     * wins, for example ("x",1) then ("x",3) gives {x=3}. Every child is cast to
     * VideoEnhancementView.
     */
    private Map<String, Integer> getVideoEnhancements() {
        final Map<String, Integer> videoEnhancementMap = new HashMap<>();
        for (int i = 0; i < this.videoEnhancementsList.getChildCount(); i++) {
            Pair<String, Integer> videoEnhancementSelected = ((VideoEnhancementView) this.videoEnhancementsList.getChildAt(i)).getVideoEnhancementSelected();
            videoEnhancementMap.put(videoEnhancementSelected.first, videoEnhancementSelected.second);
        }
        return videoEnhancementMap;
    }
}

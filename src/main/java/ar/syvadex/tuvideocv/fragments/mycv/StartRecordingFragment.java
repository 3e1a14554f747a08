/*
 * Shows the screen before recording a CV step, and when its button is tapped makes sure camera,
 * storage-write and audio-record permissions are all held before asking the hosting MyCVActivity
 * to move past the step. The step index goes from createInstance into the fragment arguments, and
 * loadData resolves it against the activity's context. Permissions are requested one at a time.
 * Each granted result re-enters onNextStepClicked, so the user is asked for the next missing one
 * until all three are held or one is refused.
 */
package ar.syvadex.tuvideocv.fragments.mycv;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.activities.MyCVActivity;
import ar.syvadex.tuvideocv.fragments.BaseFragment;
import ar.syvadex.tuvideocv.model.MyCVStep;
import ar.syvadex.tuvideocv.util.ResourcesHelper;

import butterknife.BindView;
import butterknife.OnClick;

public class StartRecordingFragment extends BaseFragment {

    /**
     * Shared request code for all three permission requests, so onRequestPermissionsResult treats
     * every answer the same way.
     */
    private static final int ASK_CAMERA_PERMISSION = 1;
    private MyCVActivity myCVActivity;
    private MyCVStep currentStep;

    @BindView(R.id.start_recording_title)
    protected TextView title;

    /**
     * The index is stored under "stepIndex", the key loadData reads back; for example
     * createInstance(2) makes loadData look up step 2 in the activity's context.
     */
    public static Fragment createInstance(final int stepIndex) {
        final Fragment fragment = new StartRecordingFragment();
        final Bundle arguments = new Bundle();
        arguments.putInt("stepIndex", stepIndex);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_mycv_start_recording;
    }

    @Override
    protected void initializeViews() {
        this.setHasOptionsMenu(true);
    }

    @Override
    protected void loadData(final @Nullable Bundle savedInstanceState) {
        // The cast requires the host to be a MyCVActivity; any other host throws
        // ClassCastException here.
        myCVActivity = (MyCVActivity) getNavigationActivity();
        myCVActivity.showActionBar();

        // In video-response mode both the action bar title and the on-screen heading change;
        // otherwise only the action bar title is set and the heading keeps its layout text.
        if (myCVActivity.getMyCVContext().isVideoResponse()) {
            this.setActionBarTitle(ResourcesHelper.getString(R.string.my_cv_record_question));
            this.title.setText(R.string.my_cv_start_record_question_title);
        } else {
            this.setActionBarTitle(ResourcesHelper.getString(R.string.my_cv_record));
        }

        // getArguments() is null unless the fragment was built through createInstance, so other
        // construction paths fail here.
        currentStep = myCVActivity.getMyCVContext().getStep(getArguments().getInt("stepIndex"));
    }

    @OnClick(R.id.my_cv_start_recording)
    protected void onNextStepClicked() {
        // Taps are ignored while the activity reports it is loading.
        if (!getNavigationActivity().isLoading()) {
            boolean hasCameraPermission = ActivityCompat.checkSelfPermission(myCVActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            boolean hasWriteExternalStoragePermission = ActivityCompat.checkSelfPermission(myCVActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean hasRecordingPermission = ActivityCompat.checkSelfPermission(myCVActivity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;

            // The step advances only when all three are granted; otherwise the first missing one,
            // in the order camera, storage, audio, is requested, one per pass.
            if (hasCameraPermission && hasWriteExternalStoragePermission && hasRecordingPermission && !getNavigationActivity().isLoading()) {
                myCVActivity.goToNextStep(currentStep.getIndex());
            } else if (!hasCameraPermission) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, ASK_CAMERA_PERMISSION);
            } else if (!hasWriteExternalStoragePermission) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, ASK_CAMERA_PERMISSION);
            } else if (!hasRecordingPermission) {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, ASK_CAMERA_PERMISSION);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final @NonNull String[] permissions, final @NonNull int[] grantResults) {
        if (requestCode == ASK_CAMERA_PERMISSION) {
            // Only the first returned permission is checked, and it is re-read through
            // checkSelfPermission rather than grantResults; on grant, re-running onNextStepClicked
            // either advances or requests the next missing permission, while an empty result shows
            // the toast.
            if (permissions.length > 0 && ActivityCompat.checkSelfPermission(myCVActivity, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                onNextStepClicked();
            } else {
                Toast.makeText(myCVActivity, R.string.falta_permiso_camara, Toast.LENGTH_SHORT).show();
            }
        }
    }
}

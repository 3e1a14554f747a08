/*
 * Menu screen with four actions wired through its view binding. The about-us row can be removed by
 * a boolean resource. About-us and terms open URLs through IntentFactory's web-view intent, while
 * the tutorial sends a tracking event and opens its URL with a plain view intent. Logout is
 * refused with a toast while a video upload runs; otherwise a confirmation dialog clears local
 * state, opens the startup screen and closes the host activity. Automatic screen tracking is
 * turned off.
 */
package ar.syvadex.tuvideocv.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.TuVideoCVApplication;
import ar.syvadex.tuvideocv.analytics.Events;
import ar.syvadex.tuvideocv.services.UploadVideoCVService;
import ar.syvadex.tuvideocv.util.DialogHelper;
import ar.syvadex.tuvideocv.util.IntentFactory;
import ar.syvadex.tuvideocv.util.Preferences;
import ar.syvadex.tuvideocv.util.ResourcesHelper;

import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;

public class MoreFragment extends BaseFragment {

    @Override
    protected int getLayout() {
        return R.layout.fragment_more;
    }

    @Override
    protected void initializeViews() {
        // When the resource is true, the about-us row is set to GONE and takes no space.
        if (getResources().getBoolean(R.bool.hide_about_us))
            getActivity().findViewById(R.id.more_about_us).setVisibility(View.GONE);

    }

    @Override
    protected void loadData(@Nullable Bundle savedInstanceState) {
    }

    @OnClick(R.id.more_about_us)
    protected void onAboutUsClick() {
        startActivity(IntentFactory.getWebViewIntent(ResourcesHelper.getString(R.string.url_about_us)));
    }

    @OnClick(R.id.more_about_terms)
    protected void onTermsAndConditionsClick() {
        startActivity(IntentFactory.getWebViewIntent(ResourcesHelper.getString(R.string.url_terms_and_conditions)));
    }

    @OnClick(R.id.more_tutorial)
    protected void onTutorialClick() {
        // The event uses the enum constant names as action and category, with the label "Open".
        TuVideoCVApplication.getInstance().sendTrackingEvent(Events.Accion.VER_TUTORIAL.name(), Events.Categoria.HOME.name(), "Open");
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ResourcesHelper.getString(R.string.url_tutorial))));
    }

    @OnClick(R.id.more_logout)
    protected void onLogoutClick() {
        // The upload state is checked only at tap time, not when the dialog is confirmed.
        if (!TuVideoCVApplication.getInstance().isUploadingVideo())
            new MaterialDialog.Builder(getContext()).title(R.string.app_name).content(R.string.logout_confirm).
                    onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Crashlytics.log(Log.INFO, "Logout", "User Logout");
                            // Notifications are cancelled and preferences cleared before the
                            // startup screen opens, so it starts from empty stored state.
                            UploadVideoCVService.cancelAllNotifications();
                            Preferences.clearAll();
                            startActivity(IntentFactory.getStartupActivityIntent());
                            // Finishing the host activity keeps Back from returning to the
                            // logged-in screens.
                            getNavigationActivity().finish();
                        }
                    }).positiveText(R.string.accept).negativeText(R.string.cancel).negativeColorRes(R.color.colorCTA).show();
        else
            DialogHelper.showLongToast(R.string.logout_error);
    }

    @Override
    public boolean autoTrackFragment() {
        // Turns off the screen report that BaseFragment.onResume would otherwise send.
        return false;
    }
}

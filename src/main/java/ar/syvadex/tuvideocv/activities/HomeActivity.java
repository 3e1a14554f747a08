package ar.syvadex.tuvideocv.activities;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.TuVideoCVApplication;
import ar.syvadex.tuvideocv.fragments.MoreFragment;
import ar.syvadex.tuvideocv.fragments.jobs.JobApplicationsListFragment;
import ar.syvadex.tuvideocv.fragments.jobs.JobsListFragment;
import ar.syvadex.tuvideocv.fragments.mycv.CreateCVFragment;
import ar.syvadex.tuvideocv.fragments.mycv.MyCVFragment;
import ar.syvadex.tuvideocv.model.MyCV;
import ar.syvadex.tuvideocv.notifications.PushNotificationsUtil;
import ar.syvadex.tuvideocv.util.Preferences;
import ar.syvadex.tuvideocv.views.TabItemView;

import com.google.android.material.tabs.TabLayout;

/**
 * The logged-in screen: four tabs (jobs, my applications, my CV, more) whose fragments all stay in
 * the container, one shown and the others hidden, so each keeps its state and its events. Results
 * of activities started by a fragment reach that fragment through the inherited onActivityResult.
 */
public class HomeActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    private static final int TAB_JOBS = 0;
    private static final int TAB_APPLICATIONS = 1;
    private static final int TAB_MY_CV = 2;
    private static final int TAB_MORE = 3;

    private static final int[] TAB_TITLES = {R.string.home_tab_jobs, R.string.home_tab_applications,
            R.string.home_tab_my_cv, R.string.home_tab_more};
    private static final int[] TAB_ICONS = {R.drawable.ic_work_offers, android.R.drawable.ic_menu_agenda,
            android.R.drawable.ic_menu_camera, android.R.drawable.ic_menu_more};

    private TabLayout tabLayout;
    private final Fragment[] tabFragments = new Fragment[4];

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Home is the root of the logged-in task.
        disableBackArrow();

        tabLayout = findViewById(R.id.home_tabs);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            TabItemView tabItemView = new TabItemView(this);
            tabItemView.getTitle().setText(TAB_TITLES[i]);
            tabItemView.getIcon().setImageResource(TAB_ICONS[i]);
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabItemView));
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            tabFragments[TAB_JOBS] = new JobsListFragment();
            tabFragments[TAB_APPLICATIONS] = new JobApplicationsListFragment();
            tabFragments[TAB_MY_CV] = hasVideoCV() ? new MyCVFragment() : new CreateCVFragment();
            tabFragments[TAB_MORE] = new MoreFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : tabFragments) {
                transaction.add(getContainerResId(), fragment, fragment.getClass().getName());
            }
            transaction.commitNow();
        } else {
            // The fragment manager has restored the tab fragments.
            tabFragments[TAB_JOBS] = fragmentManager.findFragmentByTag(JobsListFragment.class.getName());
            tabFragments[TAB_APPLICATIONS] = fragmentManager.findFragmentByTag(JobApplicationsListFragment.class.getName());
            tabFragments[TAB_MY_CV] = fragmentManager.findFragmentByTag(MyCVFragment.class.getName());
            if (tabFragments[TAB_MY_CV] == null) {
                tabFragments[TAB_MY_CV] = fragmentManager.findFragmentByTag(CreateCVFragment.class.getName());
            }
            tabFragments[TAB_MORE] = fragmentManager.findFragmentByTag(MoreFragment.class.getName());
        }

        tabLayout.getTabAt(TAB_JOBS).select();
        showTab(TAB_JOBS);
        tabLayout.addOnTabSelectedListener(this);

        registerPushDevice();
    }

    /**
     * The CV tab may have to switch: a CV created, or an upload started, since it was built.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateCVTab();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        showTab(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Shows one tab's fragment and hides the others; hidden fragments add no menu items.
     */
    private void showTab(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabFragments.length; i++) {
            if (tabFragments[i] == null) {
                continue;
            }
            if (i == position) {
                transaction.show(tabFragments[i]);
            } else {
                transaction.hide(tabFragments[i]);
            }
        }
        transaction.commitNowAllowingStateLoss();
        getCustomActionBarView().setActionBarTitle(TAB_TITLES[position]);
        invalidateOptionsMenu();
    }

    private void updateCVTab() {
        boolean hasVideoCV = hasVideoCV();
        Fragment current = tabFragments[TAB_MY_CV];
        if (hasVideoCV == current instanceof MyCVFragment) {
            return;
        }
        Fragment replacement = hasVideoCV ? new MyCVFragment() : new CreateCVFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .remove(current)
                .add(getContainerResId(), replacement, replacement.getClass().getName());
        if (tabLayout.getSelectedTabPosition() != TAB_MY_CV) {
            transaction.hide(replacement);
        }
        transaction.commitNowAllowingStateLoss();
        tabFragments[TAB_MY_CV] = replacement;
        invalidateOptionsMenu();
    }

    /**
     * The same test JobDetailFragment uses before asking for a video CV, plus a failed upload,
     * whose retry MyCVFragment offers.
     */
    private boolean hasVideoCV() {
        TuVideoCVApplication application = TuVideoCVApplication.getInstance();
        MyCV myCv = Preferences.getMyCv();
        return (myCv != null && !TextUtils.isEmpty(myCv.getVideoPath()))
                || application.isProcessingVideo()
                || application.isUploadingVideo()
                || application.getUploadCVContext() != null;
    }

    /**
     * With no push token yet, one is requested (the application sends it when it arrives);
     * otherwise a token not sent yet is sent now.
     */
    private void registerPushDevice() {
        TuVideoCVApplication application = TuVideoCVApplication.getInstance();
        if (Preferences.getPushRegId() == null) {
            PushNotificationsUtil.getInstance(application).registerDevice(application);
        } else {
            application.sendPushTokenIfNeeded();
        }
    }
}

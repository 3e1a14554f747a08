package ar.syvadex.tuvideocv.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.util.Constants;
import ar.syvadex.tuvideocv.views.CustomActionBarView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Host of every screen: a fragment container with a loading overlay on top, and a
 * CustomActionBarView as the action bar's custom view. Subclasses call super.onCreate first and
 * then add their fragments; a subclass with its own layout overrides getLayoutResId, and that
 * layout must hold the same container and loading ids.
 */
public class BaseActivity extends AppCompatActivity {

    @BindView(R.id.base_loading) View loadingView;

    private Unbinder unbinder;
    private CustomActionBarView customActionBarView;
    private boolean loading = false;
    // Starts one timeout in the past, so the first click is always accepted.
    private long lastClickTime = -Constants.DOUBLE_CLICK_CHECK_TIMEOUT;

    /**
     * Wraps the context so Calligraphy applies the app's fonts to every inflated text view.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // Binding runs on the window, so a subclass binding (WebViewActivity's) finds its views in
        // the same layout.
        unbinder = ButterKnife.bind(this);

        customActionBarView = new CustomActionBarView(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(customActionBarView);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @LayoutRes
    protected int getLayoutResId() {
        return R.layout.activity_base;
    }

    @IdRes
    public int getContainerResId() {
        return R.id.base_fragment_container;
    }

    /**
     * Puts the first fragment in the container, tagged with its class name. True shows the action
     * bar; false hides it until the fragment asks for it (the startup screens have none).
     */
    public void setInitialFragment(Fragment fragment, boolean withActionBar) {
        if (withActionBar) {
            showActionBar();
        } else {
            hideActionBar();
        }
        // Replace, so a fragment restored after recreation is not shown twice.
        getSupportFragmentManager().beginTransaction()
                .replace(getContainerResId(), fragment, fragment.getClass().getName())
                .commit();
    }

    /**
     * Shows the next fragment in place of the current one; back returns to the previous one.
     */
    public void slideNextFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(getContainerResId(), fragment, fragment.getClass().getName())
                .addToBackStack(fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /**
     * Empties the back stack and the container, so the next fragment starts with nothing behind
     * it.
     */
    public void removeAllFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment.getId() == getContainerResId()) {
                transaction.remove(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows or hides the overlay that covers the screen and takes its touches. Callers may be on
     * any thread; the view changes on the UI thread.
     */
    public void setLoading(final boolean loading) {
        this.loading = loading;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingView != null) {
                    loadingView.setVisibility(BaseActivity.this.loading ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public CustomActionBarView getCustomActionBarView() {
        return customActionBarView;
    }

    public void hideActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    public void showActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }
    }

    public void disableBackArrow() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    public void showBackArrow() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Click guard: false when the previous accepted click was less than
     * DOUBLE_CLICK_CHECK_TIMEOUT ms ago.
     */
    public boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < Constants.DOUBLE_CLICK_CHECK_TIMEOUT) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * The back arrow goes back like the back key: it pops the back stack, or closes the screen
     * when the stack is empty. Subclasses that veto back (MyCVActivity) check their fragment first
     * and call this only when it allows it, so the check is not repeated here.
     */
    @Override
    public boolean onSupportNavigateUp() {
        goBack();
        return true;
    }

    private void goBack() {
        super.onBackPressed();
    }
}

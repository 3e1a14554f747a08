/*
 * Base for screens that supply a layout id and two hooks, driven by the fragment lifecycle.
 * onAttach keeps the host, which must be a BaseActivity. onCreateView inflates getLayout, and
 * onViewCreated binds views and calls initializeViews. onActivityCreated then locks portrait and
 * calls loadData, so loadData always sees initialized views. onResume reports the screen name
 * unless autoTrackFragment is overridden to return false, and onDestroy releases the bindings.
 * Small helpers cover snackbars, visibility and the soft keyboard.
 */
package ar.syvadex.tuvideocv.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import ar.syvadex.tuvideocv.TuVideoCVApplication;
import ar.syvadex.tuvideocv.activities.BaseActivity;
import ar.syvadex.tuvideocv.views.CustomActionBarView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;

public abstract class BaseFragment extends Fragment {

    /**
     * Null until onAttach, so getSupportActionBar and setActionBarTitle must not run before
     * attachment.
     */
    private BaseActivity navigationActivity;
    protected Unbinder unbinder;

    @LayoutRes
    protected abstract int getLayout();

    protected abstract void initializeViews();

    protected abstract void loadData(@Nullable Bundle savedInstanceState);

    /**
     * Does nothing for a null view. Otherwise the view's window token identifies the window whose
     * keyboard is hidden.
     */
    protected static void hideKeyboard(Context context, View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a BaseActivity.
        navigationActivity = ((BaseActivity) context);//Obtengo la referencia del Activity
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the view to the container itself.
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens before initializeViews, so subclasses can use bound fields there.
        unbinder = ButterKnife.bind(this, view);
        initializeViews();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Portrait is requested on every activity creation, including after recreation.
        getNavigationActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        loadData(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before its view was ever created.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    protected ActionBar getSupportActionBar() {
        return navigationActivity.getSupportActionBar();
    }

    /**
     * The action bar's custom view must be a CustomActionBarView, or the cast throws.
     */
    public void setActionBarTitle(String title) {
        ((CustomActionBarView) getSupportActionBar().getCustomView()).setActionBarTitle(title);
    }

    public BaseActivity getNavigationActivity() {
        return navigationActivity;
    }

    /**
     * Muestro un SnackBar con un mensaje de error
     *
     * @param aView      --> Vista a la cual asociar el Snackbar
     * @param resourceID --> Id del string con el mensaje;
     */
    protected void showErrorSnackBar(View aView, @StringRes int resourceID) {
        // A null view skips the message silently instead of failing.
        if (aView != null)
            Snackbar.make(aView, resourceID, Snackbar.LENGTH_SHORT).show();
    }

    protected void showErrorSnackBar(View aView, String message) {
        if (aView != null)
            Snackbar.make(aView, message, Snackbar.LENGTH_SHORT).show();
    }

    protected TuVideoCVApplication getAplicacion() {
        return TuVideoCVApplication.getInstance();
    }

    /**
     * Oculta una vista. La vista deja de ocupar espacio
     *
     * @param aView --> Vista a ocultar
     */
    public void hideView(View aView) {
        aView.setVisibility(View.GONE);
    }

    /**
     * Hace que la vista sea invisible. El campo se mantiene ocupando el mismo espacio
     *
     * @param aView --> Vista a hacer invisible
     */
    public void makeViewInvisible(View aView) {
        aView.setVisibility(View.INVISIBLE);
    }

    /**
     * Hace visible una vista
     *
     * @param aView --> Vista a mostrar
     */
    public void showView(View aView) {
        aView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        if(autoTrackFragment()) {
            // The reported name is the concrete subclass's simple name, for example
            // "WebViewFragment".
            TuVideoCVApplication.getInstance().setScreen(navigationActivity, getClass().getSimpleName());
        }
        super.onResume();
    }

    /**
     * Subclasses return false to skip the screen report in onResume.
     */
    public boolean autoTrackFragment() {
        return true;
    }

    /**
     * Returns true by default; subclasses may override it to return false.
     */
    public boolean canDoOnBackPressed() {
        return true;
    }
}

/*
 * Connects the four menu rows of a MoreFragment's view to its click handlers. The constructor
 * looks up each row by id, keeps it, and attaches a DebouncingOnClickListener that calls the
 * matching fragment method. DebouncingOnClickListener ignores rapid repeat clicks. unbind removes
 * the listeners and drops every reference, and a second call throws IllegalStateException.
 */
package ar.syvadex.tuvideocv.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.syvadex.tuvideocv.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MoreFragment_ViewBinding implements Unbinder {
  private MoreFragment target;

  private View moreAboutUsView;

  private View moreAboutTermsView;

  private View moreTutorialView;

  private View moreLogoutView;

  @UiThread
  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the method in
    // that error.
    view = Utils.findRequiredView(source, R.id.more_about_us, "method 'onAboutUsClick'");
    moreAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutUsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_about_terms, "method 'onTermsAndConditionsClick'");
    moreAboutTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsAndConditionsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_tutorial, "method 'onTutorialClick'");
    moreTutorialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTutorialClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_logout, "method 'onLogoutClick'");
    moreLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners removes the anonymous classes' references to the fragment from the
    // views.
    moreAboutUsView.setOnClickListener(null);
    moreAboutUsView = null;
    moreAboutTermsView.setOnClickListener(null);
    moreAboutTermsView = null;
    moreTutorialView.setOnClickListener(null);
    moreTutorialView = null;
    moreLogoutView.setOnClickListener(null);
    moreLogoutView = null;
  }
}

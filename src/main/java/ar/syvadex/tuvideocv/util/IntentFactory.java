/*
 * Builds the Intents that open each screen, all based on the application instance so they can be
 * created without an Activity. Arguments travel as extras under fixed string keys
 * ("isForJobApply", "isEdit", "url", "job", "jobApplication", "isMyJobsList"), and the receiving
 * activities must read them with the same names. Model objects are wrapped with Parceler. One MyCV
 * builder instead hands over its MyCVContext by storing it on the application object, so it should
 * be called just before its intent is started. The startup intent, and the home intent on request,
 * start a new task and clear activities above the target.
 */
package ar.syvadex.tuvideocv.util;

import android.content.Intent;

import ar.syvadex.tuvideocv.TuVideoCVApplication;
import ar.syvadex.tuvideocv.activities.FilterActivity;
import ar.syvadex.tuvideocv.activities.HomeActivity;
import ar.syvadex.tuvideocv.activities.JobActivity;
import ar.syvadex.tuvideocv.activities.LoginActivity;
import ar.syvadex.tuvideocv.activities.MyCVActivity;
import ar.syvadex.tuvideocv.activities.SearchActivity;
import ar.syvadex.tuvideocv.activities.StartupActivity;
import ar.syvadex.tuvideocv.activities.WebViewActivity;
import ar.syvadex.tuvideocv.api.model.Job;
import ar.syvadex.tuvideocv.api.model.JobApplication;
import ar.syvadex.tuvideocv.model.MyCVContext;

import org.parceler.Parcels;

public class IntentFactory {

    public static Intent getLoginActivityIntent() {
        return new Intent(TuVideoCVApplication.getInstance(), LoginActivity.class);
    }

    /**
     * With startNewTask, NEW_TASK lets the intent be started from a non-Activity context such as
     * the application. CLEAR_TOP closes any activities above an existing HomeActivity instead of
     * stacking a second copy on top.
     */
    public static Intent getHomeActivityIntent(boolean startNewTask) {
        Intent intent = new Intent(TuVideoCVApplication.getInstance(), HomeActivity.class);
        if (startNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    /**
     * Always flagged like the home intent, so it can be launched from outside an Activity and
     * unwinds any activities above an existing StartupActivity.
     */
    public static Intent getStartupActivityIntent() {
        Intent intent = new Intent(TuVideoCVApplication.getInstance(), StartupActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static Intent getMyCvActivityIntent() {
        return new Intent(TuVideoCVApplication.getInstance(), MyCVActivity.class);
    }

    /**
     * Omitting isEdit here leaves it unset, unlike the overload that takes a MyCVContext.
     */
    public static Intent getMyCvActivityIntent(boolean isForJobApply) {
        Intent intent = new Intent(TuVideoCVApplication.getInstance(), MyCVActivity.class);
        intent.putExtra("isForJobApply", isForJobApply);
        return intent;
    }

    /**
     * The context travels through the application singleton, not the intent, so each call
     * overwrites whatever context an earlier call stored. isEdit is always true here, while the
     * other two overloads leave it unset.
     */
    public static Intent getMyCvActivityIntent(MyCVContext myCVContext, boolean isForJobApply) {
        Intent intent = new Intent(TuVideoCVApplication.getInstance(), MyCVActivity.class);
        TuVideoCVApplication.getInstance().setMyCVContext(myCVContext);
        intent.putExtra("isForJobApply", isForJobApply);
        intent.putExtra("isEdit", true);
        return intent;
    }

    public static Intent getWebViewIntent(String url) {
        Intent intent = new Intent(TuVideoCVApplication.getInstance(), WebViewActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    /**
     * Parcels.wrap turns the Job into a Parcelable. The receiver must unwrap the "job" extra with
     * Parcels.unwrap to get the model back.
     */
    public static Intent getJobDetailActivity(Job job) {
        Intent intent = new Intent(TuVideoCVApplication.getInstance(), JobActivity.class);
        intent.putExtra("job", Parcels.wrap(job));
        return intent;
    }

    public static Intent getJobDetailActivity(JobApplication jobApplication) {
        Intent intent = new Intent(TuVideoCVApplication.getInstance(), JobActivity.class);
        intent.putExtra("jobApplication", Parcels.wrap(jobApplication));
        return intent;
    }

    /**
     * The extra is added only when true, so for false the key is missing and the receiver must
     * default it to false.
     */
    public static Intent getSearchActivity(boolean isMyJobsList) {
        Intent intent = new Intent(TuVideoCVApplication.getInstance(), SearchActivity.class);
        if (isMyJobsList) {
            intent.putExtra("isMyJobsList", isMyJobsList);
        }
        return intent;
    }

    public static Intent getFiltersActivityIntent() {
        return new Intent(TuVideoCVApplication.getInstance(), FilterActivity.class);
    }
}

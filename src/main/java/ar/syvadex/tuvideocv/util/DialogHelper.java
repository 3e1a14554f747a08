/*
 * Shows user feedback: short or long toasts, and a modal MaterialDialog with the app name as title
 * and a single OK button. The overloads that take a resource id look up their text through
 * ResourcesHelper. All four toast methods go through one private method that discards any failure.
 * Error dialogs render their text as HTML. The Retrofit overload gets its message from ApiError,
 * and the Throwable overload shows a fixed no-connection string for network I/O failures.
 */
package ar.syvadex.tuvideocv.util;

import android.content.Context;
import android.text.Html;
import android.widget.Toast;

import androidx.annotation.StringRes;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.TuVideoCVApplication;
import ar.syvadex.tuvideocv.api.ApiError;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class DialogHelper {

    public static void showLongToast(@StringRes int idString) {
        DialogHelper.showToast(ResourcesHelper.getString(idString), Toast.LENGTH_LONG);
    }

    public static void showShortToast(@StringRes int idString) {
        DialogHelper.showToast(ResourcesHelper.getString(idString), Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        DialogHelper.showToast(msg, Toast.LENGTH_LONG);
    }

    public static void showShortToast(String msg) {
        DialogHelper.showToast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * Uses the application instance, not an Activity, so callers need no Context. Anything thrown
     * while building or showing the toast is caught and dropped, so a toast failure never reaches
     * the caller.
     */
    private static void showToast(String msg, int duration) {
        try {
            Toast.makeText(TuVideoCVApplication.getInstance(), msg, duration).show();
        } catch (Throwable ignored) {
        }
    }

    /**
     * errorMsg is parsed as HTML, so tags such as <b> are rendered and a literal angle bracket in
     * the text is read as markup.
     */
    public static void showErrorMessage(Context context, String errorMsg) {
        new MaterialDialog.Builder(context)
                .title(R.string.app_name)
                .content(Html.fromHtml(errorMsg))
                .positiveText(R.string.ok)
                .show();
    }

    /**
     * An error reply (a non-2xx response) shows the message that ApiError reads from its body.
     */
    public static void showErrorMessage(Context context, Call<?> call, Response<?> response) {
        showErrorMessage(context, ApiError.translateRetrofitError(call, response, null).getMessage());
    }

    /**
     * Any IOException, for example a timeout or an unreachable host, shows the generic
     * no-connection text. Any other throwable shows its toString, which is the class name followed
     * by the message.
     */
    public static void showErrorMessage(Context context, Throwable throwable) {
        String errorMsg;
        if (throwable instanceof IOException) {
            errorMsg = ResourcesHelper.getString(R.string.error_no_internet_connection);
        } else {
            errorMsg = throwable.toString();
        }
        new MaterialDialog.Builder(context)
                .title(R.string.app_name)
                .content(Html.fromHtml(errorMsg))
                .positiveText(R.string.ok)
                .show();
    }
}

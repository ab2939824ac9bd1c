/*
 * Static Android UI helpers that share no state. They show a transparent, tinted progress spinner;
 * turn web URLs in a caption into taps that open an in-app WebViewDialog; build confirm and alert
 * MaterialDialogs; show full-width custom toasts; and hide the soft keyboard. Most methods check
 * for a null context or a finishing Activity before showing a window, and each returns the created
 * dialog so the caller can dismiss it later.
 */
package com.ralsanix.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralsanix.R;
import com.ralsanix.dialog.WebViewDialog;
import com.ralsanix.view.TextViewExpandableAnimation;

public class UiHelper {


    /**
     * Returns null when the context is null, is not an Activity, or is finishing, so callers must
     * check for null before dismissing the dialog.
     */
    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog progressDialog = null;
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            // show() runs before setContentView because ProgressDialog builds its default layout
            // when first shown; setting the bare ProgressBar afterwards replaces that layout
            // instead of being overwritten by it.
            progressDialog.show();
            ProgressBar progressBar = new ProgressBar(context);
            // A transparent window background leaves only the spinner visible, with no dialog
            // frame.
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // MULTIPLY tints the spinner drawable with colorPrimary.
            progressBar.getIndeterminateDrawable()
                    .setColorFilter(context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            progressDialog.setContentView(progressBar);
        }
        return progressDialog;
    }

    public static void linkifyText(FragmentActivity activity, TextViewExpandableAnimation textView, String captionText) {
        textView.getTextView().setLinkTextColor(textView.getContext().getResources().getColor(R.color.colorPrimary));
        SpannableString styledString = new SpannableString(captionText);

        Linkify.addLinks(styledString, Linkify.WEB_URLS);
        // The range ends at captionText.length(), which equals the spannable's length, so every
        // span Linkify added is returned.
        URLSpan[] urlSpans = styledString.getSpans(0, captionText.length(), URLSpan.class);

        for (final URLSpan urlSpan : urlSpans) {
            final ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    WebViewDialog webViewDialog = new WebViewDialog(widget.getContext());
                    Bundle bundle = new Bundle();
                    bundle.putString("Link", urlSpan.getURL());
                    webViewDialog.setArguments(bundle);
                    webViewDialog.show();
                }
            };

            int spanStart = styledString.getSpanStart(urlSpan);
            int spanEnd = styledString.getSpanEnd(urlSpan);
            // The URLSpan is removed so that only the new ClickableSpan handles a tap on that
            // range.
            styledString.removeSpan(urlSpan);
            styledString.setSpan(clickableSpan, spanStart, spanEnd, 0);
            // LinkMovementMethod is needed for spans to receive taps. It is set only inside the
            // loop, so a caption with no URLs leaves the view's movement method unchanged.
            textView.getTextView().setMovementMethod(LinkMovementMethod.getInstance());
        }
        // The text is set only after all spans are swapped, so the view never shows the original
        // URLSpans.
        textView.getTextView().setText(styledString);
    }

    /**
     * To show confirmation (dual choice) dialog
     *
     * @param activity
     * @param title
     * @param content
     */
    public static MaterialDialog showConfirmDialog(Activity activity, String positiveText, String negativeText, String title, String content, MaterialDialog.ButtonCallback callback) {

        // The dialog is non-cancelable, so only the positive or negative button closes it; clicks
        // go to callback.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .title(title).content(content).negativeText(negativeText).positiveText(positiveText)
                .cancelable(false)
                .positiveColor(activity.getResources().getColor(R.color.colorPrimary)).callback(callback);

        MaterialDialog confirmDialog = builder.build();
        // The dialog is always built and returned, but it is shown only while the activity is not
        // finishing, because adding a window to a finishing activity can fail.
        if (activity != null)
            if (!activity.isFinishing()) {
                confirmDialog.show();
            }


        return confirmDialog;
    }

    /**
     * To show alert (single choice) dialog with callback
     *
     * @param activity
     * @param title
     * @param content
     * @param callback
     */
    public static MaterialDialog showAlertDialog(Activity activity, String title, String content, MaterialDialog.ButtonCallback callback) {
        // Same pattern as showConfirmDialog, but with one OK button taken from R.string.ok.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .title(title)
                .content(content)
                .positiveText(R.string.ok)
                .cancelable(false)
                .positiveColor(activity.getResources().getColor(R.color.colorPrimary))
                .callback(callback);
        MaterialDialog alertDialog = builder.build();
        if (activity != null)
            if (!activity.isFinishing()) {
                alertDialog.show();
            }

        return alertDialog;
    }


    /**
     * Resolves the string resource, then delegates to showToast; a null context does nothing.
     */
    public static void showToastRes(Context ctx, int messageRes) {
        if (ctx != null) {
            showToast(ctx, ctx.getString(messageRes));
        }
    }

    /**
     * Inflates R.layout.toast and shows it as a long toast with white text.
     */
    public static void showToast(Context ctx, String message) {
        if (ctx != null) {
            Toast toast = new Toast(ctx);
            View toastView = LayoutInflater.from(ctx).inflate(R.layout.toast, null);
            TextView textView = toastView.findViewById(R.id.tvToastText);

            // Picks the color lookup by API level; both branches read R.color.white.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                textView.setTextColor(ContextCompat.getColor(ctx, R.color.white));
            } else {
                textView.setTextColor(ctx.getResources().getColor(R.color.white));
            }

            textView.setText(message);
            toast.setView(toastView);
            toast.setDuration(Toast.LENGTH_LONG);
            // FILL_HORIZONTAL with zero margins stretches the toast across the full width at the
            // bottom of the screen.
            toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
            toast.setMargin(0, 0);
            toast.show();
        }
    }


    /**
     * There is no null check, so both arguments must be non-null; the keyboard is hidden for the
     * window that holds mView.
     */
    public static void hideKeyboard(Context mContext, View mView) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mView.getWindowToken(), 0);
    }
}

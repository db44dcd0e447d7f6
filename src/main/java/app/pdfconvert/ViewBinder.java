package app.pdfconvert;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** The agreement and privacy-policy addresses the settings pages open, and the view-binding lookup. */
public final class ViewBinder {
    /** Placeholder addresses (reserved example domain); read at click time, so they may be replaced at run time. */
    public static String userUrl = "https://www.example.com/user_agreement.html";
    public static String policyUrl = "https://www.example.com/privacy_policy.html";

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}

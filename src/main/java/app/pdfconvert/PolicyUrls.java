/*
 * Two mutable public strings, one for the user agreement and one for the privacy policy; the class
 * holds no logic.
 */
package app.pdfconvert;

/** The agreement and privacy-policy addresses the settings pages open. */
public final class PolicyUrls {
    /** Placeholder addresses (reserved example domain); read at click time, so they may be replaced at run time. */
    public static String userUrl = "https://www.example.com/user_agreement.html";
    public static String policyUrl = "https://www.example.com/privacy_policy.html";
}

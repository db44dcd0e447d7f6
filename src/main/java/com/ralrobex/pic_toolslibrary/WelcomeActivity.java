/*
 * Runs the welcome screen: it points the shared boolean preference delegate at the app's private
 * preferences, binds the three required views of the welcome layout and shows a version label. On
 * a first launch it shows a privacy dialog. Agreeing clears the first-launch flag and schedules
 * the start runnable after 3 seconds, and declining finishes the activity. Later launches schedule
 * the runnable at once. onDestroy removes any pending run of that runnable, so it cannot fire
 * after the screen is gone.
 */
package com.ralrobex.pic_toolslibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.camera.dispatch.PicToolsRunnable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.camera.dispatch.FeedBackHost;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.PropertyReference1Impl;

import com.yinhe.qingbiantong.R;

import common.PrivacyDialogFragment;
import common.SharedPrefsBooleanDelegate;

import databinding.ActivityWelcomeBinding;

import kotlin.reflect.KProperty;

public final class WelcomeActivity extends FeedBackHost {

    /**
     * Stored under key "isFirst" with default true, so a fresh install with no saved value counts
     * as a first launch.
     */
    public final SharedPrefsBooleanDelegate<Boolean> firstLaunchPref = new SharedPrefsBooleanDelegate<>("isFirst", true);
    /**
     * Holds a single property reference, and index 0 is the only entry; it is passed to every get
     * and set on firstLaunchPref.
     */
    public static final KProperty<Object>[] propertyRefs;
    public ActivityWelcomeBinding binding;
    /**
     * Bound to the main looper, so the delayed runnable runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * This one instance is posted in onCreate and removed in onDestroy. removeCallbacks matches by
     * instance, so both must use this field.
     */
    public final Runnable delayedStartRunnable = new PicToolsRunnable(this, 12);

    static {
        KProperty[] properties = new KProperty[1];
        properties[0] = new PropertyReference1Impl(WelcomeActivity.class, "isFirst", "isFirst()Z", 0);
        propertyRefs = properties;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context applicationContext = getApplicationContext();
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(applicationContext.getPackageName(), Context.MODE_PRIVATE);
        // The static store is assigned here, before firstLaunchPref is read further down in this
        // method.
        SharedPrefsBooleanDelegate.sharedPreferences = sharedPreferences;

        View root = getLayoutInflater().inflate(R.layout.activity_welcome, null, false);
        // 依次查找必需的子视图，缺失时报告其 ID
        int missingId = R.id.logo;
        ImageView logo = (ImageView) ViewBindings.findChildViewById(root, R.id.logo);
        if (logo != null) {
            // missingId always holds the ID of the view being looked up. A null result at any step
            // skips to the throw with that ID; for example, a layout without nameTv reports
            // R.id.nameTv.
            missingId = R.id.nameTv;
            TextView nameTv = (TextView) ViewBindings.findChildViewById(root, R.id.nameTv);
            if (nameTv != null) {
                missingId = R.id.versionTv;
                TextView versionTv = (TextView) ViewBindings.findChildViewById(root, R.id.versionTv);
                if (versionTv != null) {
                    // The cast requires the layout's root element to be a ConstraintLayout.
                    ConstraintLayout rootLayout = (ConstraintLayout) root;
                    binding = new ActivityWelcomeBinding(rootLayout, logo, nameTv, versionTv);
                    setContentView(rootLayout);

                    binding.versionTv.setText("v1.0.0");
                    if (firstLaunchPref.getValue(propertyRefs[0])) {
                        PrivacyDialogFragment dialog = new PrivacyDialogFragment();
                        FragmentManager supportFragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction= supportFragmentManager.beginTransaction();
                        // Container ID 0 adds the dialog fragment without putting it into any view
                        // container of this layout.
                        transaction.add(0, dialog, "dialog");
                        transaction.commit();
                        // commit() only schedules the transaction, so setting the callback right
                        // after it on the main thread still comes before the dialog is attached.
                        dialog.callback = new PrivacyDialogFragment.PrivacyDialogCallback() {
                            @Override
                            public void onResult(boolean isAgreed) {
                                if (isAgreed) {
                                    // The flag is cleared only on agreement. A refusal leaves it
                                    // true, so the dialog appears again on the next launch.
                                    firstLaunchPref.setValue(propertyRefs[0], false);
                                    handler.postDelayed(delayedStartRunnable, 3000);
                                } else {
                                    finish();
                                }
                            }
                        };
                    } else {
                        handler.postDelayed(delayedStartRunnable, 3000);
                    }
                    // Returning here skips the missing-view exception below.
                    return;
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        // For example, this reports the full resource name of versionTv when only that view is
        // absent.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops a start still pending within its 3-second delay.
            handler.removeCallbacks(delayedStartRunnable);
        }
    }
}

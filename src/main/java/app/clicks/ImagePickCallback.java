/*
 * Opens the system picture picker once access is granted and shows a short toast when access is
 * denied. Subclasses reuse launch and onDenied and change only the activity and the request code.
 */
package app.clicks;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.yinhe.qingbiantong.R;

import common.Launchers;

/**
 * Once storage access is granted, opens the system picture picker; the picked picture comes back to
 * the activity's onActivityResult under requestCode. The picture tools' pick callbacks extend it.
 */
public class ImagePickCallback implements Launchers.Callbacks.ActivityRequestListener {
    public final Activity activity;
    public final int requestCode;

    public ImagePickCallback(Activity activity) {
        // The request code defaults to 1, which onActivityResult must check for.
        this(activity, 1);
    }

    public ImagePickCallback(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override public void launch() {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), requestCode);
    }

    @Override public void onDenied() {
        Toast.makeText(activity, activity.getString(R.string.please_examine_premiss), Toast.LENGTH_SHORT).show();
    }
}

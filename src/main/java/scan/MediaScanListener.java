/*
 * Built with the path a picture was saved to. When the scanner reports completion, it posts its UI
 * work to the activity, because the scanner's callback need not run on the main thread.
 */
package scan;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.yinhe.qingbiantong.R;

import alerter.AlertBuilder;
import common.LoadingDialogHolder;

/** After a saved picture is scanned into the gallery: closes the loading dialog and shows where it went. */
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final Activity activity;
    public final String savedPath;
    public final int kind;

    public MediaScanListener(Activity activity, String savedPath, int kind) {
        this.activity = activity;
        this.savedPath = savedPath;
        this.kind = kind;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        activity.runOnUiThread(() -> {
            // The loading dialog is a shared static that may never have been shown, hence the null
            // check.
            if (LoadingDialogHolder.dialog != null) LoadingDialogHolder.dialog.dismiss();
            // The path and Uri handed over by the scanner are ignored; the message shows savedPath
            // as given.
            AlertBuilder.of(activity).setTitle("保存成功").setText("已保存到" + savedPath)
                    .setBackgroundColor(activity.getResources().getColor(R.color.success)).show();
        });
    }
}

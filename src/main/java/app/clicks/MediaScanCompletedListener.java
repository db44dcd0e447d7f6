/*
 * Handles the end of a media scan for a saved picture in one of four editing screens, chosen by
 * kind: 0 colour, 1 low-poly, 2 blur, anything else watermark. Each branch casts the stored target
 * to that screen's activity class, broadcasts a scan-file Intent for the scanned Uri, dismisses
 * the shared loading dialog and shows a success alert with the saved path. The dialog in
 * LoadingDialogHolder must be set before the scan completes, since every branch calls dismiss on
 * it directly.
 */
package app.clicks;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.ralrobex.pic_toolslibrary.ColorPictureActivity;
import com.ralrobex.pic_toolslibrary.PictureLowPolyActivity;
import com.ralrobex.pic_toolslibrary.ToolsPictureBlurActivity;
import com.ralrobex.pic_toolslibrary.ToolsWaterMarkActivity;
import com.yinhe.qingbiantong.R;

import common.LoadingDialogHolder;

import alerter.AlertBuilder;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    /**
     * Must match the activity class passed as target, or the cast in onScanCompleted throws
     * ClassCastException.
     */
    public final int kind;
    /**
     * Kept as Object so one listener type serves all four activities; each branch casts it back.
     */
    public final Object target;
    /**
     * The path the picture was written to, appended to the alert text; the pathName the scanner
     * reports is not used.
     */
    public final String savedPath;

    public MediaScanCompletedListener(AppCompatActivity target, String savedPath, int kind) {
        this.kind = kind;
        this.target = target;
        this.savedPath = savedPath;
    }

    @Override
    public final void onScanCompleted(String pathName, Uri uri) {
        switch (kind) {
            case 0: {
                ColorPictureActivity activity = (ColorPictureActivity) target;
                int id = ColorPictureActivity.ID;
                // Requests a scan of the file at the reported Uri so the media database lists it.
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(uri));
                LoadingDialogHolder.dialog.dismiss();
                AlertBuilder alert = AlertBuilder.of(activity);
                alert.setTitle(R.string.保存成功);
                alert.setText(activity.getString(R.string.已保存到) + savedPath);
                alert.setBackgroundColor(activity.getResources().getColor(R.color.success));
                alert.show();
                return;
            }
            case 1: {
                PictureLowPolyActivity activity = (PictureLowPolyActivity) target;
                int id = PictureLowPolyActivity.ID;
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(uri));
                LoadingDialogHolder.dialog.dismiss();
                AlertBuilder alert = AlertBuilder.of(activity);
                // Unlike branches 0 and 2, the title and message prefix here are literal strings,
                // not resources.
                alert.setTitle("保存成功");
                alert.setText("已保存到" + savedPath);
                alert.setBackgroundColor(activity.getResources().getColor(R.color.success));
                alert.show();
                return;
            }
            case 2: {
                ToolsPictureBlurActivity activity = (ToolsPictureBlurActivity) target;
                int id = ToolsPictureBlurActivity.ID;
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(uri));
                LoadingDialogHolder.dialog.dismiss();
                AlertBuilder alert = AlertBuilder.of(activity);
                alert.setTitle(R.string.保存成功);
                alert.setText(activity.getString(R.string.已保存到) + savedPath);
                alert.setBackgroundColor(activity.getResources().getColor(R.color.success));
                alert.show();
                return;
            }
            default: {
                ToolsWaterMarkActivity activity = (ToolsWaterMarkActivity) target;
                int id = ToolsWaterMarkActivity.ID;
                activity.sendBroadcast(
                        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(uri));
                LoadingDialogHolder.dialog.dismiss();
                AlertBuilder alert = AlertBuilder.of(activity);
                // The watermark branch reads save_success and save_to, not the resources the
                // colour and blur branches use.
                alert.setTitle(R.string.save_success);
                // The message is built by Intrinsics.stringPlus from the save_to string and the path.
                alert.setText(Intrinsics.stringPlus(activity.getString(R.string.save_to), savedPath));
                alert.setBackgroundColor(activity.getResources().getColor(R.color.success));
                alert.show();
                return;
            }
        }
    }

}

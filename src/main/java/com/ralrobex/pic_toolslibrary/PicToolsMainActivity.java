/*
 * Fills the hub's menu list with one button per tool, each wired to an explicit-intent opener or
 * to a listener defined elsewhere. The scan entry goes through an activity-result launcher, whose
 * result ends in an InfoDialog. The static helpers menu, entry and open build such lists; open is
 * also used by PicToolsSettingActivity.
 */
package com.ralrobex.pic_toolslibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;

import app.clicks.MainMenuActionListener;
import app.clicks.MainMenuClickListener;

import com.google.zxing.client.android.Intents;
import com.ralrobex.pic_toolslibrary.pdf.AddPasswordToPdfActivity;
import com.ralrobex.pic_toolslibrary.pdf.ImageToPdfActivity;
import com.ralrobex.pic_toolslibrary.pdf.PdfToImageActivity;
import com.ralrobex.pic_toolslibrary.pdf.PdfToImgConversionActivity;
import com.yinhe.qingbiantong.R;

import databinding.ActivityPicToolsMainBindingImpl;
import dialog.InfoDialog;

/** Hub of the picture tools: one entry per tool screen. */
public final class PicToolsMainActivity extends AppCompatActivity {
    public static final int ID = 0;
    public ActivityPicToolsMainBindingImpl binding;
    /** Starts the QR scanner; a scanned code's text and format show in an InfoDialog, a cancelled scan shows nothing. */
    public final ActivityResultLauncher<Intent> scanLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::showScan);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityPicToolsMainBindingImpl) ViewDataBinding.inflateInternal(getLayoutInflater(),
                R.layout.activity_pic_tools_main, null, false, null);
        setContentView(binding.getRoot());
        // Buttons appear in the order the entry calls run, so moving a line moves its button.
        LinearLayout list = binding.menuList;
        entry(list, "图片水印", new MainMenuClickListener(this, 1));
        entry(list, "图片压缩", new MainMenuActionListener(this, 1));
        entry(list, "纯色图片", open(this, ColorPictureActivity.class));
        entry(list, "图片取色", open(this, PICColorActivity.class));
        entry(list, "黑白图片", open(this, PictureGreyActivity.class));
        entry(list, "素描图片", open(this, PictureSketchActivity.class));
        entry(list, "文字图片", open(this, PictureTextActivity.class));
        entry(list, "九宫格切图", open(this, PictureNineActivity.class));
        entry(list, "隐藏图制作", open(this, PictureHideActivity.class));
        // Scanning goes through scanLauncher rather than open, so the result comes back to
        // showScan.
        entry(list, "扫一扫", v -> scanLauncher.launch(new Intent(this, CaptureScanActivity.class)));
        entry(list, "图片转PDF", open(this, ImageToPdfActivity.class));
        entry(list, "PDF转图片", open(this, PdfToImageActivity.class));
        entry(list, "PDF逐页转图片", open(this, PdfToImgConversionActivity.class));
        entry(list, "PDF加密", open(this, AddPasswordToPdfActivity.class));
        entry(list, "显示设置", new MainMenuActionListener(this, 0));
        entry(list, "设置", new MainMenuClickListener(this, 0));
    }

    private void showScan(ActivityResult result) {
        // A cancelled scan or missing data shows nothing.
        if (result.getResultCode() != RESULT_OK || result.getData() == null) {
            return;
        }
        InfoDialog dialog = new InfoDialog(this, R.style.dialog);
        // The image is hidden because a scan result carries only text.
        dialog.imageView.setVisibility(View.GONE);
        // String.valueOf turns a missing text into the word null instead of failing.
        dialog.resultString = String.valueOf(result.getData().getStringExtra(Intents.Scan.RESULT));
        // The text and its format sit on two lines, for example the scanned text followed by
        // QR_CODE.
        dialog.resultText.setText(dialog.resultString + "\n" + result.getData().getStringExtra(Intents.Scan.RESULT_FORMAT));
        dialog.show();
    }

    /** A scrolling list as the activity's whole content; hubs without a layout fill it with entries. */
    public static LinearLayout menu(Activity activity) {
        // The list sits inside a ScrollView so that long menus scroll; setContentView replaces
        // whatever content the activity had.
        ScrollView scroll = new ScrollView(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        activity.setContentView(scroll);
        return list;
    }

    public static void entry(LinearLayout list, String text, View.OnClickListener listener) {
        // Each button takes the list's context and is appended at the end of the list.
        Button button = new Button(list.getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        list.addView(button);
    }

    public static View.OnClickListener open(Activity activity, Class<?> screen) {
        // The returned listener starts the screen on each tap with an explicit intent and does not
        // finish this activity, so back returns here.
        return v -> activity.startActivity(new Intent(activity, screen));
    }
}

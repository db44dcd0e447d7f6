/*
 * Builds a menu screen from PicToolsMainActivity.menu and fills it with labelled entries for the
 * recognition, picture, storage, bookkeeping and settings screens. Some entries use listener
 * classes that take a number. The camera recognitions pass a mode number to
 * NewCameraMagnifygActivity, and the rest build their listener from an activity class through
 * PicToolsMainActivity.open. The privacy entry opens PolicyDefaultToolsSetActivity with a title
 * and PolicyUrls.policyUrl in the TITLE and CONTENT extras.
 */
package com.xian.bc.accounts.ui;

import static com.ralrobex.pic_toolslibrary.PicToolsMainActivity.entry;
import static com.ralrobex.pic_toolslibrary.PicToolsMainActivity.open;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.bill.account.AccountMainActivity;
import app.menu.NMMenuCaptureListener;
import app.menu.NMMenuSettingsListener;
import app.menu.NMMenuToolListener;
import app.pdfconvert.PolicyUrls;

import com.cln.setting.PolicyDefaultToolsSetActivity;
import com.ralrobex.pic_toolslibrary.PicToolsMainActivity;
import com.ralrobex.scanlibrary.camera.NewCameraMagnifygActivity;
import com.ralrobex.scanlibrary.img.ImageSourceActivity;
import com.ralrobex.scanlibrary.img.PeoplePicActivity;
import com.ralrobex.scanlibrary.img.PicStyleActivity;
import com.ralrobex.scanlibrary.img.SDSourcesActivity;

/** Hub of the recognition, media and accounts side. */
public final class NMMenuActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = PicToolsMainActivity.menu(this);
        // One listener class serves several entries with different numbers, e.g.
        // NMMenuSettingsListener with 1 here and 0 for 设置, and NMMenuCaptureListener with 1 and 0.
        entry(list, "植物识别", new NMMenuSettingsListener(this, 1));
        entry(list, "动物识别", new NMMenuToolListener(this, 0));
        entry(list, "货币识别", new NMMenuCaptureListener(this, 1));
        entry(list, "红酒识别", new NMMenuCaptureListener(this, 0));
        entry(list, "万物识别", new NMMenuToolListener(this, 1));
        // These five recognitions start the same camera screen and differ only by the mode number:
        // 7, 16, 17, 18 and 19.
        entry(list, "数字识别", v -> NewCameraMagnifygActivity.Companion.start(this, 7));
        entry(list, "多物体识别", v -> NewCameraMagnifygActivity.Companion.start(this, 16));
        entry(list, "车型识别", v -> NewCameraMagnifygActivity.Companion.start(this, 17));
        entry(list, "身份证识别", v -> NewCameraMagnifygActivity.Companion.start(this, 18));
        entry(list, "银行卡识别", v -> NewCameraMagnifygActivity.Companion.start(this, 19));
        // open builds the click listener for each of these entries from the target activity class.
        entry(list, "更多工具", open(this, ScanMenuActivity.class));
        entry(list, "图片风格", open(this, PicStyleActivity.class));
        entry(list, "相册图片", open(this, ImageSourceActivity.class));
        entry(list, "人像图片", open(this, PeoplePicActivity.class));
        entry(list, "存储文件", open(this, SDSourcesActivity.class));
        entry(list, "记账本", open(this, AccountMainActivity.class));
        entry(list, "设置", new NMMenuSettingsListener(this, 0));
        entry(list, "隐私政策", v -> startActivity(new Intent(this, PolicyDefaultToolsSetActivity.class)
                .putExtra("TITLE", "隐私政策").putExtra("CONTENT", PolicyUrls.policyUrl)));
    }
}

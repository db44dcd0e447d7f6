/*
 * Second menu screen, built the same way as NMMenuActivity. The four camera tools get listeners
 * from their activity classes through PicToolsMainActivity.open. The recognitions and picture
 * effects go through three listener classes, and each class serves several entries that differ
 * only by the number passed, e.g. ScanMenuLowPolyListener with 0, 1 and 2. The settings entry
 * shares ScanMenuSettingsListener with two other entries and is told apart by its 0.
 */
package com.xian.bc.accounts.ui;

import static com.ralrobex.pic_toolslibrary.PicToolsMainActivity.entry;
import static com.ralrobex.pic_toolslibrary.PicToolsMainActivity.open;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.menu.ScanMenuLowPolyListener;
import app.menu.ScanMenuPixelListener;
import app.menu.ScanMenuSettingsListener;

import com.ralrobex.pic_toolslibrary.PicToolsMainActivity;
import com.ralrobex.scanlibrary.camera.CardScanActivity;
import com.ralrobex.scanlibrary.camera.NewMtCameraMaginActivity;
import com.ralrobex.scanlibrary.camera.SpyglassToolsActivity;

import docscan.DocumentScanActivity;

/** Hub of the camera tools and the picture effects that NMMenuActivity opens. */
public final class ScanMenuActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = PicToolsMainActivity.menu(this);
        entry(list, "放大镜", open(this, NewMtCameraMaginActivity.class));
        entry(list, "望远镜", open(this, SpyglassToolsActivity.class));
        entry(list, "证件扫描", open(this, CardScanActivity.class));
        entry(list, "文档扫描", open(this, DocumentScanActivity.class));
        // The number, not the class, distinguishes these entries: 植物识别, 动物识别 and 像素图片 all use
        // ScanMenuPixelListener, with 0, 1 and 2.
        entry(list, "植物识别", new ScanMenuPixelListener(this, 0));
        entry(list, "果蔬识别", new ScanMenuSettingsListener(this, 1));
        entry(list, "菜品识别", new ScanMenuLowPolyListener(this, 1));
        entry(list, "动物识别", new ScanMenuPixelListener(this, 1));
        entry(list, "文字识别", new ScanMenuLowPolyListener(this, 0));
        entry(list, "低多边形", new ScanMenuLowPolyListener(this, 2));
        entry(list, "像素图片", new ScanMenuPixelListener(this, 2));
        entry(list, "图片模糊", new ScanMenuSettingsListener(this, 2));
        entry(list, "设置", new ScanMenuSettingsListener(this, 0));
    }
}

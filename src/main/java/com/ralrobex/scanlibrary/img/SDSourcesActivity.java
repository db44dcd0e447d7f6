/*
 * Hosts FileListFragment to list the pictures and videos a storage scan finds. It also starts that
 * scan through MediaFiles, with a permission request, using a MediaScanViewModel scoped to this
 * activity.
 */
package com.ralrobex.scanlibrary.img;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.clicks.ToolClickListener;
import app.handlers.FileListFragment;
import app.handlers.MediaFiles;
import app.handlers.MediaScanViewModel;

import com.yinhe.qingbiantong.R;

/**
 * Scans the storage and lists every picture and video found (FileListFragment).
 */
public class SDSourcesActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sd_sources);
        findViewById(R.id.title_back_img).setOnClickListener(new ToolClickListener(this, 23));
        // After a recreation the fragment manager restores the fragment itself, so it is only
        // added on a fresh start; otherwise a second copy would stack on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.sd_container, new FileListFragment()).commit();
        }
        // The scan is started on every onCreate, including after a recreation.
        MediaFiles.scanWithPermission(this, new ViewModelProvider(this).get(MediaScanViewModel.class));
    }
}

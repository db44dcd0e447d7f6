/*
 * Lists the photos in the camera folder, reverses the list so the last listed comes first, and
 * shows one at a time with Glide; an empty folder shows a toast and closes the screen at once.
 */
package com.ralrobex.scanlibrary.camera;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.camera.util.ImageUtils;
import app.clicks.ToolClickListener2;

import com.bumptech.glide.Glide;
import com.yinhe.qingbiantong.R;

import java.util.Collections;
import java.util.List;

import storage.StoragePaths;

/** The camera screens' saved photos, newest first: tap for the next one, delete the shown one. */
public final class NewAlbumActivity extends AppCompatActivity {
    public List<String> photoPaths;
    public int currentIndex;
    public ImageView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_album);
        photoPaths = ImageUtils.listPhotos(StoragePaths.getDcimCameraPath());
        // SpyglassToolsActivity treats the last listed photo as the newest, so reversing puts the
        // newest at index 0.
        Collections.reverse(photoPaths);
        if (photoPaths.isEmpty()) {
            Toast.makeText(this, "没有照片了！", Toast.LENGTH_SHORT).show();
            finish();
            // return keeps the rest of onCreate from indexing an empty list.
            return;
        }
        photoView = findViewById(R.id.photo_view);
        photoView.setOnClickListener(v -> {
            // Wraps around: with three photos the index goes 0, 1, 2, 0.
            currentIndex = (currentIndex + 1) % photoPaths.size();
            Glide.with(this).load(photoPaths.get(currentIndex)).into(photoView);
        });
        Glide.with(this).load(photoPaths.get(0)).into(photoView);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.delete_button).setOnClickListener(new ToolClickListener2(this, 17));
    }
}

/*
 * Detail screen for one picture whose path arrives in the "path" extra. It loads the picture with
 * Glide and hides the play button. Delete, info and back go to dispatcher listeners, which call
 * back into deleteImage and openDetails. Recover copies the file through MediaFiles and toasts the
 * copy's path, or a failure message when recover returns null.
 */
package com.ralrobex.scanlibrary.img;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.clicks.ClickDispatcher;
import app.clicks.ToolClickListener;
import app.clicks.ToolClickListener2;
import app.handlers.MediaFiles;
import app.handlers.MediaItem;

import com.bumptech.glide.Glide;
import com.yinhe.qingbiantong.R;

import java.io.File;

/**
 * One found picture ("path" extra): view, details, recover or delete it.
 */
public class ImgDetailsActivity extends AppCompatActivity {
    public MediaItem imageItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_details);
        // A missing "path" extra gives null here, and the File constructor throws a
        // NullPointerException for a null path.
        imageItem = new MediaItem(new File(getIntent().getStringExtra("path")));
        Glide.with(this).load(imageItem.path).into((ImageView) findViewById(R.id.detail_image));
        findViewById(R.id.title_back_img).setOnClickListener(new ToolClickListener(this, 21));
        findViewById(R.id.delete_button).setOnClickListener(new ClickDispatcher(this, 18));
        findViewById(R.id.play_button).setVisibility(View.GONE);
        findViewById(R.id.info_button).setOnClickListener(new ToolClickListener2(this, 22));
        findViewById(R.id.recover_button).setOnClickListener(v -> {
            // MediaFiles.recover returns the copy's path, or null on failure, which picks the
            // toast text below.
            String copy = MediaFiles.recover(this, imageItem.path);
            Toast.makeText(this, copy == null ? "恢复失败" : "已恢复到" + copy, Toast.LENGTH_SHORT).show();
        });
    }

    public void deleteImage(boolean confirm) {
        MediaFiles.delete(this, imageItem.path, confirm);
    }

    /** Shows name, size and date, and the full path when withPath is set. */
    public void openDetails(boolean withPath) {
        // The message is imageItem's string form, with the full path added on a second line only
        // when withPath is true.
        new AlertDialog.Builder(this).setTitle("图片详情").setMessage(imageItem + (withPath ? "\n" + imageItem.path : "")).setPositiveButton("确定", null).show();
    }
}

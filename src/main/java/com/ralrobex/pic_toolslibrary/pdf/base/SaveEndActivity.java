/*
 * Reads the saved file's path and name from the launching intent, shows both as text and loads the
 * image from that path with Glide; the back and save buttons hand their clicks to shared listener
 * classes with their own kind numbers.
 */
package com.ralrobex.pic_toolslibrary.pdf.base;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.clicks.ClickDispatcher;
import app.clicks.ToolClickListener;

import com.bumptech.glide.Glide;
import com.yinhe.qingbiantong.R;

/**
 * Result screen of a conversion: shows the saved image ("savePath") under its name ("fileNameTemp").
 */
public class SaveEndActivity extends AppCompatActivity {
    public ImageView imageView;
    public String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_end);
        // A missing extra leaves this null, and the path TextView then shows empty text.
        imagePath = getIntent().getStringExtra("savePath");
        imageView = findViewById(R.id.save_image);
        ((TextView) findViewById(R.id.save_name)).setText(getIntent().getStringExtra("fileNameTemp"));
        ((TextView) findViewById(R.id.save_path)).setText(imagePath);
        Glide.with(this).load(imagePath).into(imageView);
        findViewById(R.id.title_back_img).setOnClickListener(new ToolClickListener(this, 12));
        findViewById(R.id.save_button).setOnClickListener(new ClickDispatcher(this, 13));
    }
}

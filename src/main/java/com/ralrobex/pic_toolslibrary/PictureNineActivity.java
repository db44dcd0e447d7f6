package com.ralrobex.pic_toolslibrary;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import alerter.AlertBuilder;
import app.camera.BitmapTaskRunnable;
import app.clicks.ImagePickCallback;
import app.clicks.ClickDispatcher;
import com.yinhe.qingbiantong.R;
import common.Launchers;
import common.LoadingDialogHolder;
import grid.GridSplitter;

import java.util.List;

/** Cuts a picked picture into a 3x3 grid of tiles and saves the nine tiles. */
public class PictureNineActivity extends AppCompatActivity {
    public Bitmap selectedImage;
    private GridLayout grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_nine);
        setTitle(R.string.九宫格切图);
        grid = findViewById(R.id.grid);
        findViewById(R.id.back).setOnClickListener(new ClickDispatcher(this, 5));
        findViewById(R.id.pick).setOnClickListener(v -> Launchers.launch(this, new ImagePickCallback(this)));
        findViewById(R.id.action).setOnClickListener(v -> {
            if (selectedImage == null) {
                AlertBuilder.of(this).setTitle(R.string.温馨提示).setText(R.string.请先选择图片)
                        .setBackgroundColor(getResources().getColor(R.color.error)).show();
                return;
            }
            LoadingDialogHolder.show(this);
            new Thread(new GridSplitter(this, selectedImage)).start();
        });
    }

    /** Shows the tiles in their grid, row by row. */
    public void showTiles(List<Bitmap> tiles) {
        grid.removeAllViews();
        int size = grid.getWidth() / 3;
        for (Bitmap tile : tiles) {
            ImageView view = new ImageView(this);
            view.setImageBitmap(tile);
            view.setPadding(4, 4, 4, 4);
            grid.addView(view, size, size);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            selectedImage = BitmapTaskRunnable.load(this, data);
            grid.removeAllViews();
            ImageView view = new ImageView(this);
            view.setImageBitmap(selectedImage);
            grid.addView(view, grid.getWidth(), grid.getWidth());
        }
    }
}

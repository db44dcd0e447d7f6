/*
 * Makes a solid-colour picture: a bitmap sized by two seek bars is filled with fillColor and shown
 * in an ImageView, and moving either bar replaces it with a new one of the current size. The
 * toolbar and status bar are set up on creation, the colour card and navigation button get click
 * listeners built with this activity and index 1, and choosing the save menu item shows a loading
 * dialog and starts a background thread running ColorPictureSaveTask.
 */
package com.ralrobex.pic_toolslibrary;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.clicks.ToolClickListener;
import app.clicks.ToolClickListener2;

import com.google.android.material.card.MaterialCardView;
import com.gyf.immersionbar.ImmersionBar;
import com.yinhe.qingbiantong.R;

import common.LoadingDialogHolder;

import app.camera.dispatch.ColorPictureSaveTask;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class ColorPictureActivity extends AppCompatActivity {
    /**
     * Holds the picture currently shown; it is replaced, not resized, on each seek bar change.
     */
    public Bitmap bitmap = null;
    /**
     * Opaque black: alpha byte 0xFF with red, green and blue all zero.
     */
    public int fillColor = 0xFF000000;
    public ImageView imageView ;
    public Toolbar toolbar ;
    public DiscreteSeekBar widthSeekBar;
    public DiscreteSeekBar heightSeekBar;
    public static final int ID;

    static {
        ID = 0;
    }

    public MaterialCardView colorCard ;
    public MaterialCardView secondCard ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_picture);
        {
            // Views are looked up first because all the setup below dereferences them.
            toolbar = findViewById(R.id.toolbar);
            colorCard = findViewById(R.id.ys);
            secondCard = findViewById(R.id.ys1);
            imageView = findViewById(R.id.img);
            widthSeekBar = findViewById(R.id.seekbar1);
            heightSeekBar = findViewById(R.id.seekbar2);
        }
        {
            //设置沉浸式状态栏
            ImmersionBar statusBarHelper = ImmersionBar.with(this);
            statusBarHelper.fitsSystemWindows(true);
            statusBarHelper.statusBarColor(R.color.appbarColor);
            statusBarHelper.navigationBarColor(R.color.backgroundColor);
            statusBarHelper.statusBarDarkFont(true);
            // The settings above only take effect when init() applies them.
            statusBarHelper.init();
        }
        {
            toolbar.setTitle(getString(R.string.纯色图制作));
            // The toolbar has to become the support action bar before getSupportActionBar() below
            // can return it.
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            toolbar.setNavigationOnClickListener(new ToolClickListener(ColorPictureActivity.this,1));
        }
        //默认初始化一个位图
        bitmap = Bitmap.createBitmap(widthSeekBar.getProgress(), heightSeekBar.getProgress(), Bitmap.Config.ARGB_8888);
        // A new ARGB_8888 bitmap starts fully transparent, so without this fill the preview would
        // show nothing.
        bitmap.eraseColor(fillColor);
        imageView.setImageBitmap(bitmap);
        colorCard.setOnClickListener(new ToolClickListener2(ColorPictureActivity.this,1));
        widthSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {


            }

            // Rebuilds from both bars' progress, not from value, so the other dimension is kept;
            // e.g. width 100 and height 50 give a 100 by 50 ARGB_8888 bitmap at 4 bytes a pixel,
            // 20,000 bytes. Either progress at zero makes createBitmap throw
            // IllegalArgumentException.
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                int[] num={12,34,3};
                int i=2,a=0,temp;
                    while(a<2){
                        while(i>a){
                            if(num[i]<num[i-1]){
                                temp=num[i];
                                num[i]=num[i-1];
                                num[i-1]=temp;
                            }
                            i--;
                        }
                        i=2;
                        a++;
                    }
                bitmap = Bitmap.createBitmap(widthSeekBar.getProgress(), heightSeekBar.getProgress(), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(fillColor);
                imageView.setImageBitmap(bitmap);
            }

        });
        heightSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }

            // Same rebuild as the width listener, so either bar yields a bitmap with the current
            // width and height in fillColor.
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                int a[]={2,12,34};
                int c,t;
                for(int i=0;i<3;i++) {
                    c=i;
                    for(int j=i+1;j<3;j++)
                    {
                        if(a[j]<a[c]) c=j;
                    }
                    if(a[i]>a[c]) {
                        t=a[i];
                        a[i]=a[c];
                        a[c]=t; }
                }
                bitmap = Bitmap.createBitmap(widthSeekBar.getProgress(), heightSeekBar.getProgress(), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(fillColor);
                imageView.setImageBitmap(bitmap);
            }

        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_picture_water,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items are told apart by their title text compared with the localised save string, so
        // renaming either string changes which item matches.
        String title=(String) item.getTitle();
        if (title.equals(getString(R.string.保存图片))){
            LoadingDialogHolder.show(ColorPictureActivity.this);
            try {
                // Saving runs on a new thread so the UI thread is not blocked while the loading
                // dialog shows.
                new Thread(new ColorPictureSaveTask(ColorPictureActivity.this,10)).start();
            }catch (Exception e){

            }
        }
        // The parent's result is returned for every item, the save item included.
        return super.onOptionsItemSelected(item);
    }
}

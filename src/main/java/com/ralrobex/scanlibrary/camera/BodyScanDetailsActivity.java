/*
 * Reads a file path and a serialized list of hits from the launching intent, decodes the picture
 * straight from the file, and lists the hits through ResultListAdapter in a vertical RecyclerView.
 */
package com.ralrobex.scanlibrary.camera;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ResultListAdapter;
import app.clicks.ToolClickListener;

import com.ralrobex.scanlibrary.bean.DiscernInfoBean;
import com.yinhe.qingbiantong.R;

import java.util.ArrayList;

/** Shows a general recognition result: the picture ("imageUrl") and its list of results ("scanInfo"). */
public final class BodyScanDetailsActivity extends AppCompatActivity {
    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ocr_body_scan);
        findViewById(R.id.back).setOnClickListener(new ToolClickListener(this, 15));
        String imageUrl = getIntent().getStringExtra("imageUrl");
        // Without a path the image view keeps its layout default; an unreadable file makes
        // decodeFile return null, which clears the view.
        if (imageUrl != null) {
            ((ImageView) findViewById(R.id.source_image)).setImageBitmap(BitmapFactory.decodeFile(imageUrl));
        }
        // The cast is unchecked because the extra comes back as Serializable; a missing extra
        // gives null, replaced below by an empty list so the adapter never receives null.
        ArrayList<DiscernInfoBean> items = (ArrayList<DiscernInfoBean>) getIntent().getSerializableExtra("scanInfo");
        RecyclerView list = findViewById(R.id.result_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new ResultListAdapter(this, items == null ? new ArrayList<>() : items));
    }
}

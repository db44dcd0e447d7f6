/*
 * Lists the pictures a storage scan reports in a grid and opens a tapped one through MediaFiles.
 * Each list the scan view model publishes is filtered through accept on a new worker thread. The
 * kept items are then swapped into items and uris on the UI thread and the adapter is refreshed.
 * Subclasses narrow what is shown by overriding accept.
 */
package com.ralrobex.scanlibrary.img;

import android.net.Uri;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.clicks.ToolClickListener;
import app.handlers.MediaFiles;
import app.handlers.MediaItem;
import app.handlers.MediaScanViewModel;
import app.pdfconvert.ImageGridAdapter;

import com.yinhe.qingbiantong.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the pictures the storage scan found in a grid; a tap opens the picture's details.
 */
public class ImageSourceActivity extends AppCompatActivity {
    /**
     * Kept index-aligned with uris, which the adapter displays, so a grid position picks the
     * matching item here.
     */
    public final ArrayList<MediaItem> items = new ArrayList<>();
    private final ArrayList<Uri> uris = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_source);
        // The back button gets a different ToolClickListener code when this screen is the
        // PeoplePicActivity subclass.
        findViewById(R.id.title_back_img).setOnClickListener(new ToolClickListener(this, this instanceof PeoplePicActivity ? 22 : 19));
        TextView countView = findViewById(R.id.media_count);
        GridView grid = findViewById(R.id.media_grid);
        ImageGridAdapter adapter = new ImageGridAdapter(this, uris);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> MediaFiles.open(this, items.get(position)));
        countView.setText("正在扫描…");
        MediaScanViewModel viewModel = new ViewModelProvider(this).get(MediaScanViewModel.class);
        // Filtering runs off the UI thread because accept may decode every picture, as the
        // face-detecting subclass does.
        viewModel.images.observe(this, list -> new Thread(() -> {
            ArrayList<MediaItem> kept = new ArrayList<>();
            for (MediaItem item : list) if (accept(item)) kept.add(item);
            runOnUiThread(() -> {
                // Both lists are replaced together on the UI thread before notifyDataSetChanged,
                // so the adapter and the click handler never see them out of step.
                items.clear();
                items.addAll(kept);
                uris.clear();
                for (MediaItem item : kept) uris.add(Uri.fromFile(new File(item.path)));
                adapter.notifyDataSetChanged();
                countView.setText("共 " + kept.size() + " 张图片");
            });
        }).start());
        MediaFiles.scanWithPermission(this, viewModel);
    }

    /** Whether a found picture belongs on this screen; runs on a worker thread. */
    protected boolean accept(MediaItem item) {
        return true;
    }
}

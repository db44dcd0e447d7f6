/*
 * Hosts the two conversion tabs in one container: each tab tap swaps a newly created fragment into
 * pdf_container, and the images-to-PDF tab is shown first.
 */
package com.ralrobex.pic_toolslibrary.pdf;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.clicks.ToolClickListener;
import app.pdfconvert.ImageToPdfFragment;
import app.pdfconvert.PdfToImageFragment;

import com.yinhe.qingbiantong.R;

/**
 * Format conversion: one tab turns images into a PDF, the other a PDF into images.
 */
public class PdfToImgConversionActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_to_img_conversion);
        findViewById(R.id.title_back_img).setOnClickListener(new ToolClickListener(this, 11));
        findViewById(R.id.tab_img_to_pdf).setOnClickListener(v -> show(new ImageToPdfFragment()));
        findViewById(R.id.tab_pdf_to_img).setOnClickListener(v -> show(new PdfToImageFragment()));
        // Only on a fresh start, because after recreation the fragment manager restores the
        // fragment that was showing, and adding another would replace it.
        if (savedInstanceState == null) show(new ImageToPdfFragment());
    }

    private void show(Fragment fragment) {
        // replace removes whatever fragment the container holds, so a tab tap discards the other
        // tab's state; commit runs later on the main thread, not at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.pdf_container, fragment).commit();
    }
}

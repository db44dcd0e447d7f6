package com.ralrobex.pic_toolslibrary.pdf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.clicks.ClickDispatcher;
import app.clicks.ToolClickListener;
import storage.ImageSaver;
import app.pdfconvert.StorageReasonCallback;

import com.ralrobex.pic_toolslibrary.pdf.base.SaveEndActivity;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.yinhe.qingbiantong.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Renders every page of a picked PDF to a PNG in a ZIP under Documents/ALL IN ONE PDF and shows the last page saved.
 */
public class PdfToImageActivity extends AppCompatActivity {
    public Uri selectedPdf;
    public TextView pdfNameView;
    public ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_to_image);
        pdfNameView = findViewById(R.id.pdfNameTextView);
        progressBar = findViewById(R.id.progressBar2);
        findViewById(R.id.title_back_img).setOnClickListener(v -> finish());
        findViewById(R.id.selectPdfButton).setOnClickListener(new ClickDispatcher(this, 11));
        findViewById(R.id.convertButton).setOnClickListener(new ToolClickListener(this, 10));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            selectedPdf = data.getData();
            pdfNameView.setText("选择的PDF: " + selectedPdf.getLastPathSegment());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) new ConvertTask(null).execute();
            else Toast.makeText(this, "应用权限被拒绝", Toast.LENGTH_SHORT).show();
        }
    }

    /** Returns the saved path of the last page's image. */
    public final String convertPdfToImages() throws IOException {
        try (ParcelFileDescriptor fd = getContentResolver().openFileDescriptor(selectedPdf, "r")) {
            PdfiumCore core = new PdfiumCore(this);
            PdfDocument doc = core.newDocument(fd, null);
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "ALL IN ONE PDF");
            dir.mkdirs();
            Bitmap page = null;
            try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(new File(dir, "pdf_images_" + System.currentTimeMillis() + ".zip")))) {
                for (int i = 0; i < core.getPageCount(doc); i++) {
                    core.openPage(doc, i);
                    int width = core.getPageWidthPoint(doc, i), height = core.getPageHeightPoint(doc, i);
                    page = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    core.renderPageBitmap(doc, page, i, 0, 0, width, height);
                    zos.putNextEntry(new ZipEntry("image_" + i + ".png"));
                    page.compress(Bitmap.CompressFormat.PNG, 100, zos);
                    zos.closeEntry();
                }
            }
            core.closeDocument(doc);
            return page == null ? null : ImageSaver.saveBitmap(this, "格式转化", page);
        }
    }

    public class ConvertTask extends AsyncTask<Void, Void, String> {
        public ConvertTask(Object unused) {
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                return convertPdfToImages();
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String savePath) {
            progressBar.setVisibility(View.GONE);
            if (savePath == null) {
                Toast.makeText(PdfToImageActivity.this, "转换失败", Toast.LENGTH_LONG).show();
                return;
            }
            startActivity(new Intent(PdfToImageActivity.this, SaveEndActivity.class).putExtra("fileNameTemp", "格式转化").putExtra("savePath", savePath));
        }
    }

    public static class ExplainCallback extends StorageReasonCallback {
        public ExplainCallback(PdfToImageActivity activity) {
            super(activity);
        }
    }

    public static class ForwardCallback extends SettingsRedirectCallback {
        public ForwardCallback(PdfToImageActivity activity) {
            super(null);
        }
    }

    /** Opens the system PDF picker (request code 2) once storage permission is granted. */
    public static class PickPdfCallback implements com.permissionx.guolindev.callback.RequestCallback {
        public final PdfToImageActivity activity;

        public PickPdfCallback(PdfToImageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(boolean allGranted, List<String> granted, List<String> denied) {
            if (allGranted) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("application/pdf");
                activity.startActivityForResult(intent, 2);
            } else {
                Toast.makeText(activity, "这些权限被拒绝: " + denied, Toast.LENGTH_LONG).show();
            }
        }
    }
}

/*
 * Turns a user-picked set of images into one PDF with one image per A4 page. Picker results with
 * request code 1 replace the contents of selectedImages, a list shared with the grid adapter, and
 * the grid is then refreshed. The convert button requests storage-write permission below Android
 * 13 when it is missing, and otherwise starts ConvertImagesTask. A grant on request 100 starts the
 * task too. The task shows the progress bar and decodes, scales and centres each image on the
 * background thread. It saves the result to the public Documents/ALL IN ONE PDF folder and reports
 * back through runOnUiThread.
 */
package com.ralrobex.pic_toolslibrary.pdf;

import android.os.Build;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.camera.dispatch.EmptyListToast;
import app.camera.dispatch.FeedBackHost;

import app.clicks.ToolClickListener2;

import app.pdfconvert.ImageGridAdapter;
import app.pdfconvert.ImageItemClickListener;

import com.google.android.material.button.MaterialButton;
import com.itextpdf.io.image.ImageData;
import com.itextpdf.io.image.ImageDataFactory;
import com.itextpdf.kernel.geom.PageSize;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfWriter;
import com.itextpdf.layout.Document;
import com.itextpdf.layout.element.AreaBreak;
import com.itextpdf.layout.element.Image;
import com.itextpdf.layout.property.AreaBreakType;
import com.yinhe.qingbiantong.R;

import com.gyf.immersionbar.ImmersionBar;
import java.io.InputStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ImageToPdfActivity extends FeedBackHost {

    public static final int REQUEST_CODE = 0;
    /**
     * Final because the adapter holds this same instance; it is changed only in place, followed by
     * notifyDataSetChanged.
     */
    public final ArrayList<Uri> selectedImages = new ArrayList<>();
    public ImageGridAdapter imageAdapter;
    public ProgressBar progressBar;
    public GridView imageGrid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_to_pdf);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.getBarParams().statusBarDarkFont = true;
        statusBar.init();

        imageGrid = findViewById(R.id.gridView);
        imageAdapter = new ImageGridAdapter(this, selectedImages);
        imageGrid.setAdapter(imageAdapter);
        progressBar = findViewById(R.id.progressBar1);


        imageGrid.setOnItemClickListener(new ImageItemClickListener(this));

        ((MaterialButton) findViewById(R.id.convertButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown on every click, including when the click only leads to a permission
                // request.
                Toast.makeText(ImageToPdfActivity.this, "请稍等，正在转化中", Toast.LENGTH_SHORT).show();
                // 获取权限 & 保存文档到本地
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ImageToPdfActivity.this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // 请求权限
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                } else {
                    // 权限已授予，执行保存逻辑
                    new ConvertImagesTask().execute();
                }
            }
        });
        ((MaterialButton) findViewById(R.id.addimg1)).setOnClickListener(new ToolClickListener2(this, 13));

        findViewById(R.id.title_back_img).setOnClickListener(v -> finish());

    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker. A task
     * instance can execute only once, so each start creates a new one.
     */
    public class ConvertImagesTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Runs off the main thread, so every UI change inside the conversion goes through
            // runOnUiThread.
            convertImagesToPdf();
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Hides the bar after both success and failure, since convertImagesToPdf catches its
            // IOException.
            progressBar.setVisibility(View.GONE);
        }
    }

    @SuppressLint({"NewApi", "Range"})
    public final void convertImagesToPdf() {

        // With nothing selected it posts EmptyListToast to the UI thread, and no file or document
        // is created.
        if (selectedImages.isEmpty()) {
            runOnUiThread(new EmptyListToast(this, 13));
            return;
        }
        try {
            // The millisecond timestamp gives separate conversions distinct file names.
            String pdfFileName = "images_to_pdf_" + System.currentTimeMillis() + ".pdf";
            File outputDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "ALL IN ONE PDF");
            if (!outputDir.exists()) {
                outputDir.mkdirs();
            }
            File pdf = new File(outputDir, pdfFileName);
            PdfWriter pdfWriter = new PdfWriter(pdf);
            PdfDocument pdfDocument = new PdfDocument(pdfWriter);
            Document document = new Document(pdfDocument);
            // Zero margins make the usable area the full A4 page of 595 by 842 points.
            document.setMargins(0, 0, 0, 0);

            // Counts images actually added, so skipped images do not shift the page breaks.
            int pages = 0;
            for (Uri imageUri : selectedImages) {
                Bitmap bitmap = null;
                try (InputStream inputStream = getContentResolver().openInputStream(imageUri)) {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Images that can't be opened or decoded are skipped.
                if (bitmap == null) {
                    continue;
                }
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 100 has no effect, and iText gets an
                // encoding it can read from any decoded bitmap.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();

                ImageData imageData = ImageDataFactory.create(byteArray);
                Image image = new Image(imageData);
                // 缩放图像以适应页面宽度（或高度）
                float pageWidth = PageSize.A4.getWidth() - document.getLeftMargin() - document.getRightMargin();
                float pageHeight = PageSize.A4.getHeight() - document.getTopMargin() - document.getBottomMargin();
                // The smaller ratio makes the image fit both ways. For a 1190 by 842 image,
                // min(595/1190, 842/842) is 0.5, giving 595 by 421.
                float scaleRatio = Math.min(pageWidth / image.getImageWidth(), pageHeight / image.getImageHeight());
                image.scale(scaleRatio, scaleRatio);
                // 计算图像居中位置
                float xCoordinate = document.getLeftMargin() + (pageWidth - image.getImageScaledWidth()) / 2;
                float yCoordinate = document.getBottomMargin() + (pageHeight - image.getImageScaledHeight()) / 2;
                // 设置图像的固定位置
                image.setFixedPosition(xCoordinate, yCoordinate);

                // Each image after the first follows a NEXT_PAGE break, so every image is placed on
                // its own page.
                if (pages++ > 0) document.add(new AreaBreak(AreaBreakType.NEXT_PAGE)); // Add a page break
                // The fixed position places the image on the current page instead of in the layout
                // flow.
                document.add(image);
            }
            // Closing the document finishes writing the PDF to the file.
            document.close();



            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Set to INVISIBLE here; onPostExecute later sets it to GONE.
                    progressBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(getApplicationContext(), "PDF 保存到 Document / ALL IN ONE PDF", Toast.LENGTH_LONG).show();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "PDF转换失败: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selection is cleared before it is read, so an OK result with neither ClipData nor
        // data leaves the list empty. A multi-select returns ClipData, and a single pick returns
        // getData.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                selectedImages.clear();
                if (data.getClipData() != null) {
                    int count = data.getClipData().getItemCount();
                    for (int i = 0; i < count; i++) {
                        Uri imageUri = data.getClipData().getItemAt(i).getUri();
                        selectedImages.add(imageUri);
                    }
                } else if (data.getData() != null) {
                    Uri imageUri = data.getData();
                    selectedImages.add(imageUri);
                }
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 matches the request made from the convert button. Only one permission is requested,
        // so only the first result is checked.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限已授予，执行保存逻辑
                new ConvertImagesTask().execute();
            } else {
                // 权限被拒绝，提示用户
                Toast.makeText(this, "应用权限被拒绝", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

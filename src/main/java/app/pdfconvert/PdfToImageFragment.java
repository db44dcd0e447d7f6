/*
 * A fragment that exports every page of a picked PDF as PNG images inside a zip. onActivityResult
 * stores the chosen PDF URI and shows its name. On a permission grant, ConvertTask runs
 * convertPdfToImages on a worker thread. That method renders each page with PdfiumCore and zips
 * the PNGs into the public Documents folder under "ALL IN ONE PDF". Afterwards the UI thread saves
 * the last rendered page through ImageSaver and opens SaveEndActivity with that saved path.
 */
package app.pdfconvert;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.clicks.ToolClickListener2;
import app.clicks.ClickDispatcher;
import storage.ImageSaver;
import com.ralrobex.pic_toolslibrary.pdf.base.SaveEndActivity;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.yinhe.qingbiantong.R;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class PdfToImageFragment extends PdfToolFragment {



    public View rootView;
    public Button convertButton;
    /**
     * Stays null until a pick succeeds; ConvertTask passes it to convertPdfToImages as is.
     */
    public Uri selectedPdf;
    public TextView pdfNameLabel;
    public ProgressBar progressBar;
    private static final int PICK_PDF_CODE = 2;

    /**
     * Each page's bitmap replaces the previous one, so after the loop this holds the last page. It
     * is the image saved and shown on the result screen.
     */
    public Bitmap lastBitmap;
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes keep the earlier selection.
        if (requestCode == PICK_PDF_CODE && resultCode == Activity.RESULT_OK && data != null) {
            selectedPdf = data.getData();
            this.pdfNameLabel.setText("选择的PDF: " + getFileName(selectedPdf));
        }
    }

    public static final int DEFAULT_INDEX = 0;


    /**
     * Inflates the layout and caches the label, convert button and progress bar that later steps
     * update, then attaches listeners to the select and convert buttons.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.fragment_pdf_to_img, container, false);
        this.pdfNameLabel = this.rootView.findViewById(R.id.pdfNameTextView);
        this.convertButton =  this.rootView.findViewById(R.id.convertButton);
        this.progressBar = this.rootView.findViewById(R.id.progressBar2);
        Button button = this.rootView.findViewById(R.id.selectPdfButton);
        button.setOnClickListener(new ToolClickListener2(this, 14));
        this.convertButton.setOnClickListener(new ClickDispatcher(this, 12));
        return this.rootView;
    }

    /**
     * Called on a worker thread from ConvertTask, so UI work is posted with runOnUiThread.
     */
    public final void convertPdfToImages(Uri pdfUri) {
        try {
            ContentResolver resolver = requireActivity().getContentResolver();
            ParcelFileDescriptor fd = resolver.openFileDescriptor(pdfUri, "r");
            // A null descriptor ends the method without a toast; the progress bar is then hidden
            // only by onPostExecute.
            if (fd == null) return;
            PdfiumCore pdf = new PdfiumCore(requireActivity());
            // The document is opened with no password.
            PdfDocument doc = pdf.newDocument(fd, null);
            // 创建输出目录
            File documentsDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "ALL IN ONE PDF");
            if (!documentsDir.exists()) {
                documentsDir.mkdirs();
            }

            // 创建zip文件
            String uuid = UUID.randomUUID().toString();
            File zipFile = new File(documentsDir, "pdf_images_" + uuid + ".zip");
            // Closing the zip stream finishes the archive before the UI step runs. The finally
            // block releases the Pdfium document even if writing a page throws.
            try (ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)))) {
                // 遍历每一页并将其保存为PNG图片
                int pageCount = pdf.getPageCount(doc);
                for (int i = 0; i < pageCount; i++) {
                    // The page has to be opened before its size can be read or it can be rendered.
                    pdf.openPage(doc, i);
                    // Point sizes are used directly as pixel sizes, so pages render at one pixel
                    // per point; an A4 page becomes a 595 x 842 bitmap.
                    int width = pdf.getPageWidthPoint(doc, i);
                    int height = pdf.getPageHeightPoint(doc, i);
                    lastBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    pdf.renderPageBitmap(doc, lastBitmap, i, 0, 0, width, height);

                    // 将每一页保存为一个条目添加到zip文件中
                    String outputImagePath = "image_" + i + ".png";
                    ZipEntry zipEntry = new ZipEntry(outputImagePath);
                    zos.putNextEntry(zipEntry);

                    // 将图片数据写入zip文件
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    lastBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] imageData = baos.toByteArray();
                    zos.write(imageData, 0, imageData.length);
                    zos.closeEntry();
                }
            } finally {
                pdf.closeDocument(doc);
            }
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    // The result screen only opens when some page has been rendered; otherwise
                    // only the bar is hidden.
                    if(PdfToImageFragment.this.lastBitmap != null) {
                        // SaveEndActivity gets the path of the saved page image, not the zip's
                        // path.
                        String savePath = ImageSaver.saveBitmap(PdfToImageFragment.this.requireActivity(), "格式转化", lastBitmap);
                        Intent intent = new Intent(PdfToImageFragment.this.requireActivity(),
                                SaveEndActivity.class);
                        intent.putExtra("fileNameTemp", "格式转化"+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault()).format(new java.util.Date()));
                        intent.putExtra("savePath", savePath);
                        startActivity(intent);
                    }

                }
            });

        } catch (IOException e) {
            e.printStackTrace();
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(requireActivity(), "失败: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }


    }

    /**
     * Returns the provider's display name for content URIs. Otherwise, or when that column is
     * missing, it returns the path's last segment, so "/storage/docs/report.pdf" gives
     * "report.pdf".
     */
    private String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            try (Cursor cursor = requireActivity().getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int idx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (idx != -1) {
                        result = cursor.getString(idx);
                    }
                }
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }



    /**
     * The constructor argument is ignored; the PDF to convert comes from selectedPdf when
     * doInBackground runs.
     */
    public class ConvertTask extends AsyncTask<Void, Void, Void> {
        public ConvertTask(Object unused) {
        }

        @Override
        protected void onPreExecute() {
            // 在任务开始时显示加载动画或进度
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            convertPdfToImages(selectedPdf);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // 在任务完成后隐藏加载动画或进度
            progressBar.setVisibility(View.GONE);
        }
    }
    /**
     * onRequestPermissionsResult only reacts to this request code, and only the first grant result
     * decides whether the conversion starts.
     */
    private static final int REQUEST_CODE = 100;
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A new task is created for each grant because an AsyncTask instance can be
                // executed only once.
                new ConvertTask(null).execute();
            } else {
                Toast.makeText(requireActivity(), "应用权限被拒绝", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

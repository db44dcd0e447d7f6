/*
 * A fragment that turns picked images into a single PDF, one image per A4 page, scaled to fit and
 * centered. onActivityResult fills imageUris and selectedUri and refreshes the grid. A granted
 * permission result starts ImageToPdfTask, which shows the progress bar and runs
 * convertImagesToPdf off the main thread. That method writes the PDF with iText into the public
 * Documents folder under "ALL IN ONE PDF", then posts UI work back with runOnUiThread. The UI work
 * hides the bar and opens SaveEndActivity with a saved preview of selectedUri.
 */
package app.pdfconvert;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.clicks.ToolClickListener;
import storage.ImageSaver;
import com.ralrobex.pic_toolslibrary.pdf.base.SaveEndActivity;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ImageToPdfFragment extends Fragment {

    /**
     * onActivityResult only accepts results that carry this request code.
     */
    private static final int PICK_IMAGES_CODE = 1;
    /**
     * This list is handed to ImageGridAdapter when the view is created; onActivityResult changes
     * it and then calls notifyDataSetChanged so the grid shows the new selection.
     */
    public final ArrayList<Uri> imageUris = new ArrayList<>();
    public View rootView;
    public GridView gridView;
    public ImageGridAdapter imageGridAdapter;
    /**
     * Holds the last URI added by onActivityResult, or null before any pick; it is the image whose
     * preview is saved once the conversion finishes.
     */
    public Uri selectedUri;
    /**
     * ImageToPdfTask.onPreExecute makes the bar visible; the conversion's UI runnable sets it
     * INVISIBLE and onPostExecute sets it GONE.
     */
    public ProgressBar progressBar;


    public static final int DEFAULT_INDEX = 0;

    /**
     * Inflates the layout and connects the grid to the adapter over imageUris, then attaches the
     * click listeners for grid items, the convert button and the add button.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_image_to_pdf, container, false);
        gridView =rootView.findViewById(R.id.gridView);
        imageGridAdapter = new ImageGridAdapter(requireActivity(), imageUris);
        this.gridView.setAdapter(imageGridAdapter);

        this.progressBar = this.rootView.findViewById(R.id.progressBar1);

        gridView.setOnItemClickListener(new GridItemClickListener(this));

        MaterialButton convertButton = this.rootView.findViewById(R.id.convertButton);
        convertButton.setOnClickListener(new ConvertClickListener(this));

        MaterialButton addButton = this.rootView.findViewById(R.id.addimg1);
        addButton.setOnClickListener(new ToolClickListener(this, 9));

        return rootView;
    }

    public final void convertImagesToPdf() {
        // With nothing picked, no file is created. The toast is posted to the UI thread because
        // this method normally runs inside doInBackground.
        if (this.imageUris.isEmpty()) {
            requireActivity().runOnUiThread(() -> {
                Toast.makeText(requireActivity(), "请先添加图片", Toast.LENGTH_SHORT).show();
            } );
            return;
        }

        try {
            // 使用时间戳或唯一标识符生成唯一的文件名
            String fileName = "images_to_pdf_" + System.currentTimeMillis() + ".pdf";

            // The mkdirs result is not checked. If the folder is still missing, the PdfWriter
            // below cannot open the file, and the IOException catch at the end handles it.
            File documentsDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "ALL IN ONE PDF");
            if (!documentsDir.exists()) {
                documentsDir.mkdirs();
            }

            File outputFile = new File(documentsDir, fileName);
            // The writer, PdfDocument and layout Document are chained, and the file is only
            // complete after document.close() further down.
            PdfWriter writer = new PdfWriter(outputFile);
            PdfDocument pdfDocument = new PdfDocument(writer);
            Document document = new Document(pdfDocument);

            // Set zero margins for the entire document
            document.setMargins(0, 0, 0, 0);

            // This counts images actually added, so a page break goes in before each image except
            // the first. Skipped images leave no blank pages.
            int pages = 0;
            for (Uri imageUri : imageUris) {
                Bitmap bitmap = null;
                // try-with-resources closes the stream. A decode failure leaves bitmap null, and
                // the check below then skips that URI.
                try (InputStream inputStream = requireActivity().getContentResolver().openInputStream(imageUri)) {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Skip images that could not be opened or decoded
                if (bitmap == null) {
                    continue;
                }

                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Each bitmap is re-encoded as PNG, so iText always gets one known format whatever
                // the source was. The quality argument has no effect for PNG.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                ImageData imageData = ImageDataFactory.create(byteArrayOutputStream.toByteArray());
                Image image = new Image(imageData);

                // Calculate scaling factor and dimensions
                PageSize pageSize = PageSize.A4;
                // A4 is 595 x 842 points. With zero margins the usable area is the whole page.
                float pageWidth = pageSize.getWidth() - document.getLeftMargin() - document.getRightMargin();
                float pageHeight = pageSize.getHeight() - document.getTopMargin() - document.getBottomMargin();

                float scaleWidth = pageWidth / image.getImageWidth();
                float scaleHeight = pageHeight / image.getImageHeight();
                // Taking the smaller ratio makes the whole image fit. For example, a 1190 x 842
                // image gives min(0.5, 1.0) = 0.5, so it becomes 595 x 421 and is centered at y =
                // (842 - 421) / 2 = 210.5. Small images are scaled up the same way.
                float scale = Math.min(scaleWidth, scaleHeight);

                // The same factor is used on both axes, so the aspect ratio is kept.
                image.scale(scale, scale);

                // Center the scaled image on the page
                image.setFixedPosition((pageWidth - image.getImageScaledWidth()) / 2 + document.getLeftMargin(),
                        (pageHeight - image.getImageScaledHeight()) / 2 + document.getBottomMargin());

                // A new page before every image but the first, then the image
                if (pages++ > 0) document.add(new AreaBreak(AreaBreakType.NEXT_PAGE));
                document.add(image);
            }

            // Close the document
            document.close();
            // Runs only after the document closed without an IOException. The result screen gets
            // the path ImageSaver returns for a preview of selectedUri, the last picked image;
            // outputFile's path is not passed. Nothing opens when selectedUri is null or can't be
            // decoded.
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The bar is hidden here as soon as the file is written, before onPostExecute
                    // runs.
                    progressBar.setVisibility(View.INVISIBLE);
                    if(ImageToPdfFragment.this.selectedUri != null) {
                        Bitmap bitmap = null;
                        try (InputStream inputStream = requireActivity().getContentResolver().openInputStream(ImageToPdfFragment.this.selectedUri)) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // A sample size of 2 halves the width and height of the preview, so it
                            // has a quarter of the pixels.
                            options.inSampleSize = 2;
                            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (bitmap == null) return;
                        // The preview bitmap is saved through ImageSaver under the "格式转化" label,
                        // and the returned path is what SaveEndActivity receives.
                        String savePath = ImageSaver.saveBitmap(ImageToPdfFragment.this.requireActivity(), "格式转化", bitmap);
                        Intent intent = new Intent(ImageToPdfFragment.this.requireActivity(),
                                SaveEndActivity.class);
                        // The display name is the label followed by the current local date and
                        // time, for example "格式转化2024-01-31 09:15:00".
                        intent.putExtra("fileNameTemp", "格式转化"+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault()).format(new java.util.Date()));
                        intent.putExtra("savePath", savePath);
                        startActivity(intent);
                    }
                }
            });

        } catch (IOException e) {
            // Only IOException is handled. The error message is shown in a long toast on the UI
            // thread, and the bar is left for onPostExecute to hide.
            e.printStackTrace();
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(requireActivity(), "PDF转换失败: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and empty data leave the current list unchanged.
        if (requestCode == PICK_IMAGES_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // Each successful pick replaces the earlier selection instead of appending to it.
            imageUris.clear();
            // A multi-select result comes as ClipData and a single pick as getData. In both cases
            // selectedUri ends up as the last URI added.
            if (data.getClipData() != null) {
                int count = data.getClipData().getItemCount();
                for (int i = 0; i < count; i++) {
                    selectedUri = data.getClipData().getItemAt(i).getUri();
                    imageUris.add(selectedUri);
                }
            } else if (data.getData() != null) {
                selectedUri = data.getData();
                imageUris.add(selectedUri);
            }
            this.imageGridAdapter.notifyDataSetChanged();
        }
    }


    /**
     * onRequestPermissionsResult only reacts to this request code.
     */
    private static final int REQUEST_CODE = 100;
    /**
     * onPreExecute and onPostExecute run on the UI thread and toggle the bar; doInBackground runs
     * the conversion on a worker thread.
     */
    public class ImageToPdfTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            // 在任务开始时显示加载动画或进度
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
                convertImagesToPdf();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // 在任务完成后隐藏加载动画或进度
            progressBar.setVisibility(View.GONE);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked; the conversion then runs in the background task.
        if (requestCode == REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A new task is created for each grant because an AsyncTask instance can be
                // executed only once.
                new ImageToPdfTask().execute();
            } else {
                Toast.makeText(requireActivity(), "应用权限被拒绝", Toast.LENGTH_SHORT).show();
            }
        }
    }


}

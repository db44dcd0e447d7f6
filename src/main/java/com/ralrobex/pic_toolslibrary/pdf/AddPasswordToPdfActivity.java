/*
 * Lets the user pick a PDF and save a password-protected copy of it. pickPdfLauncher takes the
 * picker result. A document URI is copied into cache/temp.pdf, and any other URI is used by its
 * path. Either way the result is stored in selectedPdfFile and shown in pdfNameView.
 * createOutputUri chooses the destination by Android version, and encryptPdfFile streams the input
 * through a PdfStamper with AES-128 encryption into that destination. The nested callback classes
 * bind the package's permission callbacks to this activity, and PickPdfPermissionCallback opens
 * the picker through pickPdfLauncher.
 */
package com.ralrobex.pic_toolslibrary.pdf;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.camera.dispatch.FeedBackHost;

import app.clicks.ToolClickListener2;

import app.pdfconvert.PasswordEncryptClickListener;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;
import com.yinhe.qingbiantong.R;

import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AddPasswordToPdfActivity extends FeedBackHost {
    /**
     * Null until the first successful pick. For document URIs it points at the shared cache copy
     * temp.pdf, not at the user's file.
     */
    public File selectedPdfFile;
    public static final int REQUEST_CODE = 0;
    public TextView pdfNameView;

    @SuppressLint({"WrongViewCast", "SetTextI18n"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_password_to_pdf);
        ImmersionBar statusBar = ImmersionBar.with(this);
        // Dark status-bar icons must be set on the bar params before init() applies them.
        statusBar.getBarParams().statusBarDarkFont = true;
        statusBar.init();
        pdfNameView = findViewById(R.id.pdfNameTextView);
        TextInputLayout passwordInputLayout = findViewById(R.id.passwordTextInputLayout);
        TextInputEditText passwordEditText = findViewById(R.id.passwordEditText);
        Button selectPdfButton = (MaterialButton) findViewById(R.id.selectPdfButton);
        Button encryptButton = (MaterialButton) findViewById(R.id.encryptButton);
        findViewById(R.id.title_back_img).setOnClickListener(v -> finish());
        selectPdfButton.setOnClickListener(new ToolClickListener2(this, 12));
        encryptButton.setOnClickListener(new PasswordEncryptClickListener(this, passwordEditText, passwordInputLayout, 0));
    }


    /**
     * Registered in a field initializer, so registration happens while the activity is
     * constructed, before it is started, as the Activity Result API requires.
     */
    public ActivityResultLauncher<Intent> pickPdfLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A cancelled or failed pick leaves the earlier selection and label unchanged.
                    if (result.getResultCode() == android.app.Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            Uri selectedPdfUri = data.getData();
                            String path = null;
                            if (DocumentsContract.isDocumentUri(AddPasswordToPdfActivity.this, selectedPdfUri)) {
                                // 如果是文档 URI，使用此方法获取实际路径
                                InputStream inputStream = null;
                                FileOutputStream fos = null;
                                // Try-with-resources closes the descriptor, and the streams built
                                // on it are closed in the finally block.
                                try (ParcelFileDescriptor pfd = getContentResolver().openFileDescriptor(selectedPdfUri, "r")) {
                                    if (pfd != null) {
                                        FileDescriptor fd = pfd.getFileDescriptor();
                                        inputStream = new FileInputStream(fd);
                                        File cacheDir = getCacheDir();
                                        // The fixed name means each pick overwrites the previous
                                        // copy, which an earlier selectedPdfFile also points at.
                                        File tempFile = new File(cacheDir, "temp.pdf");
                                        fos = new FileOutputStream(tempFile);
                                        byte[] buffer = new byte[4096];
                                        int len;
                                        // Copies in 4096-byte chunks until read returns -1. A
                                        // 10,000-byte PDF is written as 4096, 4096 and 1808 bytes.
                                        while ((len = inputStream.read(buffer)) != -1) {
                                            fos.write(buffer, 0, len);
                                        }
                                        fos.flush();
                                        // path is set only after the whole copy and flush succeed,
                                        // so any exception above leaves it null.
                                        path = tempFile.getAbsolutePath();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    try {
                                        if (inputStream != null) {
                                            inputStream.close();
                                        }
                                        if (fos != null) {
                                            fos.close();
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // 如果不是文档 URI，可以直接使用路径
                                path = selectedPdfUri.getPath();
                            }
                            // A copy that failed keeps the earlier selection.
                            if (path == null) {
                                Toast.makeText(AddPasswordToPdfActivity.this, "PDF读取失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            selectedPdfFile = new File(path);
                            pdfNameView.setText("选择的 PDF: " + selectedPdfFile.getName());
                        }
                    }
                }
            });

    public final Uri createOutputUri(String outputFileName) {
        Uri uri;
        Context applicationContext = getApplicationContext();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // Android 10及以上版本，使用MediaStore API
            String relativePath = Environment.DIRECTORY_DOWNLOADS + "/ALL IN ONE PDF";
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, outputFileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
            ContentResolver contentResolver = applicationContext.getContentResolver();
            uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
        } else {
            // Android 9及以下版本，直接使用File路径
            File externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            File externalAppDir = new File(externalFilesDir, "ALL IN ONE PDF");
            if (!externalAppDir.exists()) {
                // mkdirs also creates any missing parent folders.
                externalAppDir.mkdirs();
            }
            File outputFile = new File(externalAppDir, outputFileName);
            uri = Uri.fromFile(outputFile);
        }
        return uri;
    }

    /**
     * The output name is "encrypted_" plus the last path segment of the input URI. For example, a
     * selection copied to .../cache/temp.pdf yields encrypted_temp.pdf.
     */
    public void encryptPdfFile(Uri uri, String password) {
        try {
            String outputFileName = "encrypted_" + new File(uri.getPath()).getName();
            Uri outputUri = createOutputUri(outputFileName);
            ContentResolver contentResolver = getApplicationContext().getContentResolver();
            InputStream inputStream = contentResolver.openInputStream(uri);
            PdfReader pdfReader = new PdfReader(inputStream);

            OutputStream outputStream = contentResolver.openOutputStream(outputUri);
            PdfStamper pdfStamper = new PdfStamper(pdfReader, outputStream);
            // The same password bytes serve as both user and owner password. Printing is the only
            // permission granted, and the cipher is AES with a 128-bit key.
            pdfStamper.setEncryption(password.getBytes(), password.getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);
            // Closing the stamper writes the encrypted document to the output stream, and only
            // then is the reader closed.
            pdfStamper.close();
            pdfReader.close();

            Toast.makeText(this, "PDF已被加密并保存到Documents", Toast.LENGTH_SHORT).show();
        } catch (IOException | DocumentException e) {
            e.printStackTrace();
            Toast.makeText(this, "PDF加密失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds the shared storage-rationale callback to this activity type; the constructor only
     * forwards.
     */
    public static class PrivacyRationaleCallback extends com.ralrobex.pic_toolslibrary.pdf.PrivacyRationaleCallback {
        public PrivacyRationaleCallback(AddPasswordToPdfActivity a) { super(a); }
    }

    /**
     * Binds the shared go-to-Settings prompt callback to this activity type.
     */
    public static class SettingsRedirectCallback extends com.ralrobex.pic_toolslibrary.pdf.SettingsRedirectCallback {
        public SettingsRedirectCallback(AddPasswordToPdfActivity a) { super(a); }
    }

    /**
     * Binds the callback that opens the PDF picker after permissions are granted.
     */
    public static class PickPdfPermissionCallback extends com.ralrobex.pic_toolslibrary.pdf.PickPdfPermissionCallback {
        public PickPdfPermissionCallback(AddPasswordToPdfActivity a) { super(a); }
    }
}

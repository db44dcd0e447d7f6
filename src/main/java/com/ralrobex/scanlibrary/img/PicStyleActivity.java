/*
 * Lets the user pick a picture, copies it into the cache, compresses it, shows it and hands its
 * path to the style buttons' listeners. At start it requests an access token through OcrViewModel
 * with the client id and secret resources, and the token is kept in tokenBean. The two result
 * LiveData are handled by ResultObserver instances. Errors dismiss the loading dialog and show a
 * toast. Until a picture is picked, the style listeners hold the empty imageData.
 */
package com.ralrobex.scanlibrary.img;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.clicks.ToolClickListener2;
import app.handlers.PencilStyleClickListener;
import app.handlers.ResultObserver;
import app.handlers.StyleClickListener;
import app.ocr.OcrViewModel;
import databinding.PicStyleBinding;

import com.ralrobex.scanlibrary.bean.DiscernTokenBean;
import com.yinhe.qingbiantong.R;

import dialog.LoadingDialog;
import scanutil.ImageFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Picture styles: the picked picture is sent for the cartoon, warm or pencil style and the result shown. */
public final class PicStyleActivity extends AppCompatActivity {
    public PicStyleBinding binding;
    public OcrViewModel viewModel;
    public DiscernTokenBean tokenBean;
    public Dialog loadingDialog;
    /** Path of the compressed picked picture; empty until one is picked. */
    public String imageData = "";
    /**
     * Registered as a field initialiser so registration happens before the activity starts, which
     * the activity result API requires.
     */
    private final ActivityResultLauncher<String> picker =
            registerForActivityResult(new ActivityResultContracts.GetContent(), this::onPicked);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PicStyleBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        loadingDialog = new LoadingDialog(this, R.style.dialog);
        viewModel = new ViewModelProvider(this).get(OcrViewModel.class);
        viewModel.tokenLiveData.observe(this, bean -> tokenBean = bean);
        // Two different ResultObserver classes are used: the app.camera.listener one for the
        // currency result and the app.handlers one for the word-pic-remove result.
        viewModel.secondCurrencyLiveData.observe(this, new app.camera.listener.ResultObserver(this, 1));
        viewModel.wordPicRemoveLiveData.observe(this, new ResultObserver(this, 0));
        viewModel.errorLiveData.observe(this, message -> {
            loadingDialog.dismiss();
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        });
        binding.backButton.setOnClickListener(new ToolClickListener2(this, 23));
        binding.pickButton.setOnClickListener(v -> picker.launch("image/*"));
        bindStyleButtons();
        viewModel.requestAccessToken(getString(R.string.ocr_client_id), getString(R.string.ocr_client_secret));
    }

    /**
     * The listeners receive imageData's current value when built, so this runs again after each
     * pick to give them the new path.
     */
    private void bindStyleButtons() {
        binding.cartoonButton.setOnClickListener(new StyleClickListener(this, imageData, 0));
        binding.warmButton.setOnClickListener(new StyleClickListener(this, imageData, 1));
        binding.pencilButton.setOnClickListener(new PencilStyleClickListener(this, imageData));
    }

    private void onPicked(Uri uri) {
        if (uri == null) {
            return;
        }
        // Every pick overwrites the same cache file, so only the latest picked picture is kept
        // there.
        File file = new File(getCacheDir(), "style_source");
        // openInputStream may return null, and transferTo then throws the NullPointerException
        // caught below. Either failure returns before imageData or the buttons change.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
        } catch (IOException | NullPointerException e) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The compressed copy's path replaces imageData and is decoded again for the on-screen
        // preview.
        imageData = ImageFileUtils.compressQuality(this, file.getPath());
        binding.sourceImage.setImageBitmap(BitmapFactory.decodeFile(imageData));
        bindStyleButtons();
    }
}

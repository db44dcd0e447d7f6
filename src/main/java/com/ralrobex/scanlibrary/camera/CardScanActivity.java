/*
 * Lets the user pick a gallery image or take a camera preview, copies either into a cache file
 * whose path becomes selectPath, and shows it. An access token is requested at start and kept in
 * tokenBean. Permit results arrive through bankCardLiveData and are rendered line by line, while
 * errors appear as toasts. The card type comes from the radio group.
 */
package com.ralrobex.scanlibrary.camera;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.clicks.ClickDispatcher;
import app.clicks.ToolClickListener;
import app.ocr.OcrViewModel;

import com.hjq.permissions.XXPermissions;
import com.ralrobex.scanlibrary.bean.CardInfoBean;
import com.ralrobex.scanlibrary.bean.DiscernTokenBean;
import com.ralrobex.scanlibrary.bean.WordInfoBean.WordsResultBean;
import com.yinhe.qingbiantong.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Exit-entry permit recognition: a picked or taken card picture is sent and its words shown. */
public final class CardScanActivity extends AppCompatActivity {
    /**
     * Empty until select runs, then the cache file of the latest picture.
     */
    public String selectPath = "";
    /** 0 Hong Kong/Macau permit, 1 Taiwan permit. */
    public int cardType;
    public OcrViewModel viewModel;
    public DiscernTokenBean tokenBean;
    public boolean permissionConfirmed;
    private ImageView cardImage;
    private TextView resultText;
    /**
     * Both launchers are registered as field initializers, before the activity starts, as the
     * Activity Result API requires; registering once the activity is started throws.
     */
    private final ActivityResultLauncher<String> picker =
            registerForActivityResult(new ActivityResultContracts.GetContent(), this::onPicked);
    private final ActivityResultLauncher<Void> camera =
            registerForActivityResult(new ActivityResultContracts.TakePicturePreview(), this::onTaken);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ocr_card_scan);
        cardImage = findViewById(R.id.card_image);
        resultText = findViewById(R.id.result_text);
        ((RadioGroup) findViewById(R.id.card_type)).setOnCheckedChangeListener((group, id) -> cardType = id == R.id.type_tw ? 1 : 0);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.pick_button).setOnClickListener(v -> picker.launch("image/*"));
        findViewById(R.id.camera_button).setOnClickListener(new ClickDispatcher(this, 15));
        findViewById(R.id.recognize_button).setOnClickListener(new ToolClickListener(this, 16));
        viewModel = new ViewModelProvider(this).get(OcrViewModel.class);
        // tokenBean stays null until the token reply arrives.
        viewModel.tokenLiveData.observe(this, bean -> tokenBean = bean);
        viewModel.bankCardLiveData.observe(this, this::showCard);
        viewModel.errorLiveData.observe(this, message -> Toast.makeText(this, message, Toast.LENGTH_SHORT).show());
        viewModel.requestAccessToken(getString(R.string.ocr_client_id), getString(R.string.ocr_client_secret));
    }

    /** Takes the card picture with the camera once the camera permission is granted. */
    public final void takePicture() {
        // The picture is taken only if every requested permission was granted; a denial does
        // nothing.
        XXPermissions.with(this).permission(Manifest.permission.CAMERA).request((permissions, all) -> {
            if (all) {
                camera.launch(null);
            }
        });
    }

    private void onPicked(Uri uri) {
        // A null uri means the user backed out of the picker.
        if (uri == null) {
            return;
        }
        File file = newFile();
        // The content is copied because a content uri is not a file path; openInputStream may
        // return null, hence NullPointerException is caught with read errors, and both streams
        // close even on failure.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
        } catch (IOException | NullPointerException e) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        select(file);
    }

    private void onTaken(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        File file = newFile();
        try (OutputStream out = new FileOutputStream(file)) {
            // The preview bitmap is written as JPEG at quality 90; a write failure drops the
            // picture without a message.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return;
        }
        select(file);
    }

    private File newFile() {
        // Named by millisecond time, so two pictures within the same millisecond would share a
        // file and the later overwrites the earlier.
        return new File(getCacheDir(), "card_" + System.currentTimeMillis() + ".jpg");
    }

    private void select(File file) {
        selectPath = file.getPath();
        cardImage.setImageBitmap(BitmapFactory.decodeFile(selectPath));
        // Clears the previous card's result so it is not shown against a new picture.
        resultText.setText("");
    }

    private void showCard(CardInfoBean card) {
        if (card == null) {
            return;
        }
        resultText.setText("姓名：" + words(card.NameChn) + "\n英文名：" + words(card.NameEng) + "\n性别：" + words(card.Sex)
                + "\n出生日期：" + words(card.Birthday) + "\n证件号码：" + words(card.CardNum) + "\n有效期限：" + words(card.ValidDate));
    }

    private static String words(WordsResultBean bean) {
        // Absent lines show a placeholder instead of the text null.
        return bean == null ? "未知" : bean.getWords();
    }
}

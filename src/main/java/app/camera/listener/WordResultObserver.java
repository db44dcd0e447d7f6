/*
 * Shows text and image recognition results from the camera activity, with mode choosing the
 * value's type: 0 a word result, 1 a processed picture, anything else a list of results. Every
 * path dismisses the loading dialog first. It then fills a new InfoDialog from the activity's
 * captured image path or from the returned data. The list path can instead hand the results to a
 * details activity and close the camera screen. InfoDialog switches between a text layout and a
 * list layout through the visibility of its views, which the text and list paths set before
 * showing it.
 */
package app.camera.listener;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import android.view.View;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ralrobex.scanlibrary.bean.WordInfoBean;
import com.ralrobex.scanlibrary.bean.WordPicRemoveDiSe;
import com.ralrobex.scanlibrary.camera.BodyScanDetailsActivity;
import com.ralrobex.scanlibrary.camera.NewCameraMagnifygActivity;
import com.yinhe.qingbiantong.R;

import java.util.ArrayList;

import adapter.ResultListAdapter;
import dialog.InfoDialog;
import kotlin.jvm.internal.Intrinsics;

public final class WordResultObserver implements Observer {
    public final int mode;
    public final NewCameraMagnifygActivity activity;

    public WordResultObserver(NewCameraMagnifygActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.mode){
            case 0:
                // Recognized text: show the words next to the captured image
                NewCameraMagnifygActivity wordActivity = this.activity;
                WordInfoBean wordInfoBean = (WordInfoBean) value;
                Intrinsics.checkNotNullParameter(wordActivity, "this$0");
                Dialog dialog = wordActivity.loadingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // A null word result skips the dialog and shows a failure toast instead.
                if (wordInfoBean != null) {
                    InfoDialog infoDialog = new InfoDialog(wordActivity, R.style.dialog);
                    String imagePath = wordActivity.imagePath;
                    // Throws if the activity has no image path, before the dialog is filled.
                    Intrinsics.checkNotNullParameter(imagePath, "path");
                    // Text mode hides the result list and shows the text container and tip. The
                    // list mode below does the inverse.
                    ViewGroup viewGroup = infoDialog.resultList;
                    if (viewGroup != null) {
                        viewGroup.setVisibility(View.GONE);
                    }
                    FrameLayout frameLayout = infoDialog.contentContainer;
                    if (frameLayout != null) {
                        frameLayout.setVisibility(View.VISIBLE);
                    }
                    TextView textView = infoDialog.tipView;
                    if (textView != null) {
                        textView.setVisibility(View.VISIBLE);
                    }
                    StringBuilder sb = new StringBuilder();
                    try {
                        // Each entry's words get a trailing newline, so entries "Hello" and
                        // "World" give "Hello\nWorld\n". A null words value appends "null",
                        // because stringPlus turns it into a string.
                        for (WordInfoBean.WordsResultBean bean : wordInfoBean.getWords_result()) {
                            sb.append(Intrinsics.stringPlus(bean.getWords(), "\n"));
                        }
                        String text = sb.toString();
                        Intrinsics.checkNotNullExpressionValue(text, "sb.toString()");
                        // resultString is assigned before the view is touched, so it is set even
                        // when resultText is null.
                        infoDialog.resultString = text;
                        TextView textView2 = infoDialog.resultText;
                        if (textView2 != null) {
                            textView2.setText(sb.toString());
                        }
                        Context context = infoDialog.context;
                        Intrinsics.checkNotNull(context);
                        // Glide loads the captured image from its path asynchronously into the
                        // dialog's image view.
                        RequestBuilder<Drawable> requestBuilder = Glide.with(context).asDrawable().load(imagePath);
                        ImageView imageView = infoDialog.imageView;
                        Intrinsics.checkNotNull(imageView);
                        requestBuilder.into(imageView);
                    } catch (Exception ignored) {
                        infoDialog.show();
                        return;
                    }
                    infoDialog.show();
                    return;
                }
                Toast.makeText(wordActivity, "获取信息失败", Toast.LENGTH_SHORT).show();
                return;
            case 1:
                // Processed picture arrives as Base64 data
                NewCameraMagnifygActivity picActivity = this.activity;
                WordPicRemoveDiSe wordPicRemoveDiSe = (WordPicRemoveDiSe) value;
                Intrinsics.checkNotNullParameter(picActivity, "this$0");
                Dialog dialog2 = picActivity.loadingDialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                // Both a null result and an empty Base64 string count as a failed conversion, and
                // only a toast is shown.
                if (wordPicRemoveDiSe == null || TextUtils.isEmpty(wordPicRemoveDiSe.getResult())) {
                    Toast.makeText(picActivity, "转化失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                InfoDialog infoDialog2 = new InfoDialog(picActivity, R.style.dialog);
                String result = wordPicRemoveDiSe.getResult();
                try {
                    // Base64.decode throws IllegalArgumentException on malformed input; that is
                    // caught below, and the dialog opens without an image.
                    byte[] bytes = Base64.decode(result, Base64.DEFAULT);
                    Intrinsics.checkNotNullExpressionValue(bytes, "decode(newPic, android.util.Base64.DEFAULT)");
                    // decodeByteArray returns null when the bytes are not a known image format.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    // This path takes the dialog's own context, while the other paths read its
                    // context field.
                    RequestBuilder<Drawable> bitmapRequest = Glide.with(infoDialog2.getContext()).load(bitmap);
                    ImageView imageView2 = infoDialog2.imageView;
                    Intrinsics.checkNotNull(imageView2);
                    bitmapRequest.into(imageView2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                infoDialog2.show();
                return;
            default:
                NewCameraMagnifygActivity scanActivity = this.activity;
                ArrayList results = (ArrayList) value;
                Intrinsics.checkNotNullParameter(scanActivity, "this$0");
                Dialog dialog3 = scanActivity.loadingDialog;
                if (dialog3 != null) {
                    dialog3.dismiss();
                }
                // A null list returns quietly after the dialog is dismissed.
                if (results == null) {
                    return;
                }
                // recognizeType 15 sends the results to BodyScanDetailsActivity instead of a
                // dialog, then finishes the camera activity so it does not stay behind the details
                // screen.
                if (scanActivity.recognizeType == 15) {
                    String imageUrl = scanActivity.imagePath;
                    Intrinsics.checkNotNullParameter(imageUrl, "url");
                    Intent intent = new Intent(scanActivity, BodyScanDetailsActivity.class);
                    // The list goes in as a Serializable extra, so its elements must be
                    // serializable for the intent to be delivered.
                    intent.putExtra("scanInfo", results);
                    intent.putExtra("imageUrl", imageUrl);
                    scanActivity.startActivity(intent);
                    scanActivity.finish();
                    return;
                }
                InfoDialog infoDialog3 = new InfoDialog(scanActivity, R.style.dialog);
                String listImagePath = scanActivity.imagePath;
                Intrinsics.checkNotNullParameter(listImagePath, "path");
                ViewGroup viewGroup2 = infoDialog3.resultList;
                if (viewGroup2 != null) {
                    viewGroup2.setVisibility(View.VISIBLE);
                }
                FrameLayout frameLayout2 = infoDialog3.contentContainer;
                if (frameLayout2 != null) {
                    frameLayout2.setVisibility(View.GONE);
                }
                TextView textView3 = infoDialog3.tipView;
                if (textView3 != null) {
                    textView3.setVisibility(View.GONE);
                }
                // resultList is read both as a ViewGroup and as a RecyclerView, so the field is a
                // RecyclerView. A LinearLayoutManager built with only a context lays rows out
                // vertically.
                RecyclerView recyclerView = infoDialog3.resultList;
                if (recyclerView != null) {
                    Context context2 = infoDialog3.getContext();
                    recyclerView.setLayoutManager(new LinearLayoutManager(context2));
                }
                RecyclerView recyclerView2 = infoDialog3.resultList;
                if (recyclerView2 != null) {
                    Context context3 = infoDialog3.getContext();
                    Intrinsics.checkNotNullExpressionValue(context3, "context");
                    // The adapter gets the results list as received, with no copying or filtering
                    // here.
                    recyclerView2.setAdapter(new ResultListAdapter(context3, results));
                }
                Context context4 = infoDialog3.context;
                Intrinsics.checkNotNull(context4);
                // The captured image is loaded beside the list, as in the word path.
                RequestBuilder<Drawable> listRequest = Glide.with(context4).asDrawable().load(listImagePath);
                ImageView imageView3 = infoDialog3.imageView;
                Intrinsics.checkNotNull(imageView3);
                listRequest.into(imageView3);
                infoDialog3.show();
                return;
        }
    }
}

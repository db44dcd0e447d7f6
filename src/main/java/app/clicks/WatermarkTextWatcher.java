/*
 * Rebuilds the watermark preview each time the text field changes. An empty field flags an error
 * and shows the unmarked bitmap. Otherwise the text, padded according to the layout button chosen,
 * plus the activity's style, colour and three seek-bar values go into new WatermarkParams, which a
 * Watermark renderer draws over the activity's bitmap for the preview. Clearing the error in
 * beforeTextChanged and setting it again in onTextChanged keeps the flag in step with the latest
 * edit.
 */
package app.clicks;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ralrobex.pic_toolslibrary.ToolsWaterMarkActivity;
import com.yinhe.qingbiantong.R;

import java.util.ArrayList;

import com.watermark.androidwm.Watermark;
import com.watermark.androidwm.bean.WatermarkImage;
import kotlin.jvm.internal.Intrinsics;
import paint.WatermarkParams;

public final class WatermarkTextWatcher implements TextWatcher {
    public final ToolsWaterMarkActivity activity;

    @Override public void beforeTextChanged(CharSequence seq, int i, int i1, int i2) {
        Intrinsics.checkNotNull(activity.binding);
        activity.binding.inputLayout.setErrorEnabled(false);
    }

    @Override public void onTextChanged(CharSequence seq, int i, int i1, int i2) {
        Intrinsics.checkNotNull(activity.binding);
        // Reads the field itself rather than seq; a null Editable would become the text "null"
        // through String.valueOf and count as non-empty.
        if (TextUtils.isEmpty(String.valueOf(activity.binding.inputText.getText()))) {
            Intrinsics.checkNotNull(activity.binding);
            activity.binding.inputLayout.setError(activity.getString(R.string.please_input_shuiying));
            Intrinsics.checkNotNull(activity.binding);
            activity.binding.inputLayout.setErrorEnabled(true);
            Intrinsics.checkNotNull(activity.binding);
            // With no text the preview reverts to the plain bitmap, and the method returns before
            // any params are built.
            activity.binding.preview.setImageBitmap(activity.bitmap);
            return;
        } else {
            Intrinsics.checkNotNull(activity.binding);
            // b1 uses the text as typed, b2 appends one newline and b3 two, so "hi" becomes "hi"
            // plus two newlines under b3; with no button checked, activity.text keeps its previous
            // value.
            if (activity.binding.typeGroup.getCheckedButtonId() == R.id.b1) {
                activity.text = String.valueOf(activity.binding.inputText.getText());
            } else {
                Intrinsics.checkNotNull(activity.binding);
                if (activity.binding.typeGroup.getCheckedButtonId() == R.id.b2) {
                    activity.text = activity.binding.inputText.getText() + "\n";
                } else {
                    Intrinsics.checkNotNull(activity.binding);
                    if (activity.binding.typeGroup.getCheckedButtonId() == R.id.b3) {
                        activity.text = activity.binding.inputText.getText() + "\n\n";
                    }
                }
            }
        }
        activity.params = new WatermarkParams(activity.text);
        activity.params.style = activity.mode;
        activity.params.textColor = activity.textColor;
        Intrinsics.checkNotNull(activity.binding);
        // Seek-bar progress is used directly as size, alpha and x position, with no scaling here.
        activity.params.textSize = activity.binding.sizeSeekBar.getProgress();
        Intrinsics.checkNotNull(activity.binding);
        activity.params.textAlpha = activity.binding.alphaSeekBar.getProgress();
        Intrinsics.checkNotNull(activity.binding);
        activity.params.position.x = activity.binding.positionSeekBar.getProgress();
        ArrayList<WatermarkParams> userList = new ArrayList<>();
        ArrayList<WatermarkImage> layers = new ArrayList<>();
        Intrinsics.checkNotNull(activity.params);
        // A new renderer is built on every keystroke over the unchanged source bitmap, with empty
        // layer lists and only the single params object.
        Watermark renderer = new Watermark(
                activity, activity.bitmap, null, layers, activity.params, userList, true);
        Intrinsics.checkNotNull(activity.binding);
        // The preview shows the renderer's output bitmap. activity.bitmap itself is never replaced.
        activity.binding.preview.setImageBitmap(renderer.getOutputImage());
    }

    @Override public void afterTextChanged(Editable editable) {
        //Do nothing
    }

    public WatermarkTextWatcher(ToolsWaterMarkActivity activity) {
        this.activity = activity;
    }
}

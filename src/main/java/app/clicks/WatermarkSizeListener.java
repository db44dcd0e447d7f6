/*
 * Re-renders the watermark preview when the bar it is attached to moves. It reads the shared text
 * field, layout group and three bars, and writes the result to activity.text, activity.params and
 * the preview image. Unlike the other two listeners, the empty-text case returns early, and the
 * params and render steps sit after the if-else. The outcome is the same.
 */
package app.clicks;

import android.text.TextUtils;

import com.ralrobex.pic_toolslibrary.ToolsWaterMarkActivity;
import com.yinhe.qingbiantong.R;

import java.util.ArrayList;

import com.watermark.androidwm.Watermark;
import com.watermark.androidwm.bean.WatermarkImage;
import kotlin.jvm.internal.Intrinsics;
import paint.WatermarkParams;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Rebuilds the watermark preview whenever a seek bar moves, so size, opacity and position take
 * effect at once.
 */
public final class WatermarkSizeListener implements DiscreteSeekBar.OnProgressChangeListener {
    /**
     * The screen that owns the binding, the unmarked bitmap and the shared text and params. Every
     * call reads and writes these fields.
     */
    public final ToolsWaterMarkActivity activity;

    @Override public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
        //Do nothing
    }

    /**
     * The progress argument is ignored. All three bars are read from the binding, so one listener
     * instance gives the same result on any bar.
     */
    @Override public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        // Intrinsics.checkNotNull throws NullPointerException if binding is null. The binding must
        // exist whenever the bar can report progress.
        Intrinsics.checkNotNull(activity.binding);
        if (TextUtils.isEmpty(String.valueOf(activity.binding.inputText.getText()))) {
            Intrinsics.checkNotNull(activity.binding);
            // Once set, this error is not cleared by a later call with text.
            activity.binding.inputLayout.setError(activity.getString(R.string.please_input_shuiying));
            Intrinsics.checkNotNull(activity.binding);
            activity.binding.inputLayout.setErrorEnabled(true);
            Intrinsics.checkNotNull(activity.binding);
            // With empty text, the original bitmap is shown and the method returns before params
            // or renderer are touched.
            activity.binding.preview.setImageBitmap(activity.bitmap);
            // Because of this return, the code after the else runs only for non-empty text.
            return;
        } else {
            Intrinsics.checkNotNull(activity.binding);
            // Layout choice: b1 gives the text as typed, b2 adds "\n" and b3 adds "\n\n". If none
            // is checked, the last text stays.
            if (activity.binding.typeGroup.getCheckedButtonId() == R.id.b1) {
                activity.text = String.valueOf(activity.binding.inputText.getText());
            } else {
                Intrinsics.checkNotNull(activity.binding);
                if (activity.binding.typeGroup.getCheckedButtonId() == R.id.b2) {
                    // Example: input "Draft" with b2 checked gives "Draft\n".
                    activity.text = activity.binding.inputText.getText() + "\n";
                } else {
                    Intrinsics.checkNotNull(activity.binding);
                    if (activity.binding.typeGroup.getCheckedButtonId() == R.id.b3) {
                        // A checked id that matches none of b1, b2 or b3 leaves the previous
                        // activity.text in use.
                        activity.text = activity.binding.inputText.getText() + "\n\n";
                    }
                }
            }
        }
        // Params are recreated from the current text and mode on every change.
        activity.params = new WatermarkParams(activity.text);
        activity.params.style = activity.mode;
        activity.params.textColor = activity.textColor;
        Intrinsics.checkNotNull(activity.binding);
        // Bar progress is copied unchanged. A size bar at 24 gives textSize 24, whichever bar
        // moved.
        activity.params.textSize = activity.binding.sizeSeekBar.getProgress();
        Intrinsics.checkNotNull(activity.binding);
        activity.params.textAlpha = activity.binding.alphaSeekBar.getProgress();
        Intrinsics.checkNotNull(activity.binding);
        // Only x is taken from the position bar. Other position fields keep their WatermarkParams
        // defaults.
        activity.params.position.x = activity.binding.positionSeekBar.getProgress();
        ArrayList<WatermarkParams> userList = new ArrayList<>();
        ArrayList<WatermarkImage> layers = new ArrayList<>();
        Intrinsics.checkNotNull(activity.params);
        // New empty lists on every call, so no earlier layer is added to this render.
        Watermark renderer = new Watermark(
                activity, activity.bitmap, null, layers, activity.params, userList, true);
        Intrinsics.checkNotNull(activity.binding);
        // The preview gets the rendered output bitmap, and the source bitmap is left as it was.
        activity.binding.preview.setImageBitmap(renderer.getOutputImage());
    }

    @Override public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
        //Do nothing
    }

    /**
     * The activity must own the bars this listener is set on, since every value is read from its
     * binding.
     */
    public WatermarkSizeListener(ToolsWaterMarkActivity activity) {
        this.activity = activity;
    }
}

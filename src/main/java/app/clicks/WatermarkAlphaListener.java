/*
 * Redraws the watermark preview whenever its bar moves. All text, params and bitmap state lives on
 * the activity, which the size and position listeners share. Whichever bar moved last therefore
 * decides what activity.text and activity.params hold. The unmarked activity.bitmap is only read
 * and is never replaced.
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
 * Another seek bar listener with the same redraw: current text, layout and the three bar values go
 * into a new preview.
 */
public final class WatermarkAlphaListener implements DiscreteSeekBar.OnProgressChangeListener {
    /**
     * The screen whose binding, bitmap, text, mode, textColor and params fields are read and
     * overwritten on every redraw.
     */
    public final ToolsWaterMarkActivity activity;

    @Override public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
        //Do nothing
    }

    /**
     * Neither value nor fromUser is read, so a change with fromUser false redraws exactly like a
     * drag.
     */
    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        // Intrinsics.checkNotNull throws NullPointerException when binding is null. This listener
        // must not fire before the activity has set its binding.
        Intrinsics.checkNotNull(activity.binding);
        if (TextUtils.isEmpty(String.valueOf(activity.binding.inputText.getText()))) {
            Intrinsics.checkNotNull(activity.binding);
            // The error stays set when text is entered later, because the non-empty branch never
            // clears it.
            activity.binding.inputLayout.setError(activity.getString(R.string.please_input_shuiying));
            Intrinsics.checkNotNull(activity.binding);
            activity.binding.inputLayout.setErrorEnabled(true);
            Intrinsics.checkNotNull(activity.binding);
            // Empty text means an error is shown and the unmarked bitmap is restored. Nothing is
            // rendered.
            activity.binding.preview.setImageBitmap(activity.bitmap);
        } else {
            Intrinsics.checkNotNull(activity.binding);
            // b1 leaves the text plain, b2 appends "\n" and b3 appends "\n\n". An unchecked group
            // keeps the previous text.
            if (activity.binding.typeGroup.getCheckedButtonId() == R.id.b1) {
                activity.text = String.valueOf(activity.binding.inputText.getText());
            } else {
                Intrinsics.checkNotNull(activity.binding);
                if (activity.binding.typeGroup.getCheckedButtonId() == R.id.b2) {
                    // Example: typing "Sale" with b2 checked gives "Sale\n", and with b3 checked
                    // gives "Sale\n\n".
                    activity.text = activity.binding.inputText.getText() + "\n";
                } else {
                    Intrinsics.checkNotNull(activity.binding);
                    if (activity.binding.typeGroup.getCheckedButtonId() == R.id.b3) {
                        activity.text = activity.binding.inputText.getText() + "\n\n";
                    }
                }
            }
            // New params on each call. Mode, size, opacity (params.textAlpha) and position all come from
            // current state.
            activity.params = new WatermarkParams(activity.text);
            activity.params.style = activity.mode;
            activity.params.textColor = activity.textColor;
            Intrinsics.checkNotNull(activity.binding);
            // The raw bar progress goes in unchanged. A size bar at 30 and an alpha bar at 50 give
            // textSize 30 and textAlpha 50.
            activity.params.textSize = activity.binding.sizeSeekBar.getProgress();
            Intrinsics.checkNotNull(activity.binding);
            activity.params.textAlpha = activity.binding.alphaSeekBar.getProgress();
            Intrinsics.checkNotNull(activity.binding);
            // Only position.x comes from a bar. The other position fields keep whatever
            // WatermarkParams starts with.
            activity.params.position.x =
                    activity.binding.positionSeekBar.getProgress();
            ArrayList<WatermarkParams> userList = new ArrayList<>();
            ArrayList<WatermarkImage> layers = new ArrayList<>();
            Intrinsics.checkNotNull(activity.params);
            // Both lists are new and empty, so no layer from an earlier redraw is carried into
            // this render.
            Watermark renderer = new Watermark(
                    activity, activity.bitmap, null, layers,
                    activity.params, userList, true);
            Intrinsics.checkNotNull(activity.binding);
            // The rendered output bitmap is shown. The source bitmap is kept for the next redraw.
            activity.binding.preview.setImageBitmap(renderer.getOutputImage());
        }
    }

    @Override public void onStopTrackingTouch(DiscreteSeekBar seekBar) { }

    /**
     * Must be the screen that owns the bars this listener is attached to, since every value is
     * read from its binding.
     */
    public WatermarkAlphaListener(ToolsWaterMarkActivity activity) {
        this.activity = activity;
    }
}

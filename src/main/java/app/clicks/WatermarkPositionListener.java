/*
 * Listener for the position bar that re-renders the watermark preview from the activity's shared
 * state. It reads the text field and the layout group, writes activity.text and activity.params,
 * then renders over the unmarked activity.bitmap and shows only the rendered result. The same
 * steps run in the size and alpha listeners, so moving any bar gives an identical preview for
 * identical inputs.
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
 * Seek bar listener that redraws the watermark preview from the current text, layout and all three
 * bar positions.
 */
public final class WatermarkPositionListener implements DiscreteSeekBar.OnProgressChangeListener {
    /**
     * Holds the screen for the listener's lifetime. All inputs and outputs go through its fields.
     */
    public final ToolsWaterMarkActivity activity;

    public WatermarkPositionListener(ToolsWaterMarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
        //Do nothing
    }

    /**
     * The value argument is not used. position.x comes from positionSeekBar itself, so attaching
     * this listener to another bar would still place the text by the position bar.
     */
    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        // checkNotNull throws NullPointerException on a null binding. It is repeated before each
        // access, so binding must stay set during the whole call.
        Intrinsics.checkNotNull(activity.binding);
        if (TextUtils.isEmpty(String.valueOf(activity.binding.inputText.getText()))) {
            Intrinsics.checkNotNull(activity.binding);
            // The error is set and enabled here, and nothing in this method turns it off again.
            activity.binding.inputLayout.setError(activity.getString(R.string.please_input_shuiying));
            Intrinsics.checkNotNull(activity.binding);
            activity.binding.inputLayout.setErrorEnabled(true);
            Intrinsics.checkNotNull(activity.binding);
            // With empty input, the error is shown and the unmarked bitmap is restored. Nothing
            // else runs because the rest sits in the else branch.
            activity.binding.preview.setImageBitmap(activity.bitmap);
        } else {
            Intrinsics.checkNotNull(activity.binding);
            // b1 keeps the text, b2 adds one trailing newline and b3 adds two. With no checked
            // button, activity.text is left unchanged.
            if (activity.binding.typeGroup.getCheckedButtonId() == R.id.b1) {
                activity.text = String.valueOf(activity.binding.inputText.getText());
            } else {
                Intrinsics.checkNotNull(activity.binding);

                if (activity.binding.typeGroup.getCheckedButtonId() == R.id.b2) {
                    // Worked case: input "Ad" with b2 checked stores "Ad\n", so the rendered text
                    // gains one empty line below it.
                    activity.text = activity.binding.inputText.getText() + "\n";
                } else {
                    Intrinsics.checkNotNull(activity.binding);

                    if (activity.binding.typeGroup.getCheckedButtonId() == R.id.b3) {
                        // No final else exists, so a checked id other than b1, b2 or b3 leaves
                        // activity.text as it was.
                        activity.text = activity.binding.inputText.getText() + "\n\n";
                    }
                }
            }
            // Params are rebuilt from scratch here, so the stored activity.params always matches
            // the last preview.
            activity.params = new WatermarkParams(activity.text);
            activity.params.style = activity.mode;
            activity.params.textColor = activity.textColor;
            Intrinsics.checkNotNull(activity.binding);
            // Size and alpha are read at the moment this bar moves, so their current positions are
            // combined with the new position value.
            activity.params.textSize = activity.binding.sizeSeekBar.getProgress();
            Intrinsics.checkNotNull(activity.binding);
            activity.params.textAlpha = activity.binding.alphaSeekBar.getProgress();
            Intrinsics.checkNotNull(activity.binding);
            // Example: a position bar at 40 sets position.x to 40. No other position field is set
            // here.
            activity.params.position.x =
                    activity.binding.positionSeekBar.getProgress();
            ArrayList<WatermarkParams> userList = new ArrayList<>();
            ArrayList<WatermarkImage> layers = new ArrayList<>();
            Intrinsics.checkNotNull(activity.params);
            // The empty lists mean this text is the only thing drawn, and each call builds a fresh
            // renderer.
            Watermark renderer = new Watermark(
                    activity, activity.bitmap, null, layers,
                    activity.params, userList, true);
            Intrinsics.checkNotNull(activity.binding);
            // Only the preview changes. activity.bitmap stays the unmarked source for later
            // redraws.
            activity.binding.preview.setImageBitmap(renderer.getOutputImage());
        }
    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
        //Do nothing
    }
}

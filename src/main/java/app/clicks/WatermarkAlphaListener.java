package app.clicks;

import android.text.TextUtils;

import com.ralrobex.pic_toolslibrary.ToolsWaterMarkActivity;
import com.yinhe.qingbiantong.R;

import java.util.ArrayList;

import com.watermark.androidwm.Watermark;
import com.watermark.androidwm.bean.WatermarkImage;
import paint.WatermarkParams;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Another seek bar listener with the same redraw: current text, layout and the three bar values go
 * into a new preview.
 */
public final class WatermarkAlphaListener implements DiscreteSeekBar.OnProgressChangeListener {
    public final ToolsWaterMarkActivity activity;

    @Override public void a(DiscreteSeekBar seekBar) {
        //Do nothing
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        c3.p_2.f(activity.binding);
        if (TextUtils.isEmpty(String.valueOf(activity.binding.inputText.getText()))) {
            c3.p_2.f(activity.binding);
            activity.binding.inputLayout.setError(activity.getString(R.string.please_input_shuiying));
            c3.p_2.f(activity.binding);
            activity.binding.inputLayout.setErrorEnabled(true);
            c3.p_2.f(activity.binding);
            // Empty text means an error is shown and the unmarked bitmap is restored. Nothing is
            // rendered.
            activity.binding.preview.setImageBitmap(activity.bitmap);
        } else {
            c3.p_2.f(activity.binding);
            // b1 leaves the text plain, b2 appends "\n" and b3 appends "\n\n". An unchecked group
            // keeps the previous text.
            if (activity.binding.typeGroup.getCheckedButtonId() == R.id.b1) {
                activity.text = String.valueOf(activity.binding.inputText.getText());
            } else {
                c3.p_2.f(activity.binding);
                if (activity.binding.typeGroup.getCheckedButtonId() == R.id.b2) {
                    activity.text = activity.binding.inputText.getText() + "\n";
                } else {
                    c3.p_2.f(activity.binding);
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
            c3.p_2.f(activity.binding);
            activity.params.textSize = activity.binding.sizeSeekBar.getProgress();
            c3.p_2.f(activity.binding);
            activity.params.textAlpha = activity.binding.alphaSeekBar.getProgress();
            c3.p_2.f(activity.binding);
            activity.params.position.x =
                    activity.binding.positionSeekBar.getProgress();
            ArrayList<WatermarkParams> userList = new ArrayList<>();
            ArrayList<WatermarkImage> layers = new ArrayList<>();
            c3.p_2.f(activity.params);
            Watermark renderer = new Watermark(
                    activity, activity.bitmap, null, layers,
                    activity.params, userList, true);
            c3.p_2.f(activity.binding);
            // The rendered output bitmap is shown. The source bitmap is kept for the next redraw.
            activity.binding.preview.setImageBitmap(renderer.getOutputImage());
        }
    }

    @Override public void c(DiscreteSeekBar seekBar) { }

    public WatermarkAlphaListener(ToolsWaterMarkActivity activity) {
        this.activity = activity;
    }
}

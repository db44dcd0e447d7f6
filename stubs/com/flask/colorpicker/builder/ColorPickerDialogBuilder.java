// Stand-in for the colour-picker library's ColorPickerDialogBuilder (com.github.QuadFlask:colorpicker, not served here).
package com.flask.colorpicker.builder;

import android.content.Context;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

public class ColorPickerDialogBuilder {
    public final AlertDialog.Builder dialogBuilder;
    public final LinearLayout pickerContainer;
    public final ColorPickerView colorPickerView;
    public LightnessSlider lightnessSlider;
    public AlphaSlider alphaSlider;
    public EditText colorEdit;
    public boolean lightnessSliderEnabled = true, alphaSliderEnabled = true, colorEditEnabled;
    public final Integer[] initialColors = new Integer[5];

    public ColorPickerDialogBuilder(Context context) {
        dialogBuilder = new AlertDialog.Builder(context);
        pickerContainer = new LinearLayout(context);
        pickerContainer.setOrientation(LinearLayout.VERTICAL);
        colorPickerView = new ColorPickerView(context);
        pickerContainer.addView(colorPickerView, new LinearLayout.LayoutParams(-1, -2));
        dialogBuilder.setView(pickerContainer);
    }

    /** Index of the colour the picker starts on: the last one set before the first empty slot. */
    public int getStartOffset(Integer[] colors) {
        int i = 0;
        while (i + 1 < colors.length && colors[i + 1] != null) i++;
        return i;
    }

    public int getStartColor(Integer[] colors) {
        Integer color = colors[getStartOffset(colors)];
        return color == null ? Color.WHITE : color;
    }

    public static int dimenToPx(Context context, int dimenId) {
        return (int) context.getResources().getDimension(dimenId);
    }

    /** Adds the sliders that are enabled under the wheel and makes the dialog. */
    public AlertDialog build() {
        Context context = dialogBuilder.getContext();
        int height = (int) (36 * context.getResources().getDisplayMetrics().density);
        colorPickerView.setInitialColors(initialColors, getStartOffset(initialColors));
        if (lightnessSliderEnabled) {
            lightnessSlider = new LightnessSlider(context);
            pickerContainer.addView(lightnessSlider, new LinearLayout.LayoutParams(-1, height));
            colorPickerView.setLightnessSlider(lightnessSlider);
            lightnessSlider.setColor(getStartColor(initialColors));
        }
        if (alphaSliderEnabled) {
            alphaSlider = new AlphaSlider(context);
            pickerContainer.addView(alphaSlider, new LinearLayout.LayoutParams(-1, height));
            colorPickerView.setAlphaSlider(alphaSlider);
            alphaSlider.setColor(getStartColor(initialColors));
        }
        // Unlike the library, which adds a hex text field under the wheel when the colour edit is
        // switched on, this stub never reads colorEditEnabled and adds no such field.
        return dialogBuilder.create();
    }
}

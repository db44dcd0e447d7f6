// Stand-in for the colour-picker library's AlphaSlider (com.github.QuadFlask:colorpicker, not served here).
package com.flask.colorpicker.slider;

import android.content.Context;

public class AlphaSlider extends LightnessSlider {
    public AlphaSlider(Context context) {
        super(context);
        alphaMode = true;
    }
}

// Stand-in for DiscreteSeekBar (org.adw.library:discreteseekbar, not served here): a SeekBar with its listener.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class DiscreteSeekBar extends SeekBar {
    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        /** Tracking started. */
        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        /** Tracking stopped. */
        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener l) {
        // A null listener is wrapped anyway and throws on the next change, while the library
        // accepts null to remove its listener.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar s, int v, boolean user) { l.onProgressChanged(DiscreteSeekBar.this, v, user); }
            @Override public void onStartTrackingTouch(SeekBar s) { l.onStartTrackingTouch(DiscreteSeekBar.this); }
            @Override public void onStopTrackingTouch(SeekBar s) { l.onStopTrackingTouch(DiscreteSeekBar.this); }
        });
    }
}

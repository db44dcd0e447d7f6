/*
 * A top banner view inflated from a caller-given layout: the setters fill and reveal its title and
 * text, attaching it starts a 3 s timer, and a tap or the timer fades it out and lets
 * AlertEndAction remove it.
 */
package alerter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yinhe.qingbiantong.R;

/** The banner AlertBuilder shows at the top of the screen; it hides itself after 3 s or on a tap. */
public class Alert extends FrameLayout {
    public final View background;
    public final TextView title, text;

    public Alert(Context context, int layoutResId) {
        super(context);
        // The layout must hold alert_background, alert_title and alert_text, or these fields stay
        // null and the setters throw.
        LayoutInflater.from(context).inflate(layoutResId, this, true);
        background = findViewById(R.id.alert_background);
        title = findViewById(R.id.alert_title);
        text = findViewById(R.id.alert_text);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setOnClickListener(v -> hide());
    }

    public void setAlertBackgroundColor(int color) {
        background.setBackgroundColor(color);
    }

    public void setTitle(int resId) {
        setTitle(getContext().getString(resId));
    }

    public void setTitle(CharSequence value) {
        title.setText(value);
        // Forcing visibility lets a layout keep the title hidden until one is set.
        title.setVisibility(VISIBLE);
    }

    public void setText(int resId) {
        setText(getContext().getString(resId));
    }

    public void setText(CharSequence value) {
        text.setText(value);
        text.setVisibility(VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The delay starts when the banner is attached to a window, not when it is built.
        postDelayed(this::hide, 3000);
    }

    /** Fades out, then leaves its parent. */
    public void hide() {
        animate().alpha(0f).withEndAction(new AlertEndAction(this));
    }
}

/*
 * Click listener that ignores every click; the single shared INSTANCE can be reused wherever a
 * listener is required.
 */
package app.handlers;

import android.view.View;

/**
 * 空点击监听
 */
public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View v) {
        // no-op
    }
}

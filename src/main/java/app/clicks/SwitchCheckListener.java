package app.clicks;

import android.view.View;

/** The ToolClickListener2 clicks under the name the settings fragments use (27 and 28 open the privacy policy). */
public final class SwitchCheckListener implements View.OnClickListener {
    private final ToolClickListener2 dispatcher;

    public SwitchCheckListener(Object target, int action) {
        dispatcher = new ToolClickListener2(target, action);
    }

    @Override public void onClick(View view) {
        dispatcher.onClick(view);
    }
}

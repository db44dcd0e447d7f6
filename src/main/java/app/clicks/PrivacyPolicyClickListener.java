/*
 * Wraps one ToolClickListener2, built at construction from target and action, and forwards every
 * click to it. The caller's action number alone decides what a click does.
 */
package app.clicks;

import android.view.View;

/** Opens the privacy policy through ToolClickListener2 (action 27 for ToolFragment, 28 for ToolThreeFragment). */
public final class PrivacyPolicyClickListener implements View.OnClickListener {
    private final ToolClickListener2 dispatcher;

    public PrivacyPolicyClickListener(Object target, int action) {
        dispatcher = new ToolClickListener2(target, action);
    }

    @Override public void onClick(View view) {
        dispatcher.onClick(view);
    }
}

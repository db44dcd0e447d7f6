/*
 * Answers a permission the user refused for good by asking the request scope to show its
 * go-to-Settings dialog, with fixed message and button texts.
 */
package forward;

import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;

/** For permissions refused for good: offers to open the app's page in Settings. */
public class ForwardToSettingsHandler implements ForwardToSettingsCallback {
    /** The screen (activity or fragment) asking; the dialog needs nothing from it. */
    public ForwardToSettingsHandler(Object host) {
    }

    @Override
    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
        // deniedList is passed through unchanged; the handler adds no filtering of its own.
        scope.showForwardToSettingsDialog(deniedList, "您需要在“设置”中手动授予必要的权限", "好的", "取消");
    }
}

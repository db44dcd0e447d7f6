/*
 * Handles clicks for ToolThreeFragment, with the action code set at construction. Code 0 closes
 * the hosting activity. Any other code opens AboutToolSetActivity from that same activity.
 */
package app.setting;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import com.cln.setting.AboutToolSetActivity;

public final class ToolThreeClickListener implements View.OnClickListener {
    // 0: close the page, otherwise: open the about page
    public final int action;
    public final ToolThreeFragment host;

    public ToolThreeClickListener(ToolThreeFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                Fragment fragment = host;
                // The host is checked here as the captured outer instance. requireActivity in
                // either branch throws if the fragment has been detached by the time of the click.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.requireActivity().finish();
                return;
            default:
                Fragment fragment1 = host;
                Intrinsics.checkNotNullParameter(fragment1, "this$0");
                Intent intent = new Intent(fragment1.requireActivity(), AboutToolSetActivity.class);
                fragment1.requireActivity().startActivity(intent);
                return;
        }
    }
}

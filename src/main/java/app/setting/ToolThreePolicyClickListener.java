/*
 * Handles clicks for ToolThreeFragment, with the action code fixed at construction. Code 0 starts
 * PolicyToolsSetActivity, passing a fixed TITLE and the PolicyUrls.userUrl address as CONTENT. Any
 * other code starts FeedBackSettingActivity.
 */
package app.setting;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.pdfconvert.PolicyUrls;

import kotlin.jvm.internal.Intrinsics;

import com.cln.setting.FeedBackSettingActivity;
import com.cln.setting.PolicyToolsSetActivity;

public final class ToolThreePolicyClickListener implements View.OnClickListener {
    // 0: open the user agreement, otherwise: open the feedback page
    public final int action;
    public final ToolThreeFragment host;

    public ToolThreePolicyClickListener(ToolThreeFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                Fragment fragment = host;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // requireActivity throws if the fragment is no longer attached, so a late click
                // fails here rather than starting the page.
                Intent intent = new Intent(fragment.requireActivity(), PolicyToolsSetActivity.class);
                intent.putExtra("TITLE", "用户协议");
                // The address is read from PolicyUrls.userUrl on each click, so changes made after
                // setup still reach the agreement page.
                intent.putExtra("CONTENT", PolicyUrls.userUrl);
                fragment.requireActivity().startActivity(intent);
                return;
            default:
                Fragment fragment1 = host;
                Intrinsics.checkNotNullParameter(fragment1, "this$0");
                // getActivity returns null for a detached fragment, and the fragment's own
                // startActivity also needs an attached host, so this branch likewise requires
                // attachment.
                Intent intent2 = new Intent(fragment1.getActivity(), FeedBackSettingActivity.class);
                fragment1.startActivity(intent2);
                return;
        }
    }
}

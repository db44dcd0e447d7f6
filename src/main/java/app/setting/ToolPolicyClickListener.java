/*
 * Handles clicks for ToolFragment, with the target chosen by the action code. Code 0 starts
 * PolicyToolsSetActivity with a fixed TITLE extra and a CONTENT extra from PolicyUrls.userUrl. Any
 * other code starts FeedBackSettingActivity.
 */
package app.setting;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.pdfconvert.PolicyUrls;

import kotlin.jvm.internal.Intrinsics;

import com.cln.setting.FeedBackSettingActivity;
import com.cln.setting.PolicyToolsSetActivity;

public final class ToolPolicyClickListener implements View.OnClickListener {
    // 0: open the user agreement, otherwise: open the feedback page
    public final int action;
    public final ToolFragment host;

    public ToolPolicyClickListener(ToolFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                Fragment fragment = host;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                //用户政策
                Intent intent = new Intent(fragment.requireActivity(), PolicyToolsSetActivity.class);
                intent.putExtra("TITLE", "用户协议");
                // PolicyUrls.userUrl is read at click time, so the agreement page gets whatever
                // value it holds then, not when the listener was built.
                intent.putExtra("CONTENT", PolicyUrls.userUrl);
                // Each time the agreement page opens, the address being sent is logged under a
                // debug tag.
                Log.d("aaaaaaaaa", Intrinsics.stringPlus("userUrl>>", PolicyUrls.userUrl));

                fragment.requireActivity().startActivity(intent);
                return;
            default:

                Fragment fragment1 = host;
                Intrinsics.checkNotNullParameter(fragment1, "this$0");
                // Unlike the agreement branch, this branch uses getActivity and the fragment's own
                // startActivity. Both branches still need the fragment attached to an activity
                // when the click happens.
                Intent intent2 = new Intent(fragment1.getActivity(), FeedBackSettingActivity.class);
                fragment1.startActivity(intent2);
                return;
        }
    }
}

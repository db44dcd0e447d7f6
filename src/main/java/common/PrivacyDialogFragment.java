/*
 * Builds a dialog that cannot be cancelled, using the shared message layout, and fills the title,
 * message and two buttons with privacy strings. Both button listeners receive this fragment, so
 * they can reach callback.
 */
package common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.yinhe.qingbiantong.R;

import app.clicks.ToolClickListener;
import app.clicks.ToolClickListener2;

/** The first-launch privacy notice; the callback hears whether the user agreed. */
public class PrivacyDialogFragment extends DialogFragment {
    /**
     * This is a plain field, so a fragment recreated by the system starts with it null.
     */
    public PrivacyDialogCallback callback;

    public interface PrivacyDialogCallback {
        void onResult(boolean isAgreed);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps cannot close the dialog, so the user must pick one of the
        // two buttons.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.core_dialog_message, container, false);
        TextView title = view.findViewById(R.id.core_title);
        title.setText(R.string.core_privacy_title);
        title.setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.core_message)).setText(R.string.core_privacy_msg);
        Button agree = view.findViewById(R.id.core_ok);
        agree.setText(R.string.core_agree);
        agree.setOnClickListener(new ToolClickListener(this, 13));
        Button disagree = view.findViewById(R.id.core_cancel);
        disagree.setText(R.string.core_disagree);
        disagree.setOnClickListener(new ToolClickListener2(this, 16));
        return view;
    }
}

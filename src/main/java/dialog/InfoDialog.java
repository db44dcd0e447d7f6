/*
 * Builds the result dialog from the shared info layout and keeps its image, content container,
 * result text, tip and list as public fields for the caller to fill. Cancel goes to
 * ClickDispatcher and OK to ToolClickListener2; each gets this dialog, so both can use these
 * fields and resultString.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yinhe.qingbiantong.R;

import app.clicks.ClickDispatcher;
import app.clicks.ToolClickListener2;

/** Shows a recognition result: the picture, then either the text (copyable) or a list. */
public class InfoDialog extends Dialog {
    public final Context context;
    public final ImageView imageView;
    public final FrameLayout contentContainer;
    public final TextView resultText, tipView;
    public final RecyclerView resultList;
    /** The text the copy button puts on the clipboard. */
    public String resultString = "";

    public InfoDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        setContentView(R.layout.core_dialog_info);
        imageView = findViewById(R.id.core_image);
        contentContainer = findViewById(R.id.core_content);
        resultText = findViewById(R.id.core_result_text);
        tipView = findViewById(R.id.core_tip);
        resultList = findViewById(R.id.core_result_list);
        findViewById(R.id.core_cancel).setOnClickListener(new ClickDispatcher(this, 17));
        findViewById(R.id.core_ok).setOnClickListener(new ToolClickListener2(this, 20));
    }
}

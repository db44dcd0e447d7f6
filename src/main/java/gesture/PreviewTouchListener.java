package gesture;

import android.content.Context;

/** The magnifier's name for PinchTouchListener. */
public class PreviewTouchListener extends PinchTouchListener {
    public PreviewTouchListener(Context context) {
        super(context);
    }
}

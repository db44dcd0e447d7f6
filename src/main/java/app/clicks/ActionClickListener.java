package app.clicks;

import android.view.View;

/** The ClickDispatcher clicks under the name PdfToImageFragment uses (kind 12 converts the PDF). */
public final class ActionClickListener implements View.OnClickListener {
    private final ClickDispatcher dispatcher;

    public ActionClickListener(Object target, int actionId) {
        dispatcher = new ClickDispatcher(target, actionId);
    }

    @Override public void onClick(View view) {
        dispatcher.onClick(view);
    }
}

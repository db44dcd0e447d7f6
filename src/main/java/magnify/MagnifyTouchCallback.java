/*
 * Adds no behaviour of its own: everything comes from CameraFocusListener, which receives the
 * magnifier activity.
 */
package magnify;

import app.camera.listener.CameraFocusListener;

import com.ralrobex.scanlibrary.camera.NewCameraMagnifygActivity;

/** Touch callback of the magnifier preview: tap to focus (CameraFocusListener). */
public final class MagnifyTouchCallback extends CameraFocusListener {
    public MagnifyTouchCallback(NewCameraMagnifygActivity activity) {
        super(activity);
    }
}

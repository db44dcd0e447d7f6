package common;

import androidx.fragment.app.FragmentActivity;

/** Another name of {@link Launchers}: asks for the pictures, then lets the listener pick one. */
public final class ImagePicker {
    public static void pick(FragmentActivity activity, Launchers.Callbacks.ActivityRequestListener listener) {
        Launchers.launch(activity, listener);
    }
}

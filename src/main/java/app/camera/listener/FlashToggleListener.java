/*
 * Handles clicks for two buttons of the activity, chosen by the kind given at construction. Kind 0
 * takes a photo. Any other kind steps the activity's flashMode through a three-state cycle,
 * updates the flash button icon, and then restarts the camera through startCamera.
 */
package app.camera.listener;

import android.view.View;
import android.widget.ImageButton;

import com.ralrobex.scanlibrary.camera.SpyglassToolsActivity;
import com.yinhe.qingbiantong.R;

public final class FlashToggleListener implements View.OnClickListener {
    /**
     * Only 0 selects the photo action; every other value, including negatives, toggles the flash.
     */
    public final int kind;

    public final SpyglassToolsActivity activity;

    @Override
    public final void onClick(View view) {
        // Kind 0 hands off to takePhoto; every other kind cycles the flash.
        switch (this.kind) {
            case 0:
                this.activity.takePhoto();
                return;
            default: {
                SpyglassToolsActivity activity = this.activity;
                int mode = activity.flashMode;
                ImageButton button;
                int icon;
                // Cycle the flash mode and show the matching icon, then restart the camera
                if (mode != 0) {
                    // The cycle is 0 to 2, 2 to 1 and 1 to 0, e.g. mode 0 becomes 2 and shows
                    // stop_flash, then a second click sets 1 with open_flash.
                    if (mode != 1) {
                        // A mode outside 0 to 2 matches no branch, so mode and icon stay as they
                        // are, but the camera below is still restarted.
                        if (mode == 2) {
                            activity.flashMode = 1;
                            button = (ImageButton) activity.findViewById(R.id.flash_switch_button);
                            icon = R.drawable.open_flash;
                            button.setImageResource(icon);
                        }
                    } else {
                        activity.flashMode = 0;
                        button = (ImageButton) activity.findViewById(R.id.flash_switch_button);
                        icon = R.drawable.auto_flash;
                        button.setImageResource(icon);
                    }
                } else {
                    activity.flashMode = 2;
                    button = (ImageButton) activity.findViewById(R.id.flash_switch_button);
                    icon = R.drawable.stop_flash;
                    button.setImageResource(icon);
                }
                activity.startCamera();
                return;
            }
        }
    }

    public FlashToggleListener(SpyglassToolsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}

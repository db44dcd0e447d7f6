/*
 * Binds the pixelation screen's preview image and discrete slider by id from the root. The binding
 * registers no listeners, so whoever holds it must observe slider changes.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import com.yinhe.qingbiantong.R;

/** Binding of layout activity_picture_pixel: its views by id; the layout has no variables. */
public class ActivityPicturePixelBindingImpl extends ViewDataBinding {
    public final ImageView previewImage;
    public final DiscreteSeekBar pixelSeekBar;

    public ActivityPicturePixelBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
        previewImage = root.findViewById(R.id.previewImage);
        pixelSeekBar = root.findViewById(R.id.pixelSeekBar);
    }
}

/*
 * Binds the sketch screen, whose only bound view is the preview image found by id in the root.
 * With zero observable fields it is never rebound.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yinhe.qingbiantong.R;

/** Binding of layout activity_picture_sketch: its views by id; the layout has no variables. */
public class ActivityPictureSketchBindingImpl extends ViewDataBinding {
    public final ImageView previewImage;

    public ActivityPictureSketchBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
        previewImage = root.findViewById(R.id.previewImage);
    }
}

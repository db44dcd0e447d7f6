/*
 * Binds the compression screen's preview image, size label and quality slider by id. The binding
 * holds no variables or listeners, so callers read and update these fields directly.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import com.yinhe.qingbiantong.R;

/** Binding of layout activity_picture_compress: its views by id; the layout has no variables. */
public class ActivityPictureCompressBindingImpl extends ViewDataBinding {
    public final ImageView previewImage;
    public final TextView sizeText;
    public final DiscreteSeekBar qualitySeekBar;

    /**
     * A view missing from the root leaves its field null.
     */
    public ActivityPictureCompressBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
        previewImage = root.findViewById(R.id.previewImage);
        sizeText = root.findViewById(R.id.sizeText);
        qualitySeekBar = root.findViewById(R.id.qualitySeekBar);
    }
}

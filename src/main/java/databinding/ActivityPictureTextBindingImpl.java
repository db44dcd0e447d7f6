/*
 * Binds the text-on-picture screen: the preview image, the text field and its wrapping input
 * layout, a size slider, a colour card and a radio group of styles, all found by id in the root.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import com.yinhe.qingbiantong.R;

/** Binding of layout activity_picture_text: its views by id; the layout has no variables. */
public class ActivityPictureTextBindingImpl extends ViewDataBinding {
    public final ImageView previewImage;
    public final EditText inputText;
    public final TextInputLayout inputLayout;
    public final DiscreteSeekBar sizeSeekBar;
    public final MaterialCardView colorCard;
    public final RadioGroup styleGroup;

    /**
     * The binding attaches no listeners and declares no observable fields, so the holder reads and
     * writes every view's state through these fields.
     */
    public ActivityPictureTextBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
        previewImage = root.findViewById(R.id.previewImage);
        inputText = root.findViewById(R.id.inputText);
        inputLayout = root.findViewById(R.id.inputLayout);
        sizeSeekBar = root.findViewById(R.id.sizeSeekBar);
        colorCard = root.findViewById(R.id.colorCard);
        styleGroup = root.findViewById(R.id.styleGroup);
    }
}

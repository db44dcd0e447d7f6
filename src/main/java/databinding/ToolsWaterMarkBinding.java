/*
 * Inflates the watermark layout without a parent. It looks up the preview, the text field with its
 * wrapping input layout, the type toggle group, the colour card, and three sliders for size,
 * position and alpha. The binding holds no listeners; callers wire them through the public fields
 * and use getRoot as the content view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.yinhe.qingbiantong.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/** View binding of layout tools_water_mark. */
public final class ToolsWaterMarkBinding implements ViewBinding {
    private final View root;
    public final ImageView preview;
    public final EditText inputText;
    public final TextInputLayout inputLayout;
    public final MaterialButtonToggleGroup typeGroup;
    public final MaterialCardView colorCard;
    public final DiscreteSeekBar sizeSeekBar;
    public final DiscreteSeekBar positionSeekBar;
    public final DiscreteSeekBar alphaSeekBar;

    /**
     * The constructor is private, so inflate is the only way to build one; a missing id leaves
     * that field null.
     */
    private ToolsWaterMarkBinding(View root) {
        this.root = root;
        preview = root.findViewById(R.id.preview);
        inputText = root.findViewById(R.id.inputText);
        inputLayout = root.findViewById(R.id.inputLayout);
        typeGroup = root.findViewById(R.id.typeGroup);
        colorCard = root.findViewById(R.id.colorCard);
        sizeSeekBar = root.findViewById(R.id.sizeSeekBar);
        positionSeekBar = root.findViewById(R.id.positionSeekBar);
        alphaSeekBar = root.findViewById(R.id.alphaSeekBar);
    }

    public static ToolsWaterMarkBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's XML layout params stay unapplied until the view is attached.
        return new ToolsWaterMarkBinding(inflater.inflate(R.layout.tools_water_mark, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}

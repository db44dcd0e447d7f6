/*
 * Inflates the picture style layout without a parent. It looks up the back button, the pick button
 * and three style buttons, and the source and result images. Callers attach listeners and set
 * images through the public fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.yinhe.qingbiantong.R;

/** Views of the picture style screen (layout ocr_pic_style). */
public final class PicStyleBinding {
    public final View root, backButton, pickButton, cartoonButton, warmButton, pencilButton;
    public final ImageView sourceImage, resultImage;

    private PicStyleBinding(View root) {
        this.root = root;
        backButton = root.findViewById(R.id.back);
        pickButton = root.findViewById(R.id.pick_button);
        cartoonButton = root.findViewById(R.id.cartoon_button);
        warmButton = root.findViewById(R.id.warm_button);
        pencilButton = root.findViewById(R.id.pencil_button);
        sourceImage = root.findViewById(R.id.source_image);
        resultImage = root.findViewById(R.id.result_image);
    }

    public static PicStyleBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's XML layout params stay unapplied until the view is attached,
        // for example by setContentView.
        return new PicStyleBinding(inflater.inflate(R.layout.ocr_pic_style, null, false));
    }
}

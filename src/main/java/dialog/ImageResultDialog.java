/*
 * Shows two pictures in one dialog. Glide loads the sent picture from its path, while the returned
 * picture is decoded from Base64 and then into a bitmap. The cancel button dismisses.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yinhe.qingbiantong.R;

/** Shows the picture sent for processing above the picture the service returned. */
public class ImageResultDialog extends Dialog {
    public ImageResultDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.core_dialog_image_result);
        findViewById(R.id.core_cancel).setOnClickListener(v -> dismiss());
    }

    /** imagePath: the picture sent; base64Image: the returned picture, Base64-encoded. */
    public void setData(String imagePath, String base64Image) {
        Glide.with(getContext()).load(imagePath).into((ImageView) findViewById(R.id.core_image));
        // A null string decodes as empty, giving zero bytes; decodeByteArray then returns null and
        // the result image is cleared. Malformed Base64 still throws.
        byte[] bytes = Base64.decode(base64Image == null ? "" : base64Image, Base64.DEFAULT);
        ((ImageView) findViewById(R.id.core_result_image)).setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }
}

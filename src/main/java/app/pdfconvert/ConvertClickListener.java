/*
 * On tap, shows a waiting toast and then either asks for write permission or runs the fragment's
 * ImageToPdfTask straight away. On Android 13 and later the permission check is skipped entirely.
 */
package app.pdfconvert;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

/**
 * Starts the image-to-PDF conversion, asking for write permission first (request code 100) below
 * Android 13, which grants none and needs none.
 */
public class ConvertClickListener implements View.OnClickListener {
    public final ImageToPdfFragment fragment;

    public ConvertClickListener(ImageToPdfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The toast appears on every tap, including taps where only the permission request follows
        // and no conversion starts yet.
        Toast.makeText(v.getContext(), "请稍等，正在转化中", Toast.LENGTH_SHORT).show();
        if (Build.VERSION.SDK_INT < 33 && fragment.requireActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        } else {
            // ImageToPdfTask is an inner class of the fragment, so it is created through this
            // fragment instance.
            fragment.new ImageToPdfTask().execute();
        }
    }
}

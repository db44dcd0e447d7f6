/*
 * Removes the tapped image from the activity's selectedImages, redraws the grid through
 * imageAdapter and confirms with a toast.
 */
package app.pdfconvert;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ralrobex.pic_toolslibrary.pdf.ImageToPdfActivity;

/**
 * Tapping a picked image takes it out of the activity's list.
 */
public class ImageItemClickListener implements AdapterView.OnItemClickListener {
    public final ImageToPdfActivity activity;

    public ImageItemClickListener(ImageToPdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used as an index into selectedImages, so the grid must show that list in the
        // same order; later images shift down by one.
        activity.selectedImages.remove(position);
        activity.imageAdapter.notifyDataSetChanged();
        Toast.makeText(activity, "已移除该图片", Toast.LENGTH_SHORT).show();
    }
}

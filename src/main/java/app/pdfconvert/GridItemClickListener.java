/*
 * Removes the tapped image from fragment.imageUris and tells imageGridAdapter to redraw, so the
 * grid closes the gap; a toast confirms the removal.
 */
package app.pdfconvert;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * Tapping a picked image takes it out of the fragment's list.
 */
public class GridItemClickListener implements AdapterView.OnItemClickListener {
    public final ImageToPdfFragment fragment;

    public GridItemClickListener(ImageToPdfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes imageUris directly, so the grid must show that list in the same order;
        // the items after it shift down by one.
        fragment.imageUris.remove(position);
        fragment.imageGridAdapter.notifyDataSetChanged();
        Toast.makeText(view.getContext(), "已移除该图片", Toast.LENGTH_SHORT).show();
    }
}

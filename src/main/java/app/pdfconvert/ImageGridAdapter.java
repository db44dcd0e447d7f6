/*
 * Backs a grid with a list of image Uris that it keeps without copying, so removals made through
 * the caller's list show after notifyDataSetChanged. Each cell is an ImageView that Glide fills
 * from the Uri at that position.
 */
package app.pdfconvert;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Shows the picked images as square thumbnails in a grid; the list is shared with the caller.
 */
public class ImageGridAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<Uri> uris;

    public ImageGridAdapter(Context context, ArrayList<Uri> uris) {
        this.context = context;
        this.uris = uris;
    }

    @Override
    public int getCount() {
        return uris.size();
    }

    @Override
    public Object getItem(int position) {
        return uris.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when an earlier item is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) convertView;
        // Only a newly made view gets the crop and the size; a recycled view already has them. The
        // 300 is the cell height in pixels, and the width fills the column.
        if (view == null) {
            view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        }
        // Glide replaces any load still pending on a recycled view, so a fast scroll does not
        // leave an older image in the cell.
        Glide.with(context).load(uris.get(position)).into(view);
        return view;
    }
}

/*
 * Holds the image assets of a Lottie animation and lets callers attach decoded bitmaps to them
 * under one static lock. The constructor adds a trailing slash to a non-empty folder path. It
 * keeps the view's context, the caller's asset map and the delegate only when the drawable
 * callback is a View. Otherwise it logs a warning and keeps an empty map with no context.
 * updateBitmap sets the bitmap on the named asset while holding the lock and returns that same
 * bitmap.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class AssetImageManager {
    /**
     * Static, so bitmap updates from every instance are serialized against each other, not just
     * those of one manager.
     */
    public static final Object lock = new Object();

    public final String imagesFolder;
    public final Context context;
    public final Map<String, LottieImageAsset> imageAssets;
    public ImageAssetDelegate delegate;

    /**
     * Folder examples: "images" becomes "images/", "images/" is kept as is, and null or "" is
     * stored unchanged because TextUtils.isEmpty is true for both.
     */
    public AssetImageManager(Drawable.Callback callback, String imagesFolder, ImageAssetDelegate delegate, Map<String, LottieImageAsset> imageAssets) {
        // Make sure a non-empty folder path ends with '/'
        this.imagesFolder = !TextUtils.isEmpty(imagesFolder) && imagesFolder.charAt(imagesFolder.length() - 1) != '/'
                ? imagesFolder + '/'
                : imagesFolder;

        // Only a View supplies a Context, so for any other callback the caller's map and delegate
        // are not kept.
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            this.imageAssets = new HashMap<>();
            this.context = null;
            return;
        }

        Context viewContext = ((View) callback).getContext();
        this.context = viewContext;
        // The caller's map is stored by reference, so updateBitmap changes the LottieImageAsset
        // objects the caller holds.
        this.imageAssets = imageAssets;
        this.delegate = delegate;
    }

    public final Bitmap updateBitmap(String assetId, Bitmap bitmap) {
        synchronized (lock) {
            // assetId must be a key of imageAssets; get returns null for an unknown id and
            // setBitmap then throws NullPointerException.
            imageAssets.get(assetId).setBitmap(bitmap);
            return bitmap;
        }
    }

}

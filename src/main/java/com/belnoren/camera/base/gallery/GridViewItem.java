package com.belnoren.camera.base.gallery;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A cell of the gallery grid: an album (with its name and image count) or one image.
 */
public class GridViewItem {
    private Context context;
    String folderName;
    String imageCount;
    boolean isDirectory;
    public int imageIdForThumb;
    int orientation;
    public int selectedItemCount;
    private Bitmap thumbnail;

    public GridViewItem(Context context, String folderName, String imageCount, boolean isDirectory,
                        int imageIdForThumb, int orientation) {
        this.context = context;
        this.folderName = folderName;
        this.imageCount = imageCount;
        this.isDirectory = isDirectory;
        this.imageIdForThumb = imageIdForThumb;
        this.orientation = orientation;
    }

    // Made on first use and kept, so scrolling does not read the image again
    Bitmap getThumbnail() {
        if (thumbnail == null) {
            thumbnail = GalleryUtility.getThumbnailBitmap(context, imageIdForThumb, orientation);
        }
        return thumbnail;
    }
}

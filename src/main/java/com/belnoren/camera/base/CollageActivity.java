/*
 * Turns the images picked in the gallery into one bitmap. Each id and orientation from the intent
 * is loaded as a scaled-down bitmap and laid into a near-square grid of fixed cells; in scrapbook
 * mode each picture is also tilted inside a white border on paper-coloured ground. The save button
 * writes that kept bitmap as a JPEG to the album folder and opens PreviewActivity on it.
 */
package com.belnoren.camera.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belnoren.camera.R;
import com.belnoren.camera.base.gallery.GalleryUtility;
import com.belnoren.camera.base.util.UtilLibs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws the picked pictures into a grid of square cells, or a scrapbook page, and saves it.
 */
public class CollageActivity extends BaseAppCompat implements View.OnClickListener {
    private static final int CELL_SIZE = 360;
    private static final int GAP = 6;
    // Scrapbook pictures are turned this many degrees, alternately left and right
    private static final int SCRAP_ANGLE = 6;
    private static final int PAPER_COLOR = Color.rgb(0xF3, 0xE9, 0xD2);
    private Bitmap collage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage);
        Intent intent = getIntent();
        long[] imageIds = intent.getLongArrayExtra(GalleryActivity.GALLERY_PHOTO_ID_LIST);
        int[] orientations = intent.getIntArrayExtra(GalleryActivity.GALLERY_PHOTO_ORIENTATION_LIST);
        List<Bitmap> bitmaps = new ArrayList<>();
        for (int i = 0; i < imageIds.length; i++) {
            Bitmap bitmap = GalleryUtility.getThumbnailBitmap(this, (int) imageIds[i], orientations[i]);
            // Images that fail to load are dropped, so later pictures move up a cell and the
            // collage can hold fewer pictures than were picked.
            if (bitmap != null) {
                bitmaps.add(bitmap);
            }
        }
        if (bitmaps.isEmpty()) {
            showToast(getString(R.string.strImageNotAvailable));
            finish();
            return;
        }
        collage = makeCollage(bitmaps, intent.getBooleanExtra(GalleryActivity.IS_SCRAP_BOOK, false));
        ((ImageView) findViewById(R.id.imgCollage)).setImageBitmap(collage);
        findViewById(R.id.btnSave).setOnClickListener(this);
    }

    private Bitmap makeCollage(List<Bitmap> bitmaps, boolean isScrapBook) {
        int n = bitmaps.size();
        // Columns are the rounded-up square root and rows the rounded-up quotient: for 5 pictures,
        // columns = 3 and rows = (5 + 2) / 3 = 2, giving a 1080 x 720 bitmap with one empty cell.
        int columns = (int) Math.ceil(Math.sqrt(n));
        int rows = (n + columns - 1) / columns;
        Bitmap result = Bitmap.createBitmap(columns * CELL_SIZE, rows * CELL_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(isScrapBook ? PAPER_COLOR : Color.WHITE);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        Paint border = new Paint();
        border.setColor(Color.WHITE);
        for (int i = 0; i < n; i++) {
            Bitmap bitmap = bitmaps.get(i);
            int left = (i % columns) * CELL_SIZE;
            int top = (i / columns) * CELL_SIZE;
            // Cells fill row by row; in that example picture 4 sits at left 360, top 360, and is
            // drawn into (366, 366, 714, 714) after the GAP margin.
            Rect cell = new Rect(left + GAP, top + GAP, left + CELL_SIZE - GAP, top + CELL_SIZE - GAP);
            // The middle square of the picture fills the cell
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            int x = (bitmap.getWidth() - side) / 2;
            int y = (bitmap.getHeight() - side) / 2;
            Rect source = new Rect(x, y, x + side, y + side);
            canvas.save();
            if (isScrapBook) {
                // A smaller photo with a white border, so its turned corners stay in the cell
                canvas.rotate(i % 2 == 0 ? -SCRAP_ANGLE : SCRAP_ANGLE, cell.centerX(), cell.centerY());
                // Insetting by 4 * GAP = 24 leaves a 300-pixel photo in a 348-pixel cell; the
                // border rect adds GAP back on each side and is drawn first, so the photo covers
                // all of it but a 6-pixel rim.
                cell.inset(4 * GAP, 4 * GAP);
                canvas.drawRect(cell.left - GAP, cell.top - GAP, cell.right + GAP, cell.bottom + GAP, border);
            }
            canvas.drawBitmap(bitmap, source, cell, paint);
            // The save and restore pair bracket the rotation, so each picture turns only about its
            // own cell centre.
            canvas.restore();
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave:
                saveCollage();
                break;
        }
    }

    private void saveCollage() {
        File folder = new File(UtilLibs.getMyAlbum());
        // The folder may already exist; the file name carries the current time in milliseconds, so
        // each save gets a new file.
        folder.mkdirs();
        File file = new File(folder, "collage_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            collage.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            showToast(getString(R.string.strSaveFailed));
            return;
        }
        Intent intent = new Intent(this, PreviewActivity.class);
        intent.putExtra(Config.EXTRA_FILE_PATH, file.getAbsolutePath());
        startActivity(intent);
    }
}

/*
 * Home screen with three buttons: two open GalleryActivity and differ only in the scrapbook flag
 * put into the intent, and the third opens MyAlbumActivity.
 */
package com.belnoren.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belnoren.camera.base.BaseAppCompat;
import com.belnoren.camera.base.GalleryActivity;
import com.belnoren.camera.base.MyAlbumActivity;

/**
 * The start: a collage, a scrapbook page or the album.
 */
public class MainActivity extends BaseAppCompat implements View.OnClickListener {
    /**
     * Intent extra key for the boolean GalleryActivity is started with: true for a scrapbook page,
     * false for a collage.
     */
    public static final String IS_SCRAPBOOK = "is_scrapbook";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnCollage).setOnClickListener(this);
        findViewById(R.id.btnScrapbook).setOnClickListener(this);
        findViewById(R.id.btnMyAlbum).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each button id maps to one start; a click from any other view falls through the switch
        // and does nothing.
        switch (v.getId()) {
            case R.id.btnCollage:
                startActivity(new Intent(this, GalleryActivity.class).putExtra(IS_SCRAPBOOK, false));
                break;
            case R.id.btnScrapbook:
                startActivity(new Intent(this, GalleryActivity.class).putExtra(IS_SCRAPBOOK, true));
                break;
            case R.id.btnMyAlbum:
                startActivity(new Intent(this, MyAlbumActivity.class));
                break;
        }
    }
}

/*
 * Sets up a full-screen preview. loadContent reads the path from the intent and shows the decoded
 * image, enlarging small images to the screen width. The path is kept in a field for the share
 * buttons handled in onClick. initDataAds keeps only app entries from other packages in the
 * application's ad list, and hides includeMain when none remain. The options menu handles the up,
 * rate and share-link items.
 */
package com.belnoren.camera.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnoren.camera.R;
import com.belnoren.camera.base.util.UtilLibs;
import com.belnoren.camera.other.BaseApplication;
import com.belnoren.camera.other.ConfigLibs;
import com.belnoren.camera.other.json.AdsObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows the image at the path passed under Config.EXTRA_FILE_PATH and offers share actions for that
 * path.
 */
public class  PreviewActivity extends BaseAppCompat implements  View.OnClickListener {
    /**
     * Stays empty only when there is no intent. getStringExtra gives null for a missing extra;
     * loadContent then shows nothing and the share handlers receive null.
     */
    private String path="";
    private Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ConfigLibs.init(this);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_prewiew);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back_white);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Runs before the listeners are attached, so path is set before any share button can be
        // clicked.
        loadContent();
        ImageView imgShareInsta = findViewById(R.id.btnShareInsta);
        // Each button is optional, so a layout that lacks one still works.
        if (imgShareInsta != null) {
            imgShareInsta.setOnClickListener(this);
        }
        ImageView imgShareFace = findViewById(R.id.btnShareFace);
        if (imgShareFace != null) {
            imgShareFace.setOnClickListener(this);
        }
        ImageView imgShare = findViewById(R.id.btnShare);
        if (imgShare != null) {
            imgShare.setOnClickListener(this);
        }
        TextView tvSaveStoripad = findViewById(R.id.tvPathSave);
        // The text is the strFolder string followed by Config.PATH_FOLDER.
        String nameFolder =getResources().getString(R.string.strFolder)+ Config.PATH_FOLDER;
        if(tvSaveStoripad!=null)
            tvSaveStoripad.setText(nameFolder);
        initDataAds();
    }

    private void initDataAds() {
        BaseApplication baseApplication = (BaseApplication) getApplicationContext();
        List<AdsObject> listAds = new ArrayList<>();
        List<AdsObject> adsObjects = baseApplication.getAdsList();
        // A null or empty ad list leaves listAds empty, which hides includeMain.
        if (adsObjects != null && adsObjects.size() > 0) {
            for (AdsObject object : adsObjects) {
                String packageName = object.getPackagename();
                // Drops this app's own package and entries that are not apps.
                if (!packageName.equals(getPackageName()) && object.isapp()) {
                    listAds.add(object);
                }
            }
        }
        if (listAds.size() > 0) {
            Collections.shuffle(listAds);

        } else {
            findViewById(R.id.includeMain).setVisibility(View.GONE);
        }
    }
    private void loadContent(){
        ImageView imPreview=findViewById(R.id.imPreview);
        Intent intent =getIntent();
        if (intent !=null){
            path= intent.getStringExtra(Config.EXTRA_FILE_PATH);
        }
        if (path !=null){
            File imgFile = new  File(path);
            // A missing file leaves the ImageView as the layout set it. A file that cannot be
            // decoded falls back to the launcher icon.
            if(imgFile.exists())
            {
                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                if(myBitmap!=null) {
                    // Only images narrower than half the screen are enlarged (width < SCREENWIDTH
                    // - width). The width grows by extraWidth to exactly SCREENWIDTH and the height
                    // in proportion. On a 1080 px screen a 400x300 image becomes 1080x810.
                    int extraWidth = ConfigLibs.SCREENWIDTH - myBitmap.getWidth();
                    if (myBitmap.getWidth() < extraWidth) {
                        int width = myBitmap.getWidth() + extraWidth;
                        // Multiplies before dividing, so integer division loses at most one pixel
                        // of height.
                        int height = myBitmap.getHeight() * width / myBitmap.getWidth();
                        myBitmap = UtilLibs.getResizedBitmap(myBitmap, height, width);
                    }
                    imPreview.setImageBitmap(myBitmap);
                }else{
                    imPreview.setImageResource(R.mipmap.ic_launcher);
                }
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnShare:
                shareFile(this,path);
                break;
            case R.id.btnShareFace:
                // The second argument is ConfigLibs.linkApp with this app's package name appended;
                // the other share button passes the same value.
                sentToFaceShare(path,ConfigLibs.linkApp+getPackageName());
                break;
            case R.id.btnShareInsta:
                sentToInstaShare(path,ConfigLibs.linkApp+getPackageName());
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_rate:
                // The rate and share-link items both pass this app's package name to their
                // helpers. Only unhandled items reach super.
                showDetailApp(getPackageName());
                return true;
            case R.id.action_share:
                shareTextLink(getResources().getString(R.string.app_name), getPackageName());
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}

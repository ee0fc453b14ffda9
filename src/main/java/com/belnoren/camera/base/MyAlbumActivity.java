/*
 * Shows the entries of the folder named by UtilLibs.getMyAlbum() as a two-column grid and opens
 * PreviewActivity for a tapped entry. loadMyAlbum lists and sorts the folder on a worker thread,
 * then messages handler, which either builds the grid through initView or hides it. listMyAlbum is
 * shared between them: the worker fills it completely before sending success, and clicks index
 * into it by adapter position.
 */
package com.belnoren.camera.base;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belnoren.camera.R;
import com.belnoren.camera.base.album.ImageModern;
import com.belnoren.camera.base.album.ImageUtil;
import com.belnoren.camera.base.album.ItemClickSupport;
import com.belnoren.camera.base.album.MyAlbumAdapter;
import com.belnoren.camera.base.util.UtilLibs;
import com.belnoren.camera.other.ConfigLibs;
import com.belnoren.camera.other.util.Logger;

import java.io.File;
import java.util.ArrayList;

public class MyAlbumActivity extends BaseAppCompat {

    private static final String TAG = MyAlbumActivity.class.getSimpleName();
    private RecyclerView recyclerViewAlbum;
    private ArrayList<ImageModern> listMyAlbum;
    /**
     * Codes for the worker's result. Success means at least one entry was found; failure means the
     * folder was missing, empty or unreadable.
     */
    private static final  int WHAT_GET_ALL_MY_ALBUM_SUCCESS = 100;
    private static final  int WHAT_GET_ALL_MY_ALBUM_FAILURE = 101;

    /**
     * Created without a Looper argument, so handleMessage runs on the thread that constructed the
     * activity, not on the worker.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case WHAT_GET_ALL_MY_ALBUM_SUCCESS:
                    initView();
                    break;
                case WHAT_GET_ALL_MY_ALBUM_FAILURE:
                    // On failure the grid is only hidden and no adapter is set.
                    recyclerViewAlbum.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ConfigLibs.init(this);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_album);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        getSupportActionBar().setCustomView(R.layout.abs_layout);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back_white);
       TextView mTitle = getSupportActionBar().getCustomView().findViewById(R.id.txtActionbar);
        mTitle.setGravity(GravityCompat.START);
        mTitle.setText(R.string.strMyAlbum);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerViewAlbum =findViewById(R.id.recycler_view);
        loadMyAlbum();
    }
    private void loadMyAlbum() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File folderMyAlbum =new File(UtilLibs.getMyAlbum());
                    if (folderMyAlbum.isDirectory()) {
                        listMyAlbum = new ArrayList<>();
                        // list() returns null when the folder cannot be read; the length access
                        // then throws and the outer catch sends failure.
                        String[] children = folderMyAlbum.list();
                        for (int i=0; i<children.length; i++){
                            // A failing entry is logged and skipped without dropping the rest.
                            try {
                                File file= new File(folderMyAlbum, children[i]);
                                ImageModern imageModern= new ImageModern();
                                // This is the entry's index in the unsorted listing, so it need
                                // not match its position after sorting.
                                imageModern.setId(i);
                                imageModern.setCreateTime(file.lastModified());
                                imageModern.setFilePath(file.getAbsolutePath());
                                imageModern.setFileName(file.getName());
                                listMyAlbum.add(imageModern);
                            } catch (Exception e) {
                                Logger.e(TAG,e.getMessage());
                            }
                        }
                        // Sorting finishes before success is sent, so grid positions refer to the
                        // sorted list.
                        ImageUtil.sort(listMyAlbum);
                        if (listMyAlbum.size() > 0){
                            handler.sendEmptyMessage(WHAT_GET_ALL_MY_ALBUM_SUCCESS);
                        } else {
                            handler.sendEmptyMessage(WHAT_GET_ALL_MY_ALBUM_FAILURE);
                        }
                    } else {
                        handler.sendEmptyMessage(WHAT_GET_ALL_MY_ALBUM_FAILURE);
                    }
                }catch (Exception e){
                    Logger.e(TAG,e.getMessage());
                    handler.sendEmptyMessage(WHAT_GET_ALL_MY_ALBUM_FAILURE);
                }
            }
        }).start();

    }
    private void initView(){
        MyAlbumAdapter albumAdapter = new MyAlbumAdapter(this, listMyAlbum);
        recyclerViewAlbum.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerViewAlbum.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(5), true));
        recyclerViewAlbum.setItemAnimator(new DefaultItemAnimator());
        recyclerViewAlbum.setAdapter(albumAdapter);
        ItemClickSupport.addTo(recyclerViewAlbum).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
              // The position indexes listMyAlbum, because the adapter was given that same list.
              openPreviewActivity(position);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    private void openPreviewActivity(int position) {
        Logger.e(TAG,"path = "+listMyAlbum.get(position));
       Intent intent =new Intent(this,PreviewActivity.class);
        intent.putExtra(Config.EXTRA_FILE_PATH,listMyAlbum.get(position).getFilePath());
        startActivity(intent);
    }

    /**
     * Splits spacing among spanCount columns so that each item loses the same width. Example with
     * spanCount 2, spacing 10 and includeEdge: column 0 gets left 10 and right 5, and column 1
     * gets left 5 and right 10. Every gap is then 10, and each item gives up 15.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount =spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            int position = parent.getChildAdapterPosition(view); // item position
            // Assumes each item takes one span, which matches GridLayoutManager's default span
            // lookup.
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // With the same values and no edges, column 0 gets left 0 and right 5, and column
                // 1 gets left 5 and right 0. Only rows after the first get a top gap.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
    /**
     * Scales dp by the display density and rounds. Example: 5 dp at density 3.0 gives 15 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up acts like back, and the event still goes to super, whose result is returned.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}

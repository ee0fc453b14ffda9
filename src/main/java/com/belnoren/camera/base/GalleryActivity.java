/*
 * Lets the user pick up to COLLAGE_IMAGE_LIMIT images from the MediaStore and passes their ids and
 * orientations to CollageActivity. At creation it reads all image rows and groups them into one
 * Album per bucket id. It then appends one extra Album whose grid items are the album tiles, and
 * the grid starts on that list. Clicks swap adapter.items between the album tiles and one album's
 * images, and isOnBucket records which is shown. Picks go into a footer strip and into two lists
 * kept index-aligned with it, and the next button sends them on.
 */
package com.belnoren.camera.base;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnoren.camera.MainActivity;
import com.belnoren.camera.R;
import com.belnoren.camera.base.gallery.Album;
import com.belnoren.camera.base.gallery.GalleryUtility;
import com.belnoren.camera.base.gallery.GridViewItem;
import com.belnoren.camera.base.gallery.MyGridAdapter;
import com.belnoren.camera.other.ConfigLibs;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends BaseAppCompat implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private static final String TAG = "GalleryActivity";
	public static final String GALLERY_PHOTO_ID_LIST = "photo_id_list";
	public static final String GALLERY_PHOTO_ORIENTATION_LIST = "photo_orientation_list";
	public static final String IS_SCRAP_BOOK = "is_scrap_book";
	/**
	 * Caps the footer strip; the counter text and the check in onItemClick both compare against
	 * it.
	 */
	public static final int COLLAGE_IMAGE_LIMIT = 9;
	
	private boolean 		collageSingleMode=false;
	private boolean 		isOnBucket = true; // true while the album list is shown,
												// false while the images of one album are shown
	public boolean 			isScrapBook = false;
	private TextView 		txtActionbar,txtCount;
	private List<Album> 	albumList;
	/**
	 * Image ids in pick order. Index k here, index k in selectedImageOrientationList and child k
	 * of llListImageSelect describe the same pick, because all three are added to together and
	 * removed from at the same index.
	 */
	private List<Integer> 	selectedImageIdList = new ArrayList<Integer>();
	private List<Integer> 	selectedImageOrientationList = new ArrayList<Integer>();
	private GridView 		mGridView;
	private MyGridAdapter 	adapter;
	private int 			selectedBucketId;
	private HorizontalScrollView hzFooter;
	private LinearLayout 	llListImageSelect;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ConfigLibs.init(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		Log.e(TAG, "onCreate");
		setContentView(R.layout.gallery_activity);
		Intent intent= getIntent();
		if(intent!=null){
			isScrapBook= intent.getBooleanExtra(MainActivity.IS_SCRAPBOOK,false);
		}
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		}
		getSupportActionBar().setCustomView(R.layout.abs_layout);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back_white);
		txtActionbar =getSupportActionBar().getCustomView().findViewById(R.id.txtActionbar);
		txtActionbar.setSingleLine();
		txtActionbar.setGravity(GravityCompat.START);
		txtActionbar.setText(getString(R.string.str_select_image));
		initView();
	}
	
	private void initView(){

		llListImageSelect =findViewById(R.id.llListImageSelect);
		findViewById(R.id.llBtnNext).setOnClickListener(this);
		txtCount=findViewById(R.id.txtCount);
		txtCount.setText("(0/"+COLLAGE_IMAGE_LIMIT+")");
		hzFooter=findViewById(R.id.hzFooter);

		loadGalleryFolders();
		setGridAdapter();
	}
	
	// LOAD LIST FOLDERS GALLERY
	private void loadGalleryFolders() {
		// Albums found in the media store
		albumList = new ArrayList<Album>();

		// List for providing id
		List<Integer> bucketIdList = new ArrayList<Integer>();

		// Cursor for getting all images from SDcard
		String order = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
		String groupBy = "1) GROUP BY 1,(2";
		Cursor cursor = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
						MediaStore.Images.Media._ID,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
						MediaStore.Images.Media.BUCKET_ID,
						MediaStore.Images.Media._ID,
						MediaStore.Images.ImageColumns.ORIENTATION}, groupBy, null,
				order);

		if (cursor != null) {
			int columnIndexName = cursor
					.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
			int columnIndexBucketId = cursor
					.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
			int columnIndexBucketThumbId = cursor
					.getColumnIndex(MediaStore.Images.Media._ID);
			int columnIndexThumbOrientation = cursor
					.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
			// Rows arrive newest-first by DATE_MODIFIED, so each album's lists keep that order and
			// a bucket's first row is its newest image.
			while (cursor.moveToNext()) {
				Album album = new Album();
				album.ID = cursor.getInt(columnIndexBucketId);
				// bucketIdList grows in step with albumList, so indexOf gives the album's
				// position. A known bucket only appends the row's id and orientation. Example:
				// rows from buckets A, B, A give album A with two images and album B with one.
				if (bucketIdList.contains(album.ID)) {
					Album selectedAlbum = albumList.get(bucketIdList
							.indexOf(album.ID));
					selectedAlbum.imageIdList.add(cursor.getInt(cursor
							.getColumnIndex(MediaStore.Images.Media._ID)));
					selectedAlbum
							.orientationList
							.add(cursor
									.getInt(columnIndexThumbOrientation));
				} else {
					bucketIdList.add(album.ID);
					album.name = cursor.getString(columnIndexName);

					album.imageIdForThumb = cursor.getInt(columnIndexBucketThumbId);
					album.imageIdList.add(album.imageIdForThumb);
					albumList.add(album);
					album.orientationList
							.add(cursor
									.getInt(columnIndexThumbOrientation));

				}

			}

			// Temp list of folder photos
			List<GridViewItem> items = new ArrayList<GridViewItem>();
			// Tiles are built in albumList order before the extra entry is added, so tile i
			// corresponds to albumList.get(i). orientationList.get(0) exists because each album is
			// created with one entry.
			for (int i = 0; i < albumList.size(); i++) {
				items.add(new GridViewItem(GalleryActivity.this,
						albumList.get(i).name, "" + albumList.get(i).imageIdList.size(),
						true, albumList.get(i).imageIdForThumb, albumList.get(i).orientationList.get(0).intValue()));
			}
			albumList.add(new Album()); // Last album holds the folder list
			albumList.get(albumList.size() - 1).gridItems = items;
			// Now setting onclick list for other images from grid view
			// according to the select folder
			for (int i = 0; i < albumList.size() - 1; i++) { // Skips the last
																// album holding
																// the folder list
				albumList.get(i).gridItems = createGridItemsOnClick(i);
			}
			cursor.close();
		}
	}

	/**
	 * Builds one unlabelled item per image in imageIdList order, so grid position i maps back to
	 * index i of the album's id and orientation lists.
	 */
	private List<GridViewItem> createGridItemsOnClick(int position) {
		List<GridViewItem> items = new ArrayList<GridViewItem>();
        Album album = albumList.get(position);
        List<Integer> imageIds = album.imageIdList;
        List<Integer> orientationList = album.orientationList;
		for (int i = 0; i < imageIds.size(); i++) {
			items.add(new GridViewItem(GalleryActivity.this, "", "",
					false, imageIds.get(i).intValue(), orientationList.get(i).intValue()));
		}
		return items;
	}

	private void setGridAdapter() {
		mGridView = findViewById(R.id.gridView);
		int padding = dp(5);
		// Three columns share the width with four padding gaps. Example: a width of 1080 and
		// padding of 15 give (1080 - 60) / 3 = 340.
		int columnWidth = (ConfigLibs.SCREENWIDTH-padding * 4) / 3;
		mGridView.setNumColumns(3);
		mGridView.setColumnWidth(columnWidth);

		// Starts on the tiles held by the last albumList entry; onClick later compares
		// adapter.items by identity to tell which list is on screen.
		adapter = new MyGridAdapter(this, albumList.get(albumList.size() - 1).gridItems, columnWidth);
		mGridView.setAdapter(adapter);

		mGridView.setOnItemClickListener(this);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgeDel:
			// The footer item's root is two levels above the delete icon and is a child of
			// llListImageSelect. Its index there is also the pick's index in both selected lists.
			View parent=(View)v.getParent().getParent();
		    ViewGroup wrapper=(ViewGroup)parent.getParent();
		    // The index must be read before removeView. Example: with three picks, deleting the
		    // second gives id 1 and the counter shows (2/9).
		    int id=wrapper.indexOfChild(parent);
			llListImageSelect.removeView(parent);
            txtCount.setText("("+llListImageSelect.getChildCount()+"/"+ COLLAGE_IMAGE_LIMIT +")");
			// id is an int, so List.remove(int) removes by position and returns the stored image
			// id.
			int imageId = selectedImageIdList.remove(id);
			selectedImageOrientationList.remove(id);
			// x is the album index and y is the position within that album's items, which locates
			// the item whose badge must be lowered.
			Point point = findItemById(imageId);
			if (point != null) {
				GridViewItem item = albumList.get(point.x).gridItems
						.get(point.y);
				item.selectedItemCount--;
				int newCount = item.selectedItemCount;
				// The model count is always lowered, but the badge view is touched only when that
				// album is shown and the cell is currently laid out.
				if (albumList.get(point.x).gridItems == adapter.items) {
					int firstVisiblePosition = mGridView
							.getFirstVisiblePosition();
					int lastVisiblePosition = mGridView.getLastVisiblePosition();
					if (firstVisiblePosition <= point.y
							&& point.y <= lastVisiblePosition) { // if visible
						// Grid children are indexed from the first visible position
						View child = mGridView.getChildAt(point.y - firstVisiblePosition);
						if (child != null) {
							TextView tv = child.findViewById(R.id.tvSelectedItemCount);
							tv.setText(String.valueOf(newCount));
							// The same image can be picked several times, and each pick adds one,
							// so the badge hides only when the count reaches zero.
							if (newCount <= 0
									&& tv.getVisibility() == View.VISIBLE) {
								tv.setVisibility(View.INVISIBLE);
							}
						}
					}
				}
			}
			break;
		case R.id.llBtnNext:
			photosSelectFinished();
			break;
		default:
			break;
		}
	}

	// Function to provide back to exit if pressed back
	private boolean goBack() {
		// Back from an album's images restores the album tiles and keeps the picks. Both callers
		// ignore the return value.
		if (isOnBucket) {
			finish();
			return true;
		} else {
			adapter.items = albumList.get(albumList.size() - 1).gridItems;
			adapter.notifyDataSetChanged();
			mGridView.smoothScrollToPosition(0);
			isOnBucket = true;
			txtActionbar.setText(getString(R.string.strAlbumSelect));
			return false;
		}

	}

	// Find the item in the grid view by it's image ID
	private Point findItemById(long id) {
		// Skips the last, tile-holding entry and returns the first match, or null.
		for (int i = 0; i < albumList.size() - 1; i++) { // Skips the last album
														 // holding the folder list
			List<GridViewItem> items = albumList.get(i).gridItems;
			for (int j = 0; j < items.size(); j++) {
				if (items.get(j).imageIdForThumb == id) { // id is exclusive to
													 // each image
					return new Point(i, j);
				}
			}
		}
		return null;
	}

	/**
	 * With no picks it only shows a message. Otherwise the lists are copied into primitive arrays
	 * in pick order, with the ids widened to long.
	 */
	private void photosSelectFinished(){
		int n = selectedImageIdList.size();
		if(n==0){
			Toast.makeText(this,getString(R.string.strMinPhotoCount),Toast.LENGTH_SHORT).show();
		}else{
			long[] selectedImageList = new long[n];
			for (int i = 0; i < n; i++) {
				selectedImageList[i] = selectedImageIdList.get(i);
			}

			int[] selectedOrientationList = new int[n];
			for (int i = 0; i < n; i++) {
				selectedOrientationList[i] = selectedImageOrientationList.get(i);
			}
			startCollageActivity(selectedImageList,selectedOrientationList,
					isScrapBook);
		}
	}

	private void startCollageActivity(long[] image_id_list, int[] orientation_list, boolean isScrapBook){
		Intent intent = new Intent(GalleryActivity.this,CollageActivity.class);
		intent.putExtra(GALLERY_PHOTO_ID_LIST,image_id_list);
		intent.putExtra(GALLERY_PHOTO_ORIENTATION_LIST, orientation_list);
		intent.putExtra(IS_SCRAP_BOOK, isScrapBook);
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int i,
			long id) {
		// i indexes the album tiles, which match albumList positions. It is kept so that later
		// clicks map into that album.
		if (isOnBucket) { // An album was picked: show its images

			adapter.items = albumList.get(i).gridItems;
			adapter.notifyDataSetChanged();
			mGridView.smoothScrollToPosition(0);
			isOnBucket = false;
            selectedBucketId=i;
			txtActionbar.setText(albumList.get(i).name);

		} else { // We can select more photos here
         // The footer's child count equals the number of picks, so repeats of one image also count
         // toward the limit.
         if(llListImageSelect.getChildCount()>=COLLAGE_IMAGE_LIMIT){
			 Toast.makeText(GalleryActivity.this,String.format(getString(R.string.strMaxPhotoCount),COLLAGE_IMAGE_LIMIT),Toast.LENGTH_SHORT).show();
		 }else {
			 View llContainer = View.inflate(GalleryActivity.this, R.layout.gallery_footer_item, null);
			 ImageView imgeDel= llContainer.findViewById(R.id.imgeDel);
			 imgeDel.setOnClickListener(this);
			 ImageView img = llContainer.findViewById(R.id.imgSelect);
			 int imageId = albumList.get(selectedBucketId).imageIdList.get(i);
			 int orientation = albumList.get(selectedBucketId).orientationList.get(i);
			 Bitmap bitmap = GalleryUtility.getThumbnailBitmap(
					 GalleryActivity.this, imageId, orientation);
			 // The pick is recorded only when a thumbnail was made; otherwise nothing changes.
			 if(bitmap!=null) {
				 selectedImageIdList.add(imageId);
				 selectedImageOrientationList.add(albumList.get(selectedBucketId).orientationList.get(i));
				 img.setImageBitmap(bitmap);

				 llListImageSelect.addView(llContainer);
				 // Delayed by 100 ms so that the scroll runs after the new footer item is laid
				 // out, keeping the latest pick in view.
				 hzFooter.postDelayed(new Runnable() {
					 @Override
					 public void run() {
						 hzFooter.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
					 }
				 },100);
				 txtCount.setText("(" + llListImageSelect.getChildCount() + "/" + COLLAGE_IMAGE_LIMIT + ")");
				 // adapter.items is the open album's gridItems, so this is the same object that
				 // findItemById later finds and lowers.
				 adapter.items.get(i).selectedItemCount++;

				 TextView textView = view.findViewById(R.id.tvSelectedItemCount);
				 textView.setText("" + adapter.items.get(i).selectedItemCount);
				 if (textView.getVisibility() == View.INVISIBLE) {
					 textView.setVisibility(View.VISIBLE);
				 }
				 if (collageSingleMode) {
					 photosSelectFinished();
					 collageSingleMode=false;
				 }
			 }else{
				 showToast(getString(R.string.strImageNotAvailable));
			 }
		 }

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// The up button and the back key both go through goBack, so either one leaves an
				// album before it leaves the activity.
				goBack();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		goBack();
	}
}

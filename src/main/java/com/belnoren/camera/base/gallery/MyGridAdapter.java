/*
 * Feeds GridViewItems to a grid. Each cell is a square of the given column width showing the
 * item's thumbnail, the folder name and count for albums, and a badge with the item's selection
 * count.
 */
package com.belnoren.camera.base.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnoren.camera.R;

import java.util.List;

public class MyGridAdapter extends BaseAdapter {
    private Context context;
    public List<GridViewItem> items;
    private int columnWidth;

    public MyGridAdapter(Context context, List<GridViewItem> items, int columnWidth) {
        this.context = context;
        this.items = items;
        this.columnWidth = columnWidth;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New cells are inflated and sized once; recycled views keep their size and only get new
        // content below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.gallery_grid_item, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(columnWidth, columnWidth));
        }
        GridViewItem item = items.get(position);
        ((ImageView) convertView.findViewById(R.id.imgThumb)).setImageBitmap(item.getThumbnail());
        TextView tvAlbumName = convertView.findViewById(R.id.tvAlbumName);
        // The name is hidden with GONE for single images, while the badge below uses INVISIBLE, so
        // it still takes its space when the count is zero.
        tvAlbumName.setVisibility(item.isDirectory ? View.VISIBLE : View.GONE);
        tvAlbumName.setText(item.folderName + " (" + item.imageCount + ")");
        TextView tvSelectedItemCount = convertView.findViewById(R.id.tvSelectedItemCount);
        tvSelectedItemCount.setText(String.valueOf(item.selectedItemCount));
        tvSelectedItemCount.setVisibility(item.selectedItemCount > 0 ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}

/*
 * Binds album files into a RecyclerView and decodes each file on bind in two passes. The first
 * pass reads only the bounds to pick a sample size from the screen width in ConfigLibs; the second
 * reads the pixels. Files that do not decode, such as a text file in the folder, show the launcher
 * icon instead.
 */
package com.belnoren.camera.base.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnoren.camera.R;
import com.belnoren.camera.other.ConfigLibs;

import java.util.ArrayList;

/**
 * Each file of the album folder, or the launcher icon where it does not decode.
 */
public class MyAlbumAdapter extends RecyclerView.Adapter<MyAlbumAdapter.ViewHolder> {
    private Context context;
    private ArrayList<ImageModern> list;

    public MyAlbumAdapter(Context context, ArrayList<ImageModern> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String path = list.get(position).getFilePath();
        // Sampled down to about half the screen, the width of one of the two columns
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A 4000-pixel-wide file on a 1080-pixel screen gives 4000 / 540 = 7, which the decoder
        // rounds down to 4. The inner max keeps a zero SCREENWIDTH from dividing by zero, and a
        // failed bounds pass leaves a width that yields 1.
        options.inSampleSize = Math.max(1, options.outWidth / Math.max(1, ConfigLibs.SCREENWIDTH / 2));
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            holder.imgAlbum.setImageBitmap(bitmap);
        } else {
            holder.imgAlbum.setImageResource(R.mipmap.ic_launcher);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgAlbum;

        ViewHolder(View itemView) {
            super(itemView);
            imgAlbum = itemView.findViewById(R.id.imgAlbum);
        }
    }
}

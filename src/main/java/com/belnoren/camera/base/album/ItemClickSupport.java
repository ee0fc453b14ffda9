/*
 * Adds item clicks to a RecyclerView by putting one shared click listener on each child view as it
 * is attached. That listener forwards the RecyclerView, the view's adapter position and the view
 * to whatever listener was last set.
 */
package com.belnoren.camera.base.album;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives RecyclerView items a click listener that reports the clicked adapter position.
 */
public class ItemClickSupport {
    private OnItemClickListener onItemClickListener;

    private ItemClickSupport(final RecyclerView recyclerView) {
        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a listener is set, or after it is set to null, are ignored.
                if (onItemClickListener != null) {
                    // The position comes from getChildAdapterPosition and can be
                    // RecyclerView.NO_POSITION while adapter changes are pending.
                    onItemClickListener.onItemClicked(recyclerView, recyclerView.getChildAdapterPosition(v), v);
                }
            }
        };
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(onClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        return new ItemClickSupport(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}

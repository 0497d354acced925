/*
 * ViewHolder that looks up each child view by id once and caches it in a SparseArray. The setters
 * for text, network images, local images, visibility and clicks all go through that cache.
 */
package com.drabedex.module.common.widget.recycler.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.module.common.glide.ImageLoader;

/**
 * 通用ViewHolder，缓存子View
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        // An id not found in the row stores null, so later calls repeat the lookup.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: the caller's target type must match the view, or the assignment throws
        // ClassCastException.
        return (V) view;
    }

    public void setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    // 加载网络图片
    public void setImageUrl(int viewId, String url, int placeholderRes) {
        ImageView imageView = getView(viewId);
        ImageLoader.loadImage(url, placeholderRes, imageView);
    }

    public void setImageResource(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
    }

    // true显示，false隐藏(GONE)
    public void setVisible(int viewId, boolean visible) {
        // GONE takes the view out of the layout. Use setVisibility with INVISIBLE to keep its
        // space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}

/*
 * Generic RecyclerView adapter over a list. It inflates a layout picked from the given ids by view
 * type and wraps it in a RecyclerViewHolder. When binding, it sets a row click listener and hands
 * the row to bindData, which subclasses override. getItemViewType is not overridden here, so the
 * view type is 0 and the first layout id is used.
 */
package com.drabedex.module.common.widget.recycler.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 通用RecyclerView适配器，子类重写bindData绑定数据
 */
public class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected Context mContext;
    protected List<T> mData;
    private final int[] mLayoutIds;
    private OnItemClickListener<T> mListener;

    public CommonRecyclerAdapter(Context context, List<T> data, int... layoutId) {
        this.mContext = context;
        this.mData = data;
        this.mLayoutIds = layoutId;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType indexes the layout ids, so a subclass returning other view types must pass a
        // layout for each index.
        View view = LayoutInflater.from(mContext).inflate(mLayoutIds[viewType], parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        final T entity = mData.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two positions are passed: the holder's current layout position and the position
                // captured at bind time, which can differ if items move without a rebind. The
                // entity is the one captured at bind time.
                if (mListener != null) mListener.onItemClick(v, holder.getLayoutPosition(), position, entity);
            }
        });
        bindData(holder, position, entity);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mData == null ? 0 : mData.size();
    }

    protected void bindData(RecyclerViewHolder holder, int position, T entity) {
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int layoutPosition, int position, T entity);
    }
}

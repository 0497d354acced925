/*
 * Binds each CategoryGroupEntity as a heading above a nested three-column grid. The grid uses
 * CategoryAdapter over the group's subclass list with the item_course_list_child layout. A tap in
 * a nested grid reaches OnSubclassClickListener with the position reported by the inner adapter,
 * the outer group and the tapped entry.
 */
package com.drabedex.edu.module.main.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drabedex.edu.module.main.R;
import com.drabedex.edu.module.main.model.CategoryEntity;
import com.drabedex.edu.module.main.model.CategoryGroupEntity;
import com.drabedex.module.common.widget.recycler.adapter.CommonRecyclerAdapter;
import com.drabedex.module.common.widget.recycler.adapter.RecyclerViewHolder;

import java.util.List;

public class SubclassGroupAdapter extends CommonRecyclerAdapter<CategoryGroupEntity> {

    public SubclassGroupAdapter(Context context, List<CategoryGroupEntity> data, int... layoutId) {
        super(context, data, layoutId);
    }

    private OnSubclassClickListener listener;

    public void setListener(OnSubclassClickListener listener) {
        this.listener = listener;
    }

    public interface OnSubclassClickListener {
        void onSubclassClick(int index, CategoryGroupEntity entity, CategoryEntity subEntity);
    }


    @Override
    protected void bindData(RecyclerViewHolder holder, int groupPosition, CategoryGroupEntity group) {
        super.bindData(holder, groupPosition, group);

        holder.setText(R.id.tv_dy, group.getCate());

        RecyclerView mRecyclerView = holder.getView(R.id.recycler);
        // Every bind creates a new GridLayoutManager and a new CategoryAdapter, so a recycled
        // holder's inner grid is fully replaced rather than updated.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext,
                3));
        CategoryAdapter mCategoryAdapter = new CategoryAdapter(mContext, group.getSubclass(), R.layout.item_course_list_child);
        mRecyclerView.setAdapter(mCategoryAdapter);
        mCategoryAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<CategoryEntity>() {
            @Override
            public void onItemClick(View view, int layoutPosition, int position, CategoryEntity entity) {

                // The listener field is read at tap time, so calling setListener after binding
                // still takes effect, and a null listener drops the tap.
                if (listener != null) {
                    // This forwards the callback's position argument, not layoutPosition, together
                    // with the group captured by this bind.
                    listener.onSubclassClick(position, group, entity);

                }
            }
        });
    }


}

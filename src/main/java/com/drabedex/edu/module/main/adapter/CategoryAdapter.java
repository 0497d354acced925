/*
 * Binds each CategoryEntity into one item view: the getLevel text as the title, the getImage URL
 * loaded into the icon with red_background_image passed as the drawable argument, and a lock icon
 * that follows is_vip. SubclassGroupAdapter uses it as the adapter for each group's nested grid.
 */
package com.drabedex.edu.module.main.adapter;

import android.content.Context;

import com.drabedex.edu.module.main.R;
import com.drabedex.edu.module.main.model.CategoryEntity;
import com.drabedex.module.common.widget.recycler.adapter.CommonRecyclerAdapter;
import com.drabedex.module.common.widget.recycler.adapter.RecyclerViewHolder;

import java.util.List;

public class CategoryAdapter extends CommonRecyclerAdapter<CategoryEntity> {

    public CategoryAdapter(Context context, List<CategoryEntity> data, int... layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, CategoryEntity entity) {
        super.bindData(holder, position, entity);

        holder.setText(R.id.tv_title, entity.getLevel());

        holder.setImageUrl(R.id.iv_icon, entity.getImage(), R.drawable.red_background_image);

        // Both branches set the lock because holders are reused. An is_vip of 2 hides it, and any
        // other value (0, 1, 3 and so on) shows it.
        if(entity.getIs_vip() == 2) {
            holder.setVisible(R.id.iv_icon_lock, false);
        }else{
            holder.setVisible(R.id.iv_icon_lock, true);
        }

    }

}

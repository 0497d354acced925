/*
 * Binds each CategoryGroupEntity to a card with a background picked by adapter position and three
 * tappable slots. Each slot has a plain image and a "high" image. When the group has at least
 * three subclass entries, entries 0, 1 and 2 decide which image of each pair is visible. Otherwise
 * a fixed pattern is applied. Taps on either image of a slot go to the OnCourseClickListener with
 * the slot index, the group and that slot's subclass entry.
 */
package com.drabedex.edu.module.main.adapter;

import android.content.Context;
import android.view.View;

import com.drabedex.edu.module.main.R;
import com.drabedex.edu.module.main.model.CategoryEntity;
import com.drabedex.edu.module.main.model.CategoryGroupEntity;
import com.drabedex.module.common.widget.recycler.adapter.CommonRecyclerAdapter;
import com.drabedex.module.common.widget.recycler.adapter.RecyclerViewHolder;

import java.util.List;

public class CourseGroupAdapter extends CommonRecyclerAdapter<CategoryGroupEntity> {

    public CourseGroupAdapter(Context context, List<CategoryGroupEntity> data, int... layoutId) {
        super(context, data, layoutId);
    }

    private OnCourseClickListener listener;


    public interface OnCourseClickListener {
        void onCategoryClick(int index, CategoryGroupEntity entity, CategoryEntity subEntity);
    }

    /**
     * bindData indexes this array directly by adapter position, so it only covers positions 0 to
     * 8.
     */
    private Integer[] cardImages = {
            R.drawable.bg_home_course, R.drawable.bg_home_course2,
            R.drawable.bg_home_course3,R.drawable.bg_home_course4,
            R.drawable.bg_home_course5,R.drawable.bg_home_course6,
            R.drawable.bg_home_course7,R.drawable.bg_home_course8,
            R.drawable.bg_home_course9,
    };

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, CategoryGroupEntity group) {
        super.bindData(holder, position, group);

        holder.setText(R.id.tv_kc1, group.getCate());
        // The category text is still written to tv_kc1, but the view is then set to GONE, so it
        // neither shows nor takes layout space.
        holder.setVisibility(R.id.tv_kc1,View.GONE);
        holder.setImageResource(R.id.iv_pic,cardImages[position]);
        // Only the first three entries are read, and any further entries are ignored. For example,
        // a group with two subclass entries, or with a null list, falls through to the fixed
        // pattern below.
        if (group.getSubclass() != null && group.getSubclass().size() >= 3) {
            //是否锁
            if (group.getSubclass().get(0).getIs_vip() == 2) {
                holder.setVisible(R.id.iv_kc1_cj_high, true);
                holder.setVisible(R.id.iv_kc1_cj, false);
            } else {
                holder.setVisible(R.id.iv_kc1_cj_high, false);
                holder.setVisible(R.id.iv_kc1_cj, true);
            }

            // Same rule as slot 0, applied to subclass entry 1: an is_vip of 2 shows the high
            // image, and any other value shows the plain one.
            if (group.getSubclass().get(1).getIs_vip() == 2) {
                holder.setVisible(R.id.iv_kc1_zj_high, true);
                holder.setVisible(R.id.iv_kc1_zj, false);
            } else {
                holder.setVisible(R.id.iv_kc1_zj_high, false);
                holder.setVisible(R.id.iv_kc1_zj, true);
            }

            // Same rule again, for subclass entry 2.
            if (group.getSubclass().get(2).getIs_vip() == 2) {
                holder.setVisible(R.id.iv_kc1_gj_high, true);
                holder.setVisible(R.id.iv_kc1_gj, false);

            } else {
                holder.setVisible(R.id.iv_kc1_gj_high, false);
                holder.setVisible(R.id.iv_kc1_gj, true);
            }

        } else {
            // This pattern does not depend on the data: slot 0 shows its high image, and slots 1
            // and 2 show their plain images. Every view is set explicitly, so a reused holder
            // keeps nothing from an earlier bind.
            holder.setVisible(R.id.iv_kc1_cj, false);
            holder.setVisible(R.id.iv_kc1_cj_high, true);

            holder.setVisible(R.id.iv_kc1_zj, true);
            holder.setVisible(R.id.iv_kc1_zj_high, false);

            holder.setVisible(R.id.iv_kc1_gj, true);
            holder.setVisible(R.id.iv_kc1_gj_high, false);
        }

        // The plain and high views of a slot report the same index and subclass, so the listener
        // cannot tell which image was tapped. A slot without a subclass reports nothing. The listener
        // field is read at click time, so calling setListener after binding still takes effect.
        holder.setOnClickListener(R.id.iv_kc1_cj, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every bind installs fresh handlers that capture this call's group, so a reused
                // holder reports the group it currently shows. Each size check matches its slot
                // index: size greater than 0 for index 0, greater than 1 for index 1, greater than
                // 2 for index 2.
                if (listener != null && group.getSubclass() != null && group.getSubclass().size() > 0) {
                    listener.onCategoryClick(0, group, group.getSubclass().get(0));
                }
            }
        });

        holder.setOnClickListener(R.id.iv_kc1_cj_high, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && group.getSubclass() != null && group.getSubclass().size() > 0) {
                    listener.onCategoryClick(0, group, group.getSubclass().get(0));
                }
            }
        });


        // Slot 1 reports index 1 with subclass entry 1.
        holder.setOnClickListener(R.id.iv_kc1_zj, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && group.getSubclass() != null && group.getSubclass().size() > 1) {
                    listener.onCategoryClick(1, group, group.getSubclass().get(1));
                }
            }
        });

        holder.setOnClickListener(R.id.iv_kc1_zj_high, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && group.getSubclass() != null && group.getSubclass().size() > 1) {
                    listener.onCategoryClick(1, group, group.getSubclass().get(1));
                }
            }
        });

        // Slot 2 reports index 2 with subclass entry 2.
        holder.setOnClickListener(R.id.iv_kc1_gj, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && group.getSubclass() != null && group.getSubclass().size() > 2) {
                    listener.onCategoryClick(2, group, group.getSubclass().get(2));
                }
            }
        });

        holder.setOnClickListener(R.id.iv_kc1_gj_high, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && group.getSubclass() != null && group.getSubclass().size() > 2) {
                    listener.onCategoryClick(2, group,  group.getSubclass().get(2));
                }
            }
        });

    }

    /**
     * Passing null stops all forwarding, because every handler checks the field before calling.
     */
    public void setListener(OnCourseClickListener listener) {
        this.listener = listener;
    }


}

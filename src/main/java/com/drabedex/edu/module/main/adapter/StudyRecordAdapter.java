/*
 * Binds each StudyRecordEntity to an item view: the cate text, a background drawable that cycles
 * through three images by position, and study_loading shown as a percentage.
 */
package com.drabedex.edu.module.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.drabedex.edu.module.main.R;
import com.drabedex.edu.module.main.model.StudyRecordEntity;
import com.drabedex.module.common.widget.recycler.adapter.CommonRecyclerAdapter;
import com.drabedex.module.common.widget.recycler.adapter.RecyclerViewHolder;

import java.util.List;

public class StudyRecordAdapter extends CommonRecyclerAdapter<StudyRecordEntity> {

    public StudyRecordAdapter(Context context, List<StudyRecordEntity> data, int... layoutId) {
        super(context, data, layoutId);
    }


    @Override
    protected void bindData(RecyclerViewHolder holder, int position, StudyRecordEntity entity) {
        super.bindData(holder, position, entity);

        holder.setText(R.id.tv_dy, entity.getCate());

        ImageView iv_pic_bg = holder.getView(R.id.iv_pic_bg);

        // Positions 0, 3, 6 use _1, positions 1, 4, 7 use _2, and positions 2, 5, 8 use _3. Every
        // branch sets an image, so recycled views always get replaced.
        int imgSelort = position % 3;
        if (imgSelort == 2) {
            iv_pic_bg.setImageResource(R.drawable.bg_home_me_xxjp_3);
        } else if (imgSelort == 1) {
            iv_pic_bg.setImageResource(R.drawable.bg_home_me_xxjp_2);
        } else {
            iv_pic_bg.setImageResource(R.drawable.bg_home_me_xxjp_1);
        }

        // The (int) cast drops any fraction before "%" is appended, so 42.9 would show as 42%.
        holder.setText(R.id.tv_code,(int) entity.getStudy_loading()+"%");

    }
}

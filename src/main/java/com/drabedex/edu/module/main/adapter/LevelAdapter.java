package com.drabedex.edu.module.main.adapter;

import android.content.Context;

import com.drabedex.edu.module.main.R;
import com.drabedex.edu.module.main.helper.LocalDataStore;
import com.drabedex.edu.module.main.helper.PreferenceStore;
import com.drabedex.edu.module.main.model.CategoryLeveEntity;
import com.drabedex.edu.module.main.model.LoginCodeEntity;
import com.drabedex.module.common.widget.recycler.adapter.CommonRecyclerAdapter;
import com.drabedex.module.common.widget.recycler.adapter.RecyclerViewHolder;

import java.util.List;

/**
 * Binds one level tile: title, image, lock icon and the iv_bq marker.
 */
public class LevelAdapter extends CommonRecyclerAdapter<CategoryLeveEntity> {

    public LevelAdapter(Context context, List<CategoryLeveEntity> data, int... layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, CategoryLeveEntity entity) {
        super.bindData(holder, position, entity);

        holder.setText(R.id.tv_title, entity.getName());
        holder.setVisible(R.id.iv_icon_lock, false); //先不锁

        holder.setImageUrl(R.id.iv_icon, entity.getImage(),
                R.drawable.red_background_image);

        // Signed in with is_vip not 2 and the praised flag unset (isGameUserPraised reads true
        // until it is set), or not signed in at all, locks levels 3, 4, 5, 29 and 30. Every other
        // signed-in case keeps the lock hidden from the reset above, which reused holders depend on.
        LoginCodeEntity userEntity = LocalDataStore.findLoginCode();
        boolean isCourseFinished=false;
        if (userEntity != null) {
            isCourseFinished=PreferenceStore.isLeveGameFinished(entity.getLeve_id(),userEntity.getUser_id());
            if (entity.getIs_vip() != 2) {
                if (PreferenceStore.isGameUserPraised(userEntity.getUser_id())) {
                    if (entity.getLeve_id() == 3 || entity.getLeve_id() == 4 || entity.getLeve_id() == 5
                            ||entity.getLeve_id() == 29 || entity.getLeve_id() == 30
                    ) {
                        holder.setVisible(R.id.iv_icon_lock, true);
                    } else {
                        holder.setVisible(R.id.iv_icon_lock, false);
                    }
                }
            }

        } else {
            if (entity.getLeve_id() == 3 || entity.getLeve_id() == 4 || entity.getLeve_id() == 5
                    ||entity.getLeve_id() == 29 || entity.getLeve_id() == 30) {
                holder.setVisible(R.id.iv_icon_lock, true);
            } else {
                holder.setVisible(R.id.iv_icon_lock, false);
            }
        }

        // iv_bq shows for passed levels. An unpassed level hides it only when both the game-wide
        // flag and this user's finished flag are unset (both getters read true until the flag is
        // set), so without a signed-in user it always shows.
        if(entity.isIs_pass()){
            holder.setVisible(R.id.iv_bq, true);
        }else{
            if(PreferenceStore.isGameFinished(entity.getLeve_id())&&isCourseFinished)
            {
                holder.setVisible(R.id.iv_bq, false);
            }else{
                holder.setVisible(R.id.iv_bq, true);
            }
        }



    }
}

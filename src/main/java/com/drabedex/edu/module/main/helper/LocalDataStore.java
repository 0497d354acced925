/*
 * Persists app data in the LitePal database and reads it back: the login code, the user profile,
 * category groups with their categories, levels per category, and one checkpoint's answer data.
 * Save methods first delete the rows they replace and then save, so at most one login code and one
 * user are kept and their finders return the first row or null. Related rows are linked by copied
 * key columns (group_id, cat_id, cate_id, checkpoint_id), and the find methods reassemble them
 * with where queries on those columns.
 */
package com.drabedex.edu.module.main.helper;

import com.drabedex.edu.module.main.model.CategoryAnswerEntity;
import com.drabedex.edu.module.main.model.CategoryEntity;
import com.drabedex.edu.module.main.model.CategoryGroupEntity;
import com.drabedex.edu.module.main.model.CategoryLeveEntity;
import com.drabedex.edu.module.main.model.CheckLeveEntity;
import com.drabedex.edu.module.main.model.LeveAnswerData;
import com.drabedex.edu.module.main.model.LoginCodeEntity;
import com.drabedex.edu.module.main.model.QuestionLeveEntity;
import com.drabedex.edu.module.main.model.TipsAudioEntity;
import com.drabedex.edu.module.main.model.UserEntity;
import com.drabedex.module.common.utils.Logger;
import com.drabedex.module.common.utils.StringUtils;

import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

public class LocalDataStore {

    /**
     * Deleting every row first keeps at most one login code, which findLoginCode relies on when it
     * returns the first row.
     */
    public static void saveLoginCode(LoginCodeEntity dataItem) {
        LitePal.deleteAll(LoginCodeEntity.class);
        dataItem.save();
    }

    public static LoginCodeEntity findLoginCode() {
        List<LoginCodeEntity> codeEntities = LitePal.findAll(LoginCodeEntity.class);
        if (codeEntities != null && codeEntities.size() > 0) {
            return codeEntities.get(0);
        }

        return null;
    }


    public static void saveUser(UserEntity dataItem) {
        LitePal.deleteAll(UserEntity.class);
        dataItem.save();
    }

    /**
     * Only meaningful values change the entity: a sex of 0 or less and null or empty strings leave
     * the current field as is, so callers pass those to keep a value. The result of save() is only
     * logged.
     */
    public static void updateUserInfo(UserEntity dataItem, int sex, String nickname,
                                      String enrollment_time, String enrollment_city) {
        if (sex > 0)
            dataItem.setSex(sex);
        if (!StringUtils.isEmpty(nickname))
            dataItem.setNickname(nickname);
        if (!StringUtils.isEmpty(enrollment_time))
            dataItem.setEnrollment_time(enrollment_time);
        if (!StringUtils.isEmpty(enrollment_city))
            dataItem.setEnrollment_city(enrollment_city);

        boolean isSaved = dataItem.save();
        if (isSaved) {
            Logger.debug("====update==0000==");
        } else {
            Logger.debug("====update==1111==");
        }
    }

    public static UserEntity findUser() {
        List<UserEntity> userEntities = LitePal.findAll(UserEntity.class);
        if (userEntities != null && userEntities.size() > 0) {
            return userEntities.get(0);
        }

        return null;
    }

    public static void clearLoginAndUser() {
        LitePal.deleteAll(LoginCodeEntity.class);
        LitePal.deleteAll(UserEntity.class);
    }


    /**
     * Groups get group_id by list position starting at 1, and each group's categories get the same
     * number; for example the third group and all its categories get group_id 3, which
     * findCategories later queries on. Each category's incoming id is also copied into cat_id.
     */
    public static void saveCategories(List<CategoryGroupEntity> dataItems) {
        LitePal.deleteAll(CategoryGroupEntity.class);
        LitePal.deleteAll(CategoryEntity.class);

        for (int i = 0; i < dataItems.size(); i++) {
            CategoryGroupEntity categoryGroupEntity = dataItems.get(i);
            categoryGroupEntity.setGroup_id(i + 1);
            List<CategoryEntity> categoryEntities = categoryGroupEntity.getSubclass();
            if (categoryEntities != null && categoryEntities.size() > 0) {
                for (CategoryEntity category : categoryEntities) {
                    category.setCat_id(category.getId());
                    category.setGroup_id(i + 1);
                }
            }
        }

        // Groups are saved first, then each group's categories in a separate saveAll.
        LitePal.saveAll(dataItems);

        for (CategoryGroupEntity group : dataItems) {
            List<CategoryEntity> categoryEntities = group.getSubclass();
            LitePal.saveAll(categoryEntities);
        }
    }


    /**
     * Runs one query per group to reattach its categories by group_id; a group without stored
     * categories gets an empty list.
     */
    public static List<CategoryGroupEntity> findCategories() {
        List<CategoryGroupEntity> groupEntities = LitePal.findAll(CategoryGroupEntity.class);
        if (groupEntities != null && groupEntities.size() > 0) {
            for (CategoryGroupEntity group : groupEntities) {
                List<CategoryEntity> categoryEntities = LitePal.where("group_id = ?", group.getGroup_id() + "").find(CategoryEntity.class);
                group.setSubclass(categoryEntities);
            }
        }

        return groupEntities;
    }


    public static List<CategoryLeveEntity> findCategoryLeves(int catId) {
        List<CategoryLeveEntity> dataItems = LitePal.where("cate_id = ?", catId + "").find(CategoryLeveEntity.class);

        return dataItems;
    }

    /**
     * Only rows of this category are deleted, so levels stored for other categories remain; each
     * level's id is copied into leve_id before saving.
     */
    public static void saveCategoryLeves(int cateId, List<CategoryLeveEntity> dataItems) {
        LitePal.deleteAll(CategoryLeveEntity.class, "cate_id = ?", cateId + "");

        for (CategoryLeveEntity leve : dataItems) {
            leve.setLeve_id(leve.getId());
        }

        LitePal.saveAll(dataItems);
    }

    /**
     * Returns without touching stored data when the checkpoint is missing or the question list is
     * null or empty.
     */
    public static void saveLeveAnswer(LeveAnswerData dataItem) {
        List<QuestionLeveEntity> questionLeveEntities = dataItem.getQuestion_list();
        CheckLeveEntity checkLeveEntity = dataItem.getCheckpoint();
        if (checkLeveEntity == null || questionLeveEntities == null || questionLeveEntities.size() <= 0)
            return;

        // Clears the checkpoint, its tip audio and its questions by checkpoint id, and the
        // category info by the checkpoint's cate_id, before writing the new set.
        LitePal.deleteAll(CheckLeveEntity.class, "checkpoint_id = ?", checkLeveEntity.getId() + "");
        LitePal.deleteAll(TipsAudioEntity.class, "checkpoint_id = ?", checkLeveEntity.getId() + "");
        LitePal.deleteAll(CategoryAnswerEntity.class, "cat_id = ?", checkLeveEntity.getCate_id() + "");
        LitePal.deleteAll(QuestionLeveEntity.class, "checkpoint_id = ?", checkLeveEntity.getId() + "");

        // checkpoint_id is taken from the checkpoint's id and copied into each tip audio, which is
        // how findLeveAnswer finds them again.
        checkLeveEntity.setCheckpoint_id(checkLeveEntity.getId());
        List<TipsAudioEntity> tipsAudioEntities = checkLeveEntity.getTips_audio();
        if (tipsAudioEntities != null && tipsAudioEntities.size() >0) {
            for (TipsAudioEntity audio : tipsAudioEntities) {
                audio.setCheckpoint_id(checkLeveEntity.getCheckpoint_id());
            }
            LitePal.saveAll(tipsAudioEntities);
        }
        CategoryAnswerEntity categoryAnswerEntity = checkLeveEntity.getCate_info();
        if (categoryAnswerEntity != null) {
            categoryAnswerEntity.setCat_id(checkLeveEntity.getCate_id());
            categoryAnswerEntity.save();
        }

        checkLeveEntity.save();
        // Questions are saved as received, so their checkpoint_id must already be set for
        // findLeveAnswer's query to return them.
        LitePal.saveAll(questionLeveEntities);
    }


    /**
     * Returns null when no checkpoint row matches; tip audio and category info are attached only
     * when matching rows exist.
     */
    public static LeveAnswerData findLeveAnswer(int checkpointId) {
        List<CheckLeveEntity> checkLeveEntities = LitePal.where("checkpoint_id = ?", checkpointId + "").find(CheckLeveEntity.class);
        if (checkLeveEntities == null || checkLeveEntities.size() <= 0)
            return null;

        LeveAnswerData dataItem = new LeveAnswerData();
        CheckLeveEntity checkLeveEntity = checkLeveEntities.get(0);

        List<TipsAudioEntity> tipsAudioEntities = LitePal.where("checkpoint_id = ?", checkpointId + "").find(TipsAudioEntity.class);
        if (tipsAudioEntities != null && tipsAudioEntities.size() > 0) {
            checkLeveEntity.setTips_audio(tipsAudioEntities);
        }

        List<CategoryAnswerEntity> categoryAnswerEntities = LitePal.where("cat_id = ?", checkLeveEntity.getCate_id() + "").find(CategoryAnswerEntity.class);
        if (categoryAnswerEntities != null && categoryAnswerEntities.size() > 0) {
            checkLeveEntity.setCate_info(categoryAnswerEntities.get(0));
        }

        List<QuestionLeveEntity> questionLeveEntities = LitePal.where("checkpoint_id = ?", checkpointId + "").find(QuestionLeveEntity.class);
        if (questionLeveEntities != null && questionLeveEntities.size() > 0) {
            // Shuffled on every call, so repeated loads of one checkpoint give the questions in
            // different orders.
            Collections.shuffle(questionLeveEntities);
        }

        dataItem.setCheckpoint(checkLeveEntity);
        dataItem.setQuestion_list(questionLeveEntities);
        return dataItem;
    }

}

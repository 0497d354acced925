/*
 * Keeps flags and ids as ints in PreferenceUtil. Setters mostly write 100, a few store a
 * caller-given status, and the boolean readers compare the stored value with 0, so they return
 * true while the key is absent or 0 and false once a setter has written 100. Per-user,
 * per-category and per-level keys append the id to a fixed prefix.
 */
package com.drabedex.edu.module.main.helper;

import com.drabedex.module.common.utils.PreferenceUtil;

public class PreferenceStore {

    /**
     * 是否同意隐私条款
     */
    private static final String IS_PRIVACY_AGREED = "qbswxl_app_Yszc";

    /**
     * Returns true until setPrivacyAgreed stores a nonzero status; the status is written exactly
     * as given.
     */
    public static boolean isPrivacyAgreed() {
        return PreferenceUtil.getInstance ().getInt (IS_PRIVACY_AGREED, 0) == 0;
    }

    public static void setPrivacyAgreed(int status) {
        PreferenceUtil.getInstance ().putInt (IS_PRIVACY_AGREED, status);
    }

    /**
     * The key is the game_finished_ prefix, the user id, an underscore and the level id; for user
     * 7 and level 12 that is game_finished_7_12, the same key isLeveGameFinished(12, 7) reads.
     */
    public static void setLeveGameFinished(int leveId, int userId) {
        PreferenceUtil.getInstance ().putInt ("game_finished_"+userId+"_"+leveId, 100);
    }

    /**
     * 是否允许在3g/4g网络下下载文件
     */
    private static final String IS_NETWORK_3G4G_DOWNLOAD = "is_network_3g4g_download";

    /**
     * Unlike the other readers this tests for a value above 0: enable3g4gDownload writes 100 and
     * makes it true, disable3g4gDownload writes 0 and makes it false.
     */
    public static boolean isNetwork3g4gDownload() {
        return PreferenceUtil.getInstance ().getIntValue (IS_NETWORK_3G4G_DOWNLOAD) > 0;
    }

    public static void disable3g4gDownload() {
        PreferenceUtil.getInstance ().putInt (IS_NETWORK_3G4G_DOWNLOAD, 0);
    }

    public static void enable3g4gDownload() {
        PreferenceUtil.getInstance ().putInt (IS_NETWORK_3G4G_DOWNLOAD, 100);
    }

    private static final String QBSWXL_USER_YSZC = "qbswxl_user_yszc_";

    /**
     * 是否同意隐私条款
     */
    public static boolean isUserPrivacyAgreed(int userId) {
        return PreferenceUtil.getInstance ().getInt (QBSWXL_USER_YSZC + userId, 0) == 0;
    }

    public static void setUserPrivacyAgreed(int userId) {
        PreferenceUtil.getInstance ().putInt (QBSWXL_USER_YSZC + userId, 100);
    }

    private static final String QBSWXL_USER_LOGIN_STATE = "qbswxl_user_login_";
    public static boolean isUserLoggedIn(int userId) {
        return PreferenceUtil.getInstance ().getInt (QBSWXL_USER_LOGIN_STATE + userId, 0) == 0;
    }
    public static void setUserLoggedIn(int userId) {
        PreferenceUtil.getInstance ().putInt (QBSWXL_USER_LOGIN_STATE + userId, 100);
    }




    /**
     * 设置游戏是否完成
     */
    private static final String GAME_IS_FINISHED = "game_finished_";

    /**
     * Keyed by level alone, for example game_finished_12, separate from the per-user keys written
     * by setLeveGameFinished.
     */
    public static void setGameFinished(int leve) {
        PreferenceUtil.getInstance ().putInt (GAME_IS_FINISHED + leve, 100);
    }
    public static boolean isGameFinished(int leve) {
        return PreferenceUtil.getInstance ().getInt (GAME_IS_FINISHED + leve, 0) == 0;
    }

    public static boolean isLeveGameFinished(int leve, int userId) {
        return PreferenceUtil.getInstance ().getInt (GAME_IS_FINISHED+userId+"_" + leve, 0) == 0;
    }

    /**
     * 游戏等级id
     */
    private static final String GAME_lEVE_ID = "game_leve_id";

    public static void setGameLeveId(int leveId) {
        PreferenceUtil.getInstance ().putInt (GAME_lEVE_ID, leveId);
    }

    /**
     * Returns 0 when no level id has been stored.
     */
    public static int getGameLeveId() {
        return PreferenceUtil.getInstance ().getInt (GAME_lEVE_ID, 0);
    }

    /**
     * 游戏中用户是否已经付款
     */
    private static final String GAME_USER_PAY_KEY = "game_user_pay_";

    /**
     * Returns true while the user's pay key is unset or 0 and false after setGameUserPaid;
     * RouteHelper opens VipActivity when this is true.
     */
    public static boolean isGameUserPaid(int userId) {
        return PreferenceUtil.getInstance ().getInt (GAME_USER_PAY_KEY + userId, 0) == 0;
    }

    public static void setGameUserPaid(int userId) {
        PreferenceUtil.getInstance ().putInt (GAME_USER_PAY_KEY + userId, 100);
    }

    /**
     * 游戏中用户是否已经分享
     */
    private static final String GAME_USER_SHARE_KEY = "game_user_share_";

    public static void setGameUserShared(int userId) {
        PreferenceUtil.getInstance ().putInt (GAME_USER_SHARE_KEY + userId, 100);
    }

    /**
     * 游戏中用户是否已经赞赏
     */
    private static final String GAME_USER_PRISE_KEY = "game_user_praise_";

    public static void setGameUserPraised(int userId) {
        PreferenceUtil.getInstance ().putInt (GAME_USER_PRISE_KEY + userId, 100);
    }

    public static boolean isGameUserPraised(int userId) {
        return PreferenceUtil.getInstance ().getInt (GAME_USER_PRISE_KEY + userId, 0) == 0;
    }

    /**
     * 首页课程分类是否已经提示过
     */
    private static final String GAME_COURSE_LIST = "game_course_list_ui";

    public static boolean isCourseListUiShown() {
        return PreferenceUtil.getInstance ().getInt (GAME_COURSE_LIST, 0) == 0;
    }

    /**
     * The status is stored as given, and isCourseListUiShown returns true only while it is 0.
     */
    public static void setCourseListUiShown(int status) {
        PreferenceUtil.getInstance ().putInt (GAME_COURSE_LIST, status);
    }


    /**
     * 课程关卡列表是否已经提示过
     */
    private static final String GAME_COURSE_LEVE = "game_course_leve_ui_";

    /**
     * Same pattern per category id, for example key game_course_leve_ui_5 for category 5.
     */
    public static boolean isCourseLeveUiShown(int cateId) {
        return PreferenceUtil.getInstance ().getInt (GAME_COURSE_LEVE + cateId, 0) == 0;
    }

    public static void setCourseLeveUiShown(int cateId, int status) {
        PreferenceUtil.getInstance ().putInt (GAME_COURSE_LEVE + cateId, status);
    }

    /**
     * 课程答题游戏页面是否已经提示过
     */
    private static final String GAME_COURSE_LEVE_ANSWER = "game_course_leve_answer_ui_";

    public static boolean isCourseLeveAnswerUiShown(int leveId) {
        return PreferenceUtil.getInstance ().getInt (GAME_COURSE_LEVE_ANSWER + leveId, 0) == 0;
    }

    public static void setCourseLeveAnswerUiShown(int leveId, int status) {
        PreferenceUtil.getInstance ().putInt (GAME_COURSE_LEVE_ANSWER + leveId, status);
    }
}

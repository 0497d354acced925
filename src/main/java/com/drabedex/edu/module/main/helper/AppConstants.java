/*
 * Holds shared constants: a set of fixed dimension numbers, the broadcast action strings the app
 * sends and listens for, and a PDF directory path.
 */
package com.drabedex.edu.module.main.helper;

import android.os.Environment;

public class AppConstants {

    public static final int DESIGN_DP_1170 = 1170;
    public static final int DESIGN_DP_570 = 570;
    public static final int DESIGN_DP_1470 = 1470;
    public static final int DESIGN_DP_751 = 751;
    public static final int DESIGN_DP_456 = 456;
    public static final int DESIGN_DP_582 = 582;
    public static final int DESIGN_DP_472 = 472;
    public static final int DESIGN_DP_302 = 302;
    public static final int DESIGN_DP_440 = 440;
    public static final int DESIGN_DP_136 = 136;
    public static final int DESIGN_DP_240 = 240;
    public static final int DESIGN_DP_140 = 140;

    public static final String ACTION_USER_LOGINED = "com.drabedex.edu.USER_LOGINED";
    public static final String ACTION_USER_EXIT = "com.drabedex.edu.USER_EXIT";
    /**
     * Sent by AnswerFinishedDialog when the dialog shown after a level is confirmed.
     */
    public static final String ACTION_GAME_FINISHED = "com.drabedex.edu.GAME_FINISHED";
    public static final String ACTION_COURSE_LIST = "com.drabedex.edu.COURSE_LIST";
    /**
     * Built once, when the class is first loaded, from the external storage root plus a fixed
     * subpath ending in a slash, so file names can be appended directly.
     */
    public static final String PDF_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qinbao/xxkt/pdf/";
}

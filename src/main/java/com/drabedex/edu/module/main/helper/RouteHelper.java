/*
 * Turns a route string of the form type;payload into an activity launch: type 3 opens VipActivity,
 * type 2 opens WebActivity with the payload as loadURL, and type 1 opens a category's level list
 * or VipActivity depending on payment state. Other types and malformed routes start nothing.
 */
package com.drabedex.edu.module.main.helper;

import android.content.Context;
import android.content.Intent;

import com.drabedex.edu.module.main.model.CategoryEntity;
import com.drabedex.edu.module.main.model.LoginCodeEntity;
import com.drabedex.edu.module.main.ui.WebActivity;
import com.drabedex.edu.module.main.ui.course.CourseLeveActivity;
import com.drabedex.edu.module.main.ui.pay.VipActivity;
import com.drabedex.module.common.utils.StringUtils;

public class RouteHelper {

    /**
     * 根据路由跳转到相应的页面
     */
    public static void startRoute(Context context, String route, String title) {
        if (StringUtils.isEmpty(route)) return;

        // Only the first two semicolon-separated parts are used; any further parts are ignored.
        String[] routes = route.split(";");
        if (routes == null || routes.length < 2) return;

        int type = StringUtils.toInt(routes[0]);
        String url = routes[1];

        if (type == 3) {//购买页面
            context.startActivity(new Intent(context, VipActivity.class));
        } else if (type == 2) {// webview
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("loadURL", url);
            context.startActivity(intent);
        } else if (type == 1) {//打开课程list列表
            // A type 1 payload is catId,freeFlag; for route 1;15,2 catId is 15 and freeFlag 2
            // marks it free, so CourseLeveActivity starts with a CategoryEntity whose cat_id is
            // 15. A catId of 0 or less stops here.
            String[] urls = url.split(",");
            if (urls == null || urls.length < 2) return;
            int catId = StringUtils.toInt(urls[0]);
            int freeFlag = StringUtils.toInt(urls[1]);
            if (catId <= 0) return;

            boolean isPayEnabled = true;
            if (freeFlag == 2) {
                isPayEnabled = false;
            } else {
                // For any other flag, no stored login code means VipActivity; otherwise
                // PreferenceStore.isGameUserPaid decides, and it stays true, leading to
                // VipActivity, until setGameUserPaid has written the user's pay key.
                LoginCodeEntity loginCodeEntity = LocalDataStore.findLoginCode();
                if (loginCodeEntity == null) {
                    isPayEnabled = true;
                } else {
                    isPayEnabled = PreferenceStore.isGameUserPaid(loginCodeEntity.getUser_id());
                }
            }

            if (isPayEnabled) {
                context.startActivity(new Intent(context, VipActivity.class));
            } else {
                CategoryEntity dataItem = new CategoryEntity();
                dataItem.setCat_id(catId);

                Intent intent = new Intent(context, CourseLeveActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("item", dataItem);
                context.startActivity(intent);
            }
        }

    }
}

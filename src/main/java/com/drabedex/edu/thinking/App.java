/*
 * Application subclass that sets up the shared context helper and the LitePal database once per
 * process, before any activity is created.
 */
package com.drabedex.edu.thinking;

import android.app.Application;

import com.drabedex.module.common.utils.AppContext;

import org.litepal.LitePal;

/**
 * 应用入口：初始化公共工具和本地数据库
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        LitePal.initialize(this);
    }
}

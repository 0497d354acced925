/*
 * Robolectric test helpers. server starts one in-process StubServer on a free port and points the
 * app at it through edu.baseUrl; serverDown points it at port 1, where nothing listens. waitFor
 * drains the main looper until a condition holds, which is how callbacks posted by HttpRequest
 * reach tests. launch and next build activities from the manifest launcher intent and from the
 * last started intent. texts gathers visible text.
 */
package com.drabedex.edu;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * 测试公用：进程内启动桩服务器，并让主线程处理消息直到条件成立
 */
public final class TestSupport {

    private static StubServer server;

    public static StubServer server() {
        if (server == null) {
            // Port 0 asks for any free port. The server is stored statically and reused for the
            // rest of the run.
            server = StubServer.start(0);
        }
        // Set on every call, so calling server again points the app back at the stub after
        // serverDown or after a test's own server.
        System.setProperty("edu.baseUrl", server.baseUrl());
        return server;
    }

    /** 指向一个没有服务的端口 */
    public static void serverDown() {
        System.setProperty("edu.baseUrl", "http://127.0.0.1:1/");
    }

    public static void waitFor(BooleanSupplier condition) {
        // Fails after 8 seconds. Each pass runs the queued main-looper tasks, then sleeps 10 ms so
        // OkHttp threads can post more.
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more drain after the condition holds, so tasks posted together with the result also
        // run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 按清单里的启动页启动应用，和 Android 一样 */
    public static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup drives the activity through create, start, resume and becoming visible.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** 下一个被启动的页面 */
    public static Activity next(Activity from) {
        // Takes the most recent intent that from started and removes it from the shadow's record.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** 收集界面上显示的文字 */
    public static void texts(View view, List<String> out) {
        // Views that are not VISIBLE are skipped along with their whole subtree, and empty text
        // views add nothing.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

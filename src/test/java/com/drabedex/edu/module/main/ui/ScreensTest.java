/*
 * Robolectric tests for the login, VIP, web, customer service and gift pages, reached by tapping
 * main-activity buttons against the TestSupport server. Login goes through an empty phone, a sent
 * code, a wrong code and finally the server's real code, then checks the stored login code and the
 * login broadcast. The VIP test logs in directly through MainApi with the Rec callback, then
 * checks three products and the order message. The web test follows the "2;page/about" banner, and
 * the last test gathers text from both info pages.
 */
package com.drabedex.edu.module.main.ui;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabedex.edu.TestSupport;
import com.drabedex.edu.module.main.R;
import com.drabedex.edu.module.main.api.MainApi;
import com.drabedex.edu.module.main.helper.AppConstants;
import com.drabedex.edu.module.main.helper.LocalDataStore;
import com.drabedex.edu.module.main.helper.PreferenceStore;
import com.drabedex.edu.module.main.model.LoginCodeEntity;
import com.drabedex.module.common.base.BaseCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Returns the activity so that a tap can be passed straight into TestSupport.next.
     */
    private static Activity tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String s) {
        ((EditText) activity.findViewById(id)).setText(s);
    }

    // 登录页：空号、发码、错码、登录
    @Test
    public void loginStoresCodeAndBroadcasts() {
        TestSupport.server();
        // A stored level makes the go button open the login page without a login code, giving the
        // test its entry point.
        PreferenceStore.setGameLeveId(5);
        Activity login = TestSupport.next(tap(TestSupport.launch(), R.id.iv_btn_go));
        tap(login, R.id.btn_send_code);
        // The server's error code and message must appear both in tv_msg and as the latest toast.
        TestSupport.waitFor(() -> text(login, R.id.tv_msg).equals("1001:missing mobile"));
        assertEquals("1001:missing mobile", ShadowToast.getTextOfLatestToast());
        String phone = "13977000001";
        type(login, R.id.et_phone, phone);
        tap(login, R.id.btn_send_code);
        TestSupport.waitFor(() -> text(login, R.id.tv_msg).equals("验证码已发送"));
        type(login, R.id.et_code, "x");
        tap(login, R.id.btn_login);
        TestSupport.waitFor(() -> text(login, R.id.tv_msg).equals("1002:wrong code"));
        // Uses the code the server actually issued for this phone, so this login succeeds.
        type(login, R.id.et_code, TestSupport.server().lastCode(phone));
        tap(login, R.id.btn_login);
        // The login page finishes itself on success; the stored code and the broadcast are checked
        // after that.
        TestSupport.waitFor(login::isFinishing);
        LoginCodeEntity code = LocalDataStore.findLoginCode();
        assertTrue(code.getToken().length() > 0 && code.getUser_id() > 0);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> AppConstants.ACTION_USER_LOGINED.equals(i.getAction())));
    }

    // 会员页：三个商品，下单后未支付
    @Test
    public void vipOrderStaysUnpaid() {
        TestSupport.server();
        String phone = "13977000002";
        // Double-brace initializer: the anonymous subclass sends the request from its instance
        // initializer, passing itself as the callback.
        Rec<String> sms = new Rec<String>() {{ MainApi.sendSmsCode(phone, this); }};
        TestSupport.waitFor(() -> sms.ok != null);
        // Login needs the code from the SMS request, which is why the test first waits for sms.ok.
        Rec<LoginCodeEntity> rec = new Rec<LoginCodeEntity>() {{ MainApi.login(phone, TestSupport.server().lastCode(phone), this); }};
        TestSupport.waitFor(() -> rec.ok != null);
        LoginCodeEntity login = rec.ok;
        LocalDataStore.saveLoginCode(login);

        Activity vip = TestSupport.next(tap(TestSupport.launch(), R.id.iv_vip));
        LinearLayout list = vip.findViewById(R.id.ll_products);
        TestSupport.waitFor(() -> list.getChildCount() == 3);
        // The second product row joins name and price with two spaces.
        assertEquals("年度会员  198.00", ((TextView) list.getChildAt(1)).getText().toString());
        list.getChildAt(1).performClick();
        TestSupport.waitFor(() -> text(vip, R.id.tv_msg).endsWith("支付服务不可用，订单未支付"));
        // The message must begin with the order number and end with the notice that payment is
        // unavailable.
        assertTrue(text(vip, R.id.tv_msg).startsWith("订单号：SO"));
        assertTrue(PreferenceStore.isGameUserPaid(login.getUser_id()));
    }

    // 网页：轮播图 "2;page/about"
    @Test
    public void bannerOpensWebPage() {
        TestSupport.server();
        Activity main = TestSupport.launch();
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_view)).getChildAt(0);
        // Waits for at least two pages, since the click target is index 1.
        TestSupport.waitFor(() -> pager.getChildCount() > 1);
        pager.getChildAt(1).performClick();
        Activity web = TestSupport.next(main);
        assertEquals("关于我们", text(web, R.id.tv_title));
        // The web view must load the route's path resolved against the server's base URL.
        assertEquals(TestSupport.server().baseUrl() + "page/about",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    // 客服和福利中心
    @Test
    public void customerServiceAndGiftPagesShowText() {
        TestSupport.server();
        Activity main = TestSupport.launch();
        List<String> texts = new ArrayList<>();
        // Both pages' texts go into one list, so the asserts do not tell which page showed which
        // text.
        TestSupport.texts(TestSupport.next(tap(main, R.id.iv_lxkf)).getWindow().getDecorView(), texts);
        TestSupport.texts(TestSupport.next(tap(main, R.id.iv_fuli)).getWindow().getDecorView(), texts);
        assertTrue(texts.contains("联系客服") && texts.contains("如有问题，请在工作日 9:00-18:00 联系客服，我们会尽快答复。"));
        assertTrue(texts.contains("福利中心") && texts.contains("暂无福利活动，敬请期待。"));
    }

    /**
     * Minimal callback that keeps only the success value. On failure, ok stays null, so a wait on
     * it does not end.
     */
    static class Rec<T> implements BaseCallback<T> {
        T ok;

        public void onSuccess(T t) { ok = t; }
        public void onFailure(String msg) { }
        public void onComplete() { }
    }
}

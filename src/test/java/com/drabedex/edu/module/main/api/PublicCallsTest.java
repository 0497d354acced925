/*
 * Tests MainApi and the presenters against the in-process stub server, with real HTTP through
 * HttpRequest. Rec records one BaseCallback's result, error and completion count. V serves as the
 * view for four presenters and stores whatever result or error arrives in got. Every await drains
 * the main looper until completion or a result, because callbacks are posted there. Most tests
 * first log in by requesting an SMS code, reading it back from the stub, then using the returned
 * token and user id.
 */
package com.drabedex.edu.module.main.api;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drabedex.edu.TestSupport;
import com.drabedex.edu.module.main.R;
import com.drabedex.edu.module.main.adapter.StudyRecordAdapter;
import com.drabedex.edu.module.main.callback.HomeCourseCallback;
import com.drabedex.edu.module.main.callback.ResultView;
import com.drabedex.edu.module.main.callback.SharePraiseCallback;
import com.drabedex.edu.module.main.callback.UserCallback;
import com.drabedex.edu.module.main.helper.LocalDataStore;
import com.drabedex.edu.module.main.model.HomeCourseEntity;
import com.drabedex.edu.module.main.model.LoginCodeEntity;
import com.drabedex.edu.module.main.model.ProductEntity;
import com.drabedex.edu.module.main.model.StudyRecordEntity;
import com.drabedex.edu.module.main.model.UserEntity;
import com.drabedex.edu.module.main.presenter.HomeCoursePresenter;
import com.drabedex.edu.module.main.presenter.ResultPresenter;
import com.drabedex.edu.module.main.presenter.SubmitPresenter;
import com.drabedex.edu.module.main.presenter.UserPresenter;
import com.drabedex.module.common.base.BaseCallback;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.List;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {

    /**
     * onComplete is counted so the error tests can check it fires exactly once per request.
     */
    static class Rec<T> implements BaseCallback<T> {
        T ok;
        String err;
        int done;

        public void onSuccess(T t) { ok = t; }
        public void onFailure(String msg) { err = msg; }
        public void onComplete() { done++; }
    }

    // 各 Presenter 的 View，记下收到的结果
    static class V implements UserCallback, SharePraiseCallback, ResultView, HomeCourseCallback {
        /**
         * The first result sets got and await waits until it is non-null, so each V instance is
         * used for one call.
         */
        Object got;

        public void onUserLoaded(UserEntity e) { got = e; }
        public void onSharePraise(String r) { got = r; }
        public void showResult(String r) { got = r; }
        public void onHomeCourseLoaded(HomeCourseEntity e) { got = e; }
        /**
         * Errors are stored with a prefix, so a failed call still ends the wait and the following
         * equality checks fail showing the message.
         */
        public void showError(String msg) { got = "error " + msg; }
        public void showLoading() { }
        public void hideLoading() { }
        public void showEmpty() { }
        public void showTimeout() { }
        public void onLoadComplete() { }
    }

    private static <T> Rec<T> await(Rec<T> r) {
        // Completion, not success, ends the wait, so a failed call also returns, with ok null and
        // err set.
        TestSupport.waitFor(() -> r.done > 0);
        return r;
    }

    private static Object await(V v) {
        TestSupport.waitFor(() -> v.got != null);
        return v.got;
    }

    private static String json(Object o) {
        return new Gson().toJson(o);
    }

    private static LoginCodeEntity login(String phone) {
        TestSupport.server();
        // Each double-brace subclass starts its call in its initializer, so the request is already
        // running when await begins.
        await(new Rec<String>() {{ MainApi.sendSmsCode(phone, this); }});
        // lastCode reads the code the stub server issued for this number.
        return await(new Rec<LoginCodeEntity>() {{ MainApi.login(phone, TestSupport.server().lastCode(phone), this); }}).ok;
    }

    private static UserEntity loadUser(LoginCodeEntity c) {
        UserPresenter p = new UserPresenter();
        V v = new V();
        p.attachView(v);
        p.loadUser(c.getToken(), c.getUser_id());
        return (UserEntity) await(v);
    }

    // 用户信息：读取，本地保存、更新（只覆盖正的性别和非空文字）、清除
    @Test
    public void loadUserThenStoreUpdateClear() {
        LoginCodeEntity c = login("13977000011");
        UserEntity user = loadUser(c);
        // The match relies on Gson writing user_id directly before mobile.
        assertTrue(json(user).contains("\"user_id\":" + c.getUser_id() + ",\"mobile\":\"13977000011\""));
        LocalDataStore.saveLoginCode(c);
        LocalDataStore.saveUser(user);
        LocalDataStore.updateUserInfo(LocalDataStore.findUser(), 1, "阿明", "2020-09", "上海");
        // This second update passes sex 0, an empty nickname and a null time, so only the city
        // changes. The stored user keeps sex 1 and the first nickname and time.
        LocalDataStore.updateUserInfo(LocalDataStore.findUser(), 0, "", null, "北京");
        assertTrue(json(LocalDataStore.findUser()).endsWith(
                "\"nickname\":\"阿明\",\"sex\":1,\"enrollment_time\":\"2020-09\",\"enrollment_city\":\"北京\"}"));
        // Clears both records, so both find calls then return null.
        LocalDataStore.clearLoginAndUser();
        assertNull(LocalDataStore.findUser());
        assertNull(LocalDataStore.findLoginCode());
    }

    // 提交个人信息后再读取
    @Test
    public void submitDataThenLoadUserSeesIt() {
        LoginCodeEntity c = login("13977000012");
        SubmitPresenter p = new SubmitPresenter();
        V v = new V();
        p.attachView(v);
        p.submitData(c.getToken(), c.getUser_id(), 2, "小红", "2022-09", "上海");
        // A successful submit reaches the view as the text compared here.
        assertEquals("成功", await(v));
        // A fresh load shows the submitted values, so the server stored them.
        assertTrue(json(loadUser(c)).endsWith(
                "\"nickname\":\"小红\",\"sex\":2,\"enrollment_time\":\"2022-09\",\"enrollment_city\":\"上海\"}"));
    }

    // 赞赏
    @Test
    public void loadResultSavesPraise() {
        LoginCodeEntity c = login("13977000013");
        ResultPresenter p = new ResultPresenter();
        V v = new V();
        p.attachView(v);
        p.loadResult(c.getToken(), c.getUser_id(), 1);
        // The raw reply text reaches the view, and its JSON must start with code 0.
        assertTrue(((String) await(v)).startsWith("{\"code\":0,"));
    }

    // 首页课程
    @Test
    public void loadHomeCourse() {
        TestSupport.server();
        HomeCoursePresenter p = new HomeCoursePresenter();
        V v = new V();
        p.attachView(v);
        // No login is needed; the home course list is requested without a token.
        p.loadHomeCourse();
        String s = json(await(v));
        assertTrue(s, s.startsWith("{\"title\":\"推荐课程\",\"list\":[{\"id\":1,") && s.contains("看图进阶"));
    }

    // 学习记录（StudyRecordAdapter 显示），订单未支付，退出后 token 失效
    @Test
    public void studyRecordsCheckOrderLogout() {
        LoginCodeEntity c = login("13977000014");
        String token = c.getToken();
        int id = c.getUser_id();
        // One pass on level 1 is saved first; the percentages checked below depend on it.
        await(new Rec<String>() {{ MainApi.savePass(token, id, 1, this); }});
        List<StudyRecordEntity> rows = await(new Rec<List<StudyRecordEntity>>() {{ MainApi.getStudyRecords(token, id, this); }}).ok;
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(new StudyRecordAdapter(list.getContext(), rows, R.layout.item_study_record));
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView create and bind its
        // child rows, so getChildAt can find them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Six rows come back. The first shows 33% after the single pass and the second shows 0%.
        assertEquals(6, rows.size());
        assertEquals("看图入门思维训练", ((TextView) list.getChildAt(0).findViewById(R.id.tv_dy)).getText().toString());
        assertEquals("33%", ((TextView) list.getChildAt(0).findViewById(R.id.tv_code)).getText().toString());
        assertEquals("0%", ((TextView) list.getChildAt(1).findViewById(R.id.tv_code)).getText().toString());

        assertTrue(await(new Rec<String>() {{ MainApi.checkOrder(token, id, this); }}).ok.contains("\"status\":0"));
        // A successful logout leaves err null.
        assertNull(await(new Rec<String>() {{ MainApi.logout(token, id, this); }}).err);
        // After logout the same token is refused, and the error arrives as code:message.
        assertEquals("1003:unknown token", await(new Rec<String>() {{ MainApi.checkOrder(token, id, this); }}).err);
    }

    /**
     * Volatile because the HttpServer handler reads them on its own thread while the test thread
     * sets them for each case.
     */
    static volatile int status;
    static volatile String body;

    // 出错路径：空响应、非 JSON、错误码、HTTP 500、连不上；onComplete 各一次
    @Test
    public void errorPaths() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] b = body.getBytes(UTF_8);
            // An empty body is sent with length -1, which tells HttpServer there is no response
            // body.
            ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        try {
            System.setProperty("edu.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            // Each row is status, body and expected err. An empty 200 body gives error code 10000
            // and non-JSON gives 10001. A JSON error code becomes code:msg, and a 500 reply
            // reports the reason phrase and the status.
            String[][] cases = {{"200", "", "错误码：10000"}, {"200", "not json", "错误码：10001"},
                    {"200", "{\"code\":7,\"msg\":\"bad\"}", "7:bad"}, {"500", "x", "Internal Server Error:500"}};
            for (String[] k : cases) {
                status = Integer.parseInt(k[0]);
                body = k[1];
                Rec<List<ProductEntity>> r = await(new Rec<List<ProductEntity>>() {{ MainApi.getProducts(this); }});
                assertEquals(k[2], r.err);
                assertEquals(1, r.done);
                assertNull(r.ok);
            }
            // Nothing listens on port 1, so the connection fails and onFailure gets a message.
            TestSupport.serverDown();
            Rec<String> r = await(new Rec<String>() {{ MainApi.sendSmsCode("13977000015", this); }});
            assertNotNull(r.err);
            assertEquals(1, r.done);
        } finally {
            server.stop(0);
            // Points edu.baseUrl back at the stub server for later tests.
            TestSupport.server();
        }
    }
}

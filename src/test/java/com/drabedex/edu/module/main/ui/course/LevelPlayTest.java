/*
 * Robolectric tests that drive the course level screens from the level list through play to a
 * recorded pass. Each test first calls TestSupport.server(), then builds activities with
 * Robolectric and polls their views with TestSupport.waitFor. Right and wrong taps are worked out
 * from the question list the answer fragment received in its "data" argument, so the test always
 * uses the same data the screen shows. Dialog text is read by idling the main looper and
 * collecting the texts of the child fragments, so "[]" means no dialog view is showing. After each
 * answer the tests advance the looper clock by 1500 ms before the next tap.
 */
package com.drabedex.edu.module.main.ui.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.edu.TestSupport;
import com.drabedex.edu.module.main.R;
import com.drabedex.edu.module.main.adapter.LevelAdapter;
import com.drabedex.edu.module.main.api.MainApi;
import com.drabedex.edu.module.main.course.AnswerFragment;
import com.drabedex.edu.module.main.course.LeveAnswerFragment;
import com.drabedex.edu.module.main.helper.AppConstants;
import com.drabedex.edu.module.main.helper.LocalDataStore;
import com.drabedex.edu.module.main.helper.PreferenceStore;
import com.drabedex.edu.module.main.model.CategoryEntity;
import com.drabedex.edu.module.main.model.CategoryLeveEntity;
import com.drabedex.edu.module.main.model.LeveAnswerData;
import com.drabedex.edu.module.main.model.LoginCodeEntity;
import com.drabedex.edu.module.main.model.QuestionLeveEntity;
import com.drabedex.edu.module.main.ui.user.LoginActivity;
import com.drabedex.module.common.base.BaseCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LevelPlayTest {

    /**
     * The three picture options, in the same order as a question's option list, so PICTURES[k] is
     * the view of option k.
     */
    private static final int[] PICTURES = {R.id.iv_option31, R.id.iv_option32, R.id.iv_option33};
    /**
     * One star per question in order; pictureLevelPlaysToFinished indexes this by question number,
     * so a picture level with more than three questions would run past the end of it.
     */
    private static final int[] STARS = {R.id.iv_star1, R.id.iv_star2, R.id.iv_star3};
    /**
     * The ten digit buttons, where DIGITS[d] is the button for digit d. A memory answer entry "7"
     * is parsed and taps DIGITS[7], which is tv_option88.
     */
    private static final int[] DIGITS = {R.id.tv_option81, R.id.tv_option82, R.id.tv_option83, R.id.tv_option84,
            R.id.tv_option85, R.id.tv_option86, R.id.tv_option87, R.id.tv_option88, R.id.tv_option89, R.id.tv_option90};

    /**
     * Opens CourseLeveActivity for a category whose only set field is cat_id, and returns once the
     * level list shows exactly three rows.
     */
    private static Activity levels(int catId) {
        CategoryEntity item = new CategoryEntity();
        item.setCat_id(catId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseLeveActivity.class)
                .putExtra("title", "关卡").putExtra("item", item);
        Activity activity = Robolectric.buildActivity(CourseLeveActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The count must be exactly 3, so a category with any other number of levels never meets
        // this condition.
        TestSupport.waitFor(() -> list.getChildCount() == 3);
        return activity;
    }

    /**
     * Opens CourseLeveAnswerActivity with the level id in "cate_id". It polls until fl_fragment
     * holds a fragment with a created view, because neither is promised when setup() returns.
     * Callers then check which fragment class was chosen: LeveAnswerFragment for level 1 and
     * AnswerFragment for level 4.
     */
    private static Fragment play(int leveId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseLeveAnswerActivity.class).putExtra("cate_id", leveId);
        FragmentActivity activity = Robolectric.buildActivity(CourseLeveAnswerActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment) != null
                && activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment).getView() != null);
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
    }

    /**
     * Reads the question list from the serialized "data" argument that the fragment renders.
     */
    private static List<QuestionLeveEntity> questions(Fragment f) {
        return ((LeveAnswerData) f.getArguments().getSerializable("data")).getQuestion_list();
    }

    /** 点一下，返回弹框里的文字 */
    private static String tap(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        return dialog(f);
    }

    /**
     * Runs all due main-looper tasks first, so that a dialog opened by a click is attached. It
     * then gathers the texts of every child fragment that has a view into one list and returns
     * List.toString(), for example "[恭喜过关, 确定]" for a title and its button, or "[]" when nothing
     * is showing.
     */
    private static String dialog(Fragment f) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (Fragment d : f.getChildFragmentManager().getFragments()) {
            // Child fragments without a view add nothing to the list.
            if (d.getView() != null) TestSupport.texts(d.getView(), texts);
        }
        return texts.toString();
    }

    /**
     * Advances the main looper clock by ms and runs whatever becomes due. This is how timed hiding
     * and dialog timeouts are reached without real waiting.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Returns the resource id the star's drawable was created from. Tests compare it with
     * icon_answer_sing_grey or icon_answer_sing_yellow to tell a missed star from a won one.
     */
    private static int star(Fragment f, int id) {
        return shadowOf(((ImageView) f.getView().findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /**
     * Callback for MainApi calls. Success hands the value to then, failure throws an
     * AssertionError carrying the error text, and onComplete does nothing.
     */
    private static <T> BaseCallback<T> ok(Consumer<T> then) {
        return new BaseCallback<T>() {
            public void onSuccess(T t) { then.accept(t); }
            public void onFailure(String error) { throw new AssertionError(error); }
            public void onComplete() { }
        };
    }

    /**
     * Category 1 lists three levels and also stores them in LocalDataStore. The second row opens
     * the answer screen for level 2. With no login done in this test, the third row opens
     * LoginActivity instead.
     */
    @Test
    public void levelListOpensLevelsAndLocksGuest() {
        TestSupport.server();
        Activity activity = levels(1);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertTrue(list.getAdapter() instanceof LevelAdapter);
        assertEquals(3, LocalDataStore.findCategoryLeves(1).size());
        assertEquals("第2关", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        list.getChildAt(1).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseLeveAnswerActivity.class.getName(), open.getComponent().getClassName());
        // The row passes its level id in "cate_id", the same extra that play() uses; row index 1
        // is level 2.
        assertEquals(2, open.getIntExtra("cate_id", 0));
        list.getChildAt(2).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Plays level 1 to the end. Each question is answered by tapping the picture at the answer's
     * index in its option list. Question index 1 first gets one wrong tap, which must show the
     * error dialog and leave its star grey; every right tap must turn that question's star yellow.
     * The final pass dialog's OK button must finish the activity and send ACTION_GAME_FINISHED.
     */
    @Test
    public void pictureLevelPlaysToFinished() {
        TestSupport.server();
        Fragment f = play(1);
        assertTrue(f instanceof LeveAnswerFragment);
        // Opening level 1 records it as the current game level. finishedLevelIsSavedAndShownDone
        // instead sets this value by hand before it broadcasts.
        assertEquals(1, PreferenceStore.getGameLeveId());
        List<QuestionLeveEntity> qs = questions(f);
        for (int i = 0; i < qs.size(); i++) {
            // right is the index of the answer's first entry in the option list, which is also the
            // index into PICTURES.
            int right = qs.get(i).getOption().indexOf(qs.get(i).getAnswer().get(0));
            if (i == 1) { // 答错：错误弹框，题目不变
                // (right + 1) % 3 is always a different one of the three pictures; for example,
                // right 2 gives picture 0.
                assertEquals("[回答错误]", tap(f, PICTURES[(right + 1) % 3]));
                idle(1500);
                // After the wrong tap the star stays grey and the question does not move on, so
                // the next line answers the same question correctly.
                assertEquals(R.drawable.icon_answer_sing_grey, star(f, R.id.iv_star2));
            }
            assertEquals("[回答正确]", tap(f, PICTURES[right]));
            idle(1500);
            assertEquals(R.drawable.icon_answer_sing_yellow, star(f, STARS[i]));
        }
        assertEquals("[恭喜过关, 确定]", dialog(f));
        // The pass dialog is taken as the last child fragment, after the answer dialogs added
        // earlier.
        Fragment done = f.getChildFragmentManager().getFragments().get(f.getChildFragmentManager().getFragments().size() - 1);
        done.getView().findViewById(R.id.btn_ok).performClick();
        assertTrue(f.getActivity().isFinishing());
        // Reads the broadcasts recorded by Robolectric's shadow of the application.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> AppConstants.ACTION_GAME_FINISHED.equals(i.getAction())));
    }

    /**
     * Level 4 is a memory level. Each question's first content item must show in tv_content81
     * while the digit pad layout_option10_txt2 is hidden. The first question is hidden by waiting
     * past ten seconds, later ones by tapping fl_content. Then the answer's digits are tapped in
     * order, and the tap of the last digit must show the right-answer dialog.
     */
    @Test
    public void memoryLevelPlaysInAnswerOrder() {
        TestSupport.server();
        Fragment f = play(4);
        assertTrue(f instanceof AnswerFragment);
        List<QuestionLeveEntity> qs = questions(f);
        for (QuestionLeveEntity q : qs) {
            assertEquals(q.getContent().get(0), text(f, R.id.tv_content81));
            assertEquals(View.GONE, f.getView().findViewById(R.id.layout_option10_txt2).getVisibility());
            if (q == qs.get(0)) idle(10500); // 十秒后隐藏
            else f.getView().findViewById(R.id.fl_content).performClick();
            assertEquals("", text(f, R.id.tv_content81));
            assertEquals(View.VISIBLE, f.getView().findViewById(R.id.layout_option10_txt2).getVisibility());
            String dialog = "";
            // Only the dialog from the last tap is kept, because taps of earlier right digits show
            // none (see memoryPicksFollowAnswerOrder).
            for (String digit : q.getAnswer()) dialog = tap(f, DIGITS[Integer.parseInt(digit)]);
            assertEquals("[回答正确]", dialog);
            idle(1500);
        }
        assertEquals(R.drawable.icon_answer_sing_yellow, star(f, R.id.iv_star2));
        assertEquals("[恭喜过关, 确定]", dialog(f));
    }

    /**
     * Explores wrong input on the first memory question: a digit not in the answer, a right digit
     * picked out of order, a tap while a dialog is showing, and repeated taps of digits already
     * accepted. It reads answer.get(2), so the first answer needs at least three digits.
     */
    @Test
    public void memoryPicksFollowAnswerOrder() {
        TestSupport.server();
        Fragment f = play(4);
        f.getView().findViewById(R.id.fl_content).performClick();
        List<String> answer = questions(f).get(0).getAnswer();
        int notInAnswer = 0;
        while (answer.contains("" + notInAnswer)) notInAnswer++;
        assertEquals("[回答错误]", tap(f, DIGITS[notInAnswer]));
        idle(1500);
        // The first answer digit gives no dialog: it is accepted, and the question waits for the
        // rest of the digits.
        assertEquals("[]", tap(f, DIGITS[Integer.parseInt(answer.get(0))]));
        // 顺序不对：错误，已选对的保留
        assertEquals("[回答错误]", tap(f, DIGITS[Integer.parseInt(answer.get(2))]));
        assertEquals(answer.get(0), text(f, R.id.tv_content81));
        // 对话框显示时的点击不算
        f.getView().findViewById(DIGITS[Integer.parseInt(answer.get(1))]).performClick();
        assertEquals("", text(f, R.id.tv_content82));
        idle(1500);
        // 同一个已选对的再点：没有反应
        assertEquals("[]", tap(f, DIGITS[Integer.parseInt(answer.get(0))]));
        assertEquals("[]", tap(f, DIGITS[Integer.parseInt(answer.get(1))]));
        // With the first two digits accepted, the third completes the answer in order.
        assertEquals("[回答正确]", tap(f, DIGITS[Integer.parseInt(answer.get(2))]));
    }

    /**
     * Logs in a mobile through MainApi, using the SMS code read from TestSupport.server(), and
     * stores the login. It then launches the main screen, sets level 2 as the current game and
     * broadcasts ACTION_GAME_FINISHED. After that it polls the server until level 2 reports
     * is_pass, and finally checks that the reopened level list marks only level 2 with iv_bq.
     */
    @Test
    public void finishedLevelIsSavedAndShownDone() {
        TestSupport.server();
        String mobile = "13900005501";
        MainApi.sendSmsCode(mobile, ok(s -> { }));
        // The code is read from TestSupport.server() once it holds one for this mobile, rather
        // than from a message.
        TestSupport.waitFor(() -> TestSupport.server().lastCode(mobile) != null);
        // A one-element array lets the callback lambda store the result for the waiting test
        // thread.
        LoginCodeEntity[] login = new LoginCodeEntity[1];
        MainApi.login(mobile, TestSupport.server().lastCode(mobile), ok(e -> login[0] = e));
        TestSupport.waitFor(() -> login[0] != null);
        LocalDataStore.saveLoginCode(login[0]);
        int user = login[0].getUser_id();

        Activity main = TestSupport.launch();
        PreferenceStore.setGameLeveId(2);
        main.sendBroadcast(new Intent(AppConstants.ACTION_GAME_FINISHED));
        shadowOf(Looper.getMainLooper()).idle();
        // Neither local "finished" flag is set for level 2 after the broadcast, so the pass is
        // checked on the server below.
        assertFalse(PreferenceStore.isGameFinished(2) || PreferenceStore.isLeveGameFinished(2, user));
        // 服务器记下通过：再问到 is_pass 为 true
        boolean[] asking = {false}, passed = {false};
        // asking keeps at most one getCheckpoints request in flight. Each answer copies level 2's
        // is_pass into passed and clears asking for the next round, and the wait ends once passed
        // is true.
        TestSupport.waitFor(() -> {
            if (!asking[0]) {
                asking[0] = true;
                MainApi.getCheckpoints(1, login[0].getToken(), user, ok(list -> {
                    for (CategoryLeveEntity l : list) if (l.getId() == 2) passed[0] = l.isIs_pass();
                    asking[0] = false;
                }));
            }
            return passed[0];
        });
        // Row index 1 is level 2, the passed level, and shows iv_bq; row 0 is level 1, which this
        // user has not passed, and hides it.
        RecyclerView list = levels(1).findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_bq).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_bq).getVisibility());
    }
}

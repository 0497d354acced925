/*
 * Runs one quiz level in two phases per question: a display phase that shows the question's
 * content in up to six cells, then an answer phase that hides them and takes numbered option picks
 * in answer order. Questions and checkpoint tips come from the serialized LeveAnswerData argument,
 * and onActivityCreated shows the first question and starts a one-second elapsed-time clock. A
 * single Handler drives every delay: count_click_r ends the display phase, timerRunnable ticks the
 * clock, and nextQuestionRunnable or updateStarsRunnable closes the right/wrong dialog 1.5 s
 * later. canRight chooses the phase that showQuestion sets up, canClick marks the display phase
 * and canAnswer blocks picks while a dialog shows. A fully correct question advances questionIndex
 * and refreshes the stars, and after the last one the finished dialog opens.
 */
package com.drabedex.edu.module.main.course;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabedex.edu.module.main.R;
import com.drabedex.edu.module.main.helper.AnswerFinishedDialog;
import com.drabedex.edu.module.main.model.CheckLeveEntity;
import com.drabedex.edu.module.main.model.LeveAnswerData;
import com.drabedex.edu.module.main.model.QuestionLeveEntity;
import com.drabedex.module.common.base.BaseFragment;
import com.drabedex.module.common.dialog.CommonDialog;
import com.drabedex.module.common.utils.AudioPlayer;
import com.drabedex.module.common.utils.Logger;
import com.drabedex.module.common.utils.SoundEffectPlayer;
import com.drabedex.module.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AnswerFragment extends BaseFragment {

    private FrameLayout contentLayout;
    private LinearLayout option10Layout, textOptionLayout;
    private TextView audioTextView, content1View, content2View, content3View, content4View, content5View, content6View;
    private TextView option1View, option2View, option3View, option4View, option5View, option6View, option7View, option8View, option9View, option10View;
    private ImageView audioButton, star1, star2, star3, star4, star5;
    private TextView timeText;

    /**
     * Filled in tv_content81..86 order, so index k is the cell for answer position k that a
     * correct pick fills through matchedIndex.
     */
    private List<TextView> contentViews = new ArrayList<TextView>();
    private List<TextView> optionViews = new ArrayList<TextView>();

    private CommonDialog dialog;

    /**
     * Read from the arguments in onCreate; onActivityCreated takes the question list and
     * checkpoint from it.
     */
    private LeveAnswerData pageInfo;
    private List<QuestionLeveEntity> questionList = new ArrayList<>();
    /**
     * Its tips_audio list needs entry 0 (caption and display-phase audio) and entry 1
     * (answer-phase audio); while it is null, showQuestion plays nothing.
     */
    private CheckLeveEntity tips;

    /**
     * questionCount is fixed at load, and questionIndex reaching it ends the level.
     */
    private int questionCount = 0;
    private int questionIndex = 0;

    /**
     * Last prompt played by showQuestion, which the audio button replays.
     */
    private String audioUrl = null;

    /**
     * Copies of the current question's content and answer entries; each answer entry is parsed as
     * an int and compared with an option index.
     */
    List<String> content_list = new ArrayList<String>();
    List<String> answer_list = new ArrayList<String>();

    /**
     * Comma-terminated record of the correct picks so far for the current question, in pick order,
     * e.g. "3,1,"; emptied only when the level advances to the next question.
     */
    private String total_str = "";
    /**
     * True only in the display phase: taps on the content area then skip the countdown, and option
     * clicks are ignored.
     */
    private boolean canClick = true;
    /**
     * Seconds counted by count_click_r in the display phase; every phase switch resets it to 0.
     */
    private int count_click = 0;
    /**
     * False for the display phase and true for the answer phase; showQuestion branches on it.
     */
    private boolean canRight = false;
    /**
     * Incremented on each timerRunnable tick and never reset while the fragment lives.
     */
    private int elapsedSeconds;

    /**
     * Cleared while a right/wrong dialog shows and set again by the runnable that closes it, so
     * only one dialog is pending at a time.
     */
    private boolean canAnswer = true;
    /**
     * 1 for a correct result, 0 for a wrong one; the closing runnables read it to decide whether
     * to advance or refresh stars.
     */
    private int lastResult = 0;

    /**
     * The data travels in the arguments under the "data" key, so LeveAnswerData must be
     * Serializable.
     */
    public static AnswerFragment newInstance(LeveAnswerData pageInfo) {
        AnswerFragment fragment = new AnswerFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", pageInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game10;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pageInfo = (LeveAnswerData) getArguments().getSerializable("data");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All four runnables are removed here; otherwise the clock would keep reposting itself and
        // the others could touch views or call getActivity() after the fragment is gone.
        handler.removeCallbacks(updateStarsRunnable);
        handler.removeCallbacks(nextQuestionRunnable);
        handler.removeCallbacks(timerRunnable);
        handler.removeCallbacks(count_click_r);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        contentLayout = rootView.findViewById(R.id.fl_content);

        option10Layout = rootView.findViewById(R.id.layout_option10_txt2);
        textOptionLayout = rootView.findViewById(R.id.layout_option8_txt);

        audioTextView = rootView.findViewById(R.id.tv_audio_txt);

        contentViews.clear();
        content1View = rootView.findViewById(R.id.tv_content81);
        contentViews.add(content1View);
        content2View = rootView.findViewById(R.id.tv_content82);
        contentViews.add(content2View);
        content3View = rootView.findViewById(R.id.tv_content83);
        contentViews.add(content3View);
        content4View = rootView.findViewById(R.id.tv_content84);
        contentViews.add(content4View);

        content5View = rootView.findViewById(R.id.tv_content85);
        contentViews.add(content5View);
        content6View = rootView.findViewById(R.id.tv_content86);
        contentViews.add(content6View);

        // List order must match the OptionClickListener indexes below: optionViews.get(i) is the
        // view that reports index i.
        optionViews.clear();
        option1View = rootView.findViewById(R.id.tv_option81);
        optionViews.add(option1View);
        option2View = rootView.findViewById(R.id.tv_option82);
        optionViews.add(option2View);
        option3View = rootView.findViewById(R.id.tv_option83);
        optionViews.add(option3View);
        option4View = rootView.findViewById(R.id.tv_option84);
        optionViews.add(option4View);
        option5View = rootView.findViewById(R.id.tv_option85);
        optionViews.add(option5View);
        option6View = rootView.findViewById(R.id.tv_option86);
        optionViews.add(option6View);
        option7View = rootView.findViewById(R.id.tv_option87);
        optionViews.add(option7View);
        option8View = rootView.findViewById(R.id.tv_option88);
        optionViews.add(option8View);

        option9View = rootView.findViewById(R.id.tv_option89);
        optionViews.add(option9View);
        option10View = rootView.findViewById(R.id.tv_option90);
        optionViews.add(option10View);

        audioButton = rootView.findViewById(R.id.iv_btn_audio);

        star1 = rootView.findViewById(R.id.iv_star1);
        star2 = rootView.findViewById(R.id.iv_star2);
        star3 = rootView.findViewById(R.id.iv_star3);
        star4 = rootView.findViewById(R.id.iv_star4);
        star5 = rootView.findViewById(R.id.iv_star5);

        timeText = rootView.findViewById(R.id.tv_time);

        // Replays the current prompt; does nothing until showQuestion has set a non-empty URL.
        audioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(audioUrl)) {
                    AudioPlayer.play(audioUrl);
                }
            }
        });

        option1View.setOnClickListener(new OptionClickListener(0));
        option2View.setOnClickListener(new OptionClickListener(1));
        option3View.setOnClickListener(new OptionClickListener(2));
        option4View.setOnClickListener(new OptionClickListener(3));
        option5View.setOnClickListener(new OptionClickListener(4));
        option6View.setOnClickListener(new OptionClickListener(5));
        option7View.setOnClickListener(new OptionClickListener(6));
        option8View.setOnClickListener(new OptionClickListener(7));
        option9View.setOnClickListener(new OptionClickListener(8));
        option10View.setOnClickListener(new OptionClickListener(9));

        // A tap in the display phase skips the rest of the countdown and does what count_click_r
        // does at 10: it blanks the cells, switches their background and re-enters showQuestion
        // with canRight true. canClick is cleared first, so a second tap is ignored.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (canClick) {
                    canClick = false;
                    count_click = 0;
                    handler.removeCallbacks(count_click_r);
                    canRight = true;

                    for (TextView view : contentViews) {
                        view.setText("");
                        view.setBackgroundResource(R.drawable.bg_answer_leve_content8_txt2);
                    }

                    QuestionLeveEntity entity = questionList.get(questionIndex);
                    showQuestion(entity);
                }
            }
        });

        // Same skip as the content-area tap, for taps on this container, which is the one visible
        // during the display phase.
        textOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (canClick) {
                    canClick = false;
                    count_click = 0;
                    handler.removeCallbacks(count_click_r);
                    canRight = true;

                    for (TextView view : contentViews) {
                        view.setText("");
                        view.setBackgroundResource(R.drawable.bg_answer_leve_content8_txt2);
                    }

                    QuestionLeveEntity entity = questionList.get(questionIndex);
                    showQuestion(entity);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        List<QuestionLeveEntity> data = pageInfo.getQuestion_list();
        CheckLeveEntity tips_audio = pageInfo.getCheckpoint();

        // If the checkpoint is missing or the list is null or empty, nothing starts: no question
        // is shown and the clock stays at zero.
        if (tips_audio != null && data != null && data.size() > 0) {
            this.tips = tips_audio;
            questionList.clear();
            questionList.addAll(data);
            questionCount = questionList.size();
            questionIndex = 0;
            showQuestion(data.get(questionIndex));

            // Removing before posting keeps a single clock chain if this method runs again.
            handler.removeCallbacks(timerRunnable);
            handler.post(timerRunnable);
        }
    }

    /**
     * Runs twice per question, once with canRight false for the display phase and once with it
     * true for the answer phase. Each run reloads content, options and answers from the entity, so
     * entering the answer phase also refills option texts.
     */
    private void showQuestion(QuestionLeveEntity question) {

        if (tips != null) {
            // The caption always comes from entry 0; in the answer phase the audio is replaced by
            // entry 1 before playing.
            audioUrl = tips.getTips_audio().get(0).getAudio();
            audioTextView.setText(tips.getTips_audio().get(0).getText());

            if (canRight) {
                audioUrl = tips.getTips_audio().get(1).getAudio();
            }

            AudioPlayer.play(audioUrl);
        }

        if (question.getContent() != null) {
            Logger.debug("====content==" + question.getContent().size());
            content_list.clear();
            content_list.addAll(question.getContent());
        }

        // Option i goes to optionViews.get(i), so a question needs at most ten options; if
        // getOption() is null the previous texts stay.
        if (question.getOption() != null) {
            for (int i = 0; i < question.getOption().size(); i++) {
                optionViews.get(i).setText(question.getOption().get(i));
            }
        }

        if (question.getAnswer() != null) {
            Logger.debug("====answer==" + question.getAnswer().size());
            answer_list.clear();
            answer_list.addAll(question.getAnswer());
        }

        // Display phase: enables content taps, swaps which layout is visible and writes each
        // content entry in white into its cell, with six cells available.
        if (!canRight) {
            Logger.debug("====0000==");
            canClick = true;
            option10Layout.setVisibility(View.GONE);
            textOptionLayout.setVisibility(View.VISIBLE);

            for (int j = 0; j < content_list.size(); j++) {
                contentViews.get(j).setTextColor(context.getResources().getColor(R.color.white));
                contentViews.get(j).setText(content_list.get(j));
            }

            count_click = 0;
            handler.removeCallbacks(count_click_r);
            // Posting without delay makes count_click_r run at once with count 0, starting the
            // ten-step countdown.
            handler.post(count_click_r);

        } else {
            Logger.debug("====1111==");
            // Answer phase: stops the countdown and swaps the layouts so the option views become
            // visible.
            canClick = false;
            handler.removeCallbacks(count_click_r);
            option10Layout.setVisibility(View.VISIBLE);
            textOptionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Plays the right or wrong sound, shows the matching non-cancelable dialog, and 1.5 s later
     * nextQuestionRunnable closes it and, for res 1, advances.
     */
    private void showNextQuestion(int res) {

        // canAnswer lets only one feedback dialog run at a time. Picks made during its 1.5 s window
        // are ignored.
        if (canAnswer) {
            lastResult = res;
            canAnswer = false;
            handler.postDelayed(nextQuestionRunnable, 1500);
            dialog = CommonDialog.newInstance();
            if (res == 1) {
                SoundEffectPlayer.playRight();
                dialog.setLayoutId(R.layout.dialog_leve_answer_right);
            } else {
                SoundEffectPlayer.playWrong();
                dialog.setLayoutId(R.layout.dialog_leve_answer_wrong);
            }

            dialog.setDimAmount(0.7f).setOutCancel(false).setAnimStyle(R.style.DialogAnimation).show(getChildFragmentManager());
        }
    }

    /**
     * Same dialog as showNextQuestion, but the delayed updateStarsRunnable only closes it and, on
     * a correct result, refreshes the stars without changing the question.
     */
    private void showStar(int res) {
        if (canAnswer) {
            lastResult = res;
            canAnswer = false;

            handler.postDelayed(updateStarsRunnable, 1500);
            dialog = CommonDialog.newInstance();
            if (res == 1) {
                SoundEffectPlayer.playRight();
                dialog.setLayoutId(R.layout.dialog_leve_answer_right);
            } else {
                SoundEffectPlayer.playWrong();
                dialog.setLayoutId(R.layout.dialog_leve_answer_wrong);
            }

            dialog.setDimAmount(0.7f).setOutCancel(false).setAnimStyle(R.style.DialogAnimation).show(getChildFragmentManager());
        }
    }

    private Runnable updateStarsRunnable = new Runnable() {
        @Override
        public void run() {

            // canAnswer is restored before anything else so the following picks are accepted.
            canAnswer = true;
            if (!getActivity().isFinishing() && dialog != null) {
                dialog.dismiss();
            }

            if (lastResult == 1) {
                updateStars();
            }
        }
    };

    private Runnable nextQuestionRunnable = new Runnable() {
        @Override
        public void run() {

            // canAnswer is restored first; the dismiss is skipped if the activity is already
            // finishing.
            canAnswer = true;
            if (!getActivity().isFinishing() && dialog != null) {
                dialog.dismiss();
            }

            // On a wrong result nothing more happens: the same question stays in the answer phase
            // and total_str still holds the earlier correct picks, so the player continues from
            // there.
            if (lastResult == 1) {
                questionIndex++;
                if (questionIndex == questionCount) {
                    // After finishLevel, updateStars still runs below; with five questions
                    // questionIndex is 5 there and all stars turn yellow.
                    finishLevel();
                } else {
                    count_click = 0;
                    handler.removeCallbacks(count_click_r);

                    // canRight false makes showQuestion set up the display phase for the next
                    // question; the cell backgrounds go back to the display drawable.
                    canRight = false;
                    for (TextView view : contentViews) {
                        view.setBackgroundResource(R.drawable.bg_answer_leve_content8_txt);
                    }

                    total_str = "";
                    QuestionLeveEntity question = questionList.get(questionIndex);
                    showQuestion(question);
                }

                updateStars();
            }
        }
    };

    /**
     * Message 100 is the clock tick; formatTime receives milliseconds, e.g. 65 elapsed seconds are
     * passed as 65000.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                timeText.setText(StringUtils.formatTime(elapsedSeconds * 1000));
            }
        }
    };

    private Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {
            // Reposting comes before the increment, so the chain continues one tick per second
            // until onDestroy removes it.
            handler.postDelayed(timerRunnable, 1000);
            elapsedSeconds++;
            handler.sendEmptyMessage(100);
        }
    };

    // After 10 seconds of showing the content, switch to answering mode
    private Runnable count_click_r = new Runnable() {

        @Override
        public void run() {

            Logger.debug("====count_click==" + count_click);

            // count_click starts at 0 and the first run happens immediately; runs at about 0 to 9
            // s raise it to 10, so the run at about 10 s switches to the answer phase.
            if (count_click == 10) {
                count_click = 0;
                canRight = true;

                handler.removeCallbacks(count_click_r);
                for (TextView view : contentViews) {
                    view.setText("");
                    view.setBackgroundResource(R.drawable.bg_answer_leve_content8_txt2);
                }

                QuestionLeveEntity entity = questionList.get(questionIndex);
                showQuestion(entity);
            } else {
                handler.postDelayed(count_click_r, 1000);
                count_click++;
            }
        }
    };

    /**
     * questionIndex equals the number of questions completed, N: stars 1..N turn yellow, star N+1
     * grey and the rest white, e.g. 2 gives yellow, yellow, grey, white, white. At 0 or above 5
     * the stars are left as they are.
     */
    private void updateStars() {

        if (questionIndex == 5) {
            star1.setImageResource(R.drawable.icon_answer_sing_yellow);
            star2.setImageResource(R.drawable.icon_answer_sing_yellow);
            star3.setImageResource(R.drawable.icon_answer_sing_yellow);
            star4.setImageResource(R.drawable.icon_answer_sing_yellow);
            star5.setImageResource(R.drawable.icon_answer_sing_yellow);
        } else if (questionIndex == 4) {
            star1.setImageResource(R.drawable.icon_answer_sing_yellow);
            star2.setImageResource(R.drawable.icon_answer_sing_yellow);
            star3.setImageResource(R.drawable.icon_answer_sing_yellow);
            star4.setImageResource(R.drawable.icon_answer_sing_yellow);
            star5.setImageResource(R.drawable.icon_answer_sing_grey);
        } else if (questionIndex == 3) {
            star1.setImageResource(R.drawable.icon_answer_sing_yellow);
            star2.setImageResource(R.drawable.icon_answer_sing_yellow);
            star3.setImageResource(R.drawable.icon_answer_sing_yellow);
            star4.setImageResource(R.drawable.icon_answer_sing_grey);
            star5.setImageResource(R.drawable.icon_answer_sing_white);
        } else if (questionIndex == 2) {
            star1.setImageResource(R.drawable.icon_answer_sing_yellow);
            star2.setImageResource(R.drawable.icon_answer_sing_yellow);
            star3.setImageResource(R.drawable.icon_answer_sing_grey);
            star4.setImageResource(R.drawable.icon_answer_sing_white);
            star5.setImageResource(R.drawable.icon_answer_sing_white);
        } else if (questionIndex == 1) {
            star1.setImageResource(R.drawable.icon_answer_sing_yellow);
            star2.setImageResource(R.drawable.icon_answer_sing_grey);
            star3.setImageResource(R.drawable.icon_answer_sing_white);
            star4.setImageResource(R.drawable.icon_answer_sing_white);
            star5.setImageResource(R.drawable.icon_answer_sing_white);
        }
    }

    private void finishLevel() {
        // Hands this fragment to the finished dialog when questionIndex reaches questionCount.
        AnswerFinishedDialog.showAnswerFinishedDialog(getActivity(), this);
    }

    /**
     * select_content is the option index 0..9; it is both the value compared against the answer
     * entries and the text written into a content cell.
     */
    private class OptionClickListener implements View.OnClickListener {

        private int select_content = 0;

        public OptionClickListener(int select) {
            this.select_content = select;
        }

        @Override
        public void onClick(View v) {

            try {
                // Options respond only in the answer phase, and not while a feedback dialog shows.
                if (canClick || !canAnswer) {
                    return;
                }

                if (answer_list != null && answer_list.size() > 0) {

                    //判断选择正确与否
                    String match_str = "";
                    boolean match_res = false;
                    int res = 0;

                    // Builds match_str from the answers, e.g. ["3","1"] gives "3,1,", and sets
                    // match_res if the picked index appears anywhere in them.
                    for (String s : answer_list) {
                        match_str = match_str + s + ",";
                        res = StringUtils.toInt(s);
                        if (select_content == res) {
                            match_res = true;
                        }
                    }

                    // A pick not in the answers shows the wrong dialog and leaves total_str
                    // unchanged.
                    if (!match_res) {//答案错误显示叉号
                        showNextQuestion(0);
                    } else {
                        String str = "" + select_content;
                        // An index already recorded in total_str is ignored completely; indexes
                        // are single digits, so contains cannot match part of another index.
                        if (!total_str.contains(str)) {//答案正确显示对号

                            total_str = total_str + str + ",";

                            // split drops the trailing empty piece, so "3,1," gives [3, 1]; picks
                            // never outnumber answers because repeated picks are skipped above.
                            String[] answers = match_str.substring(0, match_str.length()).split(",");
                            String[] picks = total_str.substring(0, total_str.length()).split(",");

                            Logger.debug(match_str + "====total_str==" + total_str);

                            boolean matched = false;
                            int matchedIndex = 0;
                            // matched ends as the result for the last position, so the newest
                            // pick decides. For answers 3,1 with picks 3 then 1, k=1 matches,
                            // matchedIndex becomes 1 and content view 1 shows "1".
                            for (int k = 0; k < picks.length; k++) {
                                matched = answers[k].equals(picks[k]);
                                if (matched) {
                                    matchedIndex = k;
                                }
                            }

                            if (matched) {//正确
                                contentViews.get(matchedIndex).setTextColor(context.getResources().getColor(R.color.black));
                                contentViews.get(matchedIndex).setText(select_content + "");
                                optionViews.get(select_content).setText("");

                                // The question is complete once the number of correct picks equals
                                // the number of answer entries.
                                if (picks.length == answer_list.size()) {
                                    showNextQuestion(1);
                                }
                            } else {//错误
                                // An out-of-order pick is dropped from total_str by rebuilding it
                                // from all but the last pick. For answers 3,1 and first pick 1,
                                // k=0 compares "3" with "1", matched is false, total_str becomes
                                // "" and the wrong dialog shows.
                                total_str = "";
                                if (picks.length > 1) {
                                    for (int k = 0; k < picks.length - 1; k++) {
                                        total_str = total_str + picks[k] + ",";
                                    }
                                }

                                showNextQuestion(0);
                            }
                        }
                    }
                }

            } catch (Exception e) {
                // Any exception while handling a pick is printed and swallowed, so that pick just
                // has no effect.
                e.printStackTrace();
            }
        }
    }

}

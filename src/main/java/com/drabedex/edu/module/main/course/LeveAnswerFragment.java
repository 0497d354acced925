/*
 * Runs a timed three-option picture quiz for one checkpoint. newInstance stores a LeveAnswerData
 * in the arguments, onCreate reads it back, and onActivityCreated copies the questions, shows the
 * first one and starts a one-second timer. An option tap compares the chosen option string with
 * the answer; showResultDialog plays a sound, shows a right or wrong dialog, locks input and
 * schedules nextQuestionTask 1.5 seconds later. That task closes the dialog and, only after a
 * correct answer, moves to the next question, updates the stars or shows the finished dialog.
 * onDestroy removes both pending tasks from timeHandler.
 */
package com.drabedex.edu.module.main.course;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.edu.module.main.R;
import com.drabedex.edu.module.main.helper.AnswerFinishedDialog;
import com.drabedex.edu.module.main.model.CheckLeveEntity;
import com.drabedex.edu.module.main.model.LeveAnswerData;
import com.drabedex.edu.module.main.model.QuestionLeveEntity;
import com.drabedex.module.common.dialog.CommonDialog;
import com.drabedex.module.common.base.BaseFragment;
import com.drabedex.module.common.utils.AudioPlayer;
import com.drabedex.module.common.utils.Logger;
import com.drabedex.module.common.utils.SoundEffectPlayer;
import com.drabedex.module.common.utils.StringUtils;
import com.drabedex.module.common.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LeveAnswerFragment extends BaseFragment{

    private ImageView contentImage;
    private ImageView option1Image;
    private ImageView option2Image;
    private ImageView option3Image;
    private ImageView audioButton;
    private ImageView star1Image;
    private ImageView star2Image;
    private ImageView star3Image;
    private ImageView star4Image;
    private ImageView star5Image;

    private TextView timeText;

    /**
     * Copy of the checkpoint's questions; questionIndex reaching questionCount ends the quiz.
     */
    private List<QuestionLeveEntity> questionList = new ArrayList<>();
    private CheckLeveEntity checkpoint = null;
    private int questionCount = 0;
    private int questionIndex = 0;

    /**
     * Tip audio of the checkpoint, replayed by the audio button and set again by each
     * showQuestion.
     */
    private String audioUrl = null;
    /**
     * First entry of the current question's answer list, compared with the tapped option string
     * using equals.
     */
    private String answer = null;

    private CommonDialog dialog;

    /**
     * Lets only the first tap between result dialogs count; it is set back to true in
     * nextQuestionTask.
     */
    private boolean canAnswer = true;
    /**
     * Result of the last tap, where 1 means right and 0 means wrong; nextQuestionTask advances
     * only on 1.
     */
    private int lastResult  = 0;

    private LeveAnswerData answerData;

    /**
     * The fragment must be built through this factory, because onCreate reads getArguments() with
     * no null check.
     */
    public static LeveAnswerFragment newInstance(LeveAnswerData data) {
        LeveAnswerFragment fragment = new LeveAnswerFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("data", data);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.answerData = (LeveAnswerData) getArguments().getSerializable("data");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the self-reposting timer and any pending advance, so neither touches views after
        // destroy.
        timeHandler.removeCallbacks(nextQuestionTask);
        timeHandler.removeCallbacks(timerTask);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        contentImage = rootView.findViewById(R.id.iv_content);
        option1Image = rootView.findViewById(R.id.iv_option31);
        option2Image = rootView.findViewById(R.id.iv_option32);
        option3Image = rootView.findViewById(R.id.iv_option33);
        audioButton = rootView.findViewById(R.id.iv_btn_audio);
        star1Image = rootView.findViewById(R.id.iv_star1);
        star2Image = rootView.findViewById(R.id.iv_star2);
        star3Image = rootView.findViewById(R.id.iv_star3);
        star4Image = rootView.findViewById(R.id.iv_star4);
        star5Image = rootView.findViewById(R.id.iv_star5);
        timeText = rootView.findViewById(R.id.tv_time);
        audioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(audioUrl)) {
                    AudioPlayer.play(audioUrl);
                }
            }
        });
        // The listener indices 0..2 are the positions in the question's option list.
        option1Image.setOnClickListener(new OptionClickListener(0));
        option2Image.setOnClickListener(new OptionClickListener(1));
        option3Image.setOnClickListener(new OptionClickListener(2));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        List<QuestionLeveEntity> questions = this.answerData.getQuestion_list();
        CheckLeveEntity checkpointEntity = this.answerData.getCheckpoint();
        // If the checkpoint is missing or there are no questions, nothing is shown and the timer
        // never starts.
        if (checkpointEntity != null && questions != null && questions.size() > 0) {
            checkpoint = checkpointEntity;
            questionList.clear();
            questionList.addAll(questions);
            questionCount = questions.size();
            questionIndex = 0;

            showQuestion(questions.get(questionIndex));
            // Removing first keeps a repeated call from running two timer loops at once.
            timeHandler.removeCallbacks(timerTask);
            timeHandler.post(timerTask);
        }

    }

    private void showQuestion(QuestionLeveEntity questionLeveEntity) {
        if (checkpoint != null) {
            // Every question plays the checkpoint's first tip audio, so at least one tips audio
            // entry is required.
            audioUrl = checkpoint.getTips_audio().get(0).getAudio();
            AudioPlayer.play(audioUrl);
        }

        Logger.log("===="+"content==" + questionLeveEntity.getContent().size());
        // Only the first content image and the first answer are used, while the options need at
        // least three entries.
        ImageLoader.loadImage(questionLeveEntity.getContent().get(0), R.drawable.red_background2, contentImage);
        answer = questionLeveEntity.getAnswer().get(0);

        Logger.log("===="+"option==" + questionLeveEntity.getOption().size());
        ImageLoader.loadImage(questionLeveEntity.getOption().get(0), R.drawable.red_background2, option1Image);
        ImageLoader.loadImage(questionLeveEntity.getOption().get(1), R.drawable.red_background2, option2Image);
        ImageLoader.loadImage(questionLeveEntity.getOption().get(2), R.drawable.red_background2, option3Image);
    }

    private void showResultDialog(int result) {
        if(canAnswer){
            lastResult = result;
            canAnswer = false;
            // The advance is scheduled before the dialog is shown, and the dialog is closed in
            // nextQuestionTask.
            timeHandler.postDelayed(nextQuestionTask, 1500);
            dialog = CommonDialog.newInstance();
            if (result == 1) {
                SoundEffectPlayer.playRight();
                dialog.setLayoutId(R.layout.dialog_leve_answer_right);
            } else {
                SoundEffectPlayer.playWrong();
                dialog.setLayoutId(R.layout.dialog_leve_answer_wrong);
            }
            dialog.setDimAmount(0.7f).setOutCancel(false).setAnimStyle(R.style.DialogAnimation).show(getChildFragmentManager());
        }


    }



    private Runnable nextQuestionTask = new Runnable() {
        @Override
        public void run() {
            canAnswer = true;
            // The dialog is not dismissed when the activity is already finishing.
            if (!getActivity().isFinishing() && dialog != null) {
                dialog.dismiss();
            }
            // After a wrong answer the same question stays on screen and can be tried again once
            // input is unlocked.
            if(lastResult ==1){
                ++questionIndex;
                // With 5 questions, a correct fifth answer makes the index 5, which equals the
                // count, so the finished dialog opens; updateStars still runs and lights all five
                // stars.
                if (questionIndex == questionCount) {
                    goToResult();

                } else {
                    QuestionLeveEntity questionLeveEntity = questionList.get(questionIndex);
                    showQuestion(questionLeveEntity);
                }
                updateStars();
            }


        }
    };

    private class OptionClickListener implements View.OnClickListener {
        private int optionIndex = 0;

        public OptionClickListener(int index) {
            optionIndex = index;
        }

        @Override
        public void onClick(View v) {
            try {
                // The try block catches errors such as an option list shorter than optionIndex, so
                // a bad question does not crash the tap.
                if (questionList != null && questionList.size() > 0 && answer != null) {
                    QuestionLeveEntity questionLeveEntity = questionList.get(questionIndex);
                    String option = questionLeveEntity.getOption().get(optionIndex);
                    if (option.equals(answer)) {
                        showResultDialog(1);
                    } else {
                        showResultDialog(0);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Created without a looper argument, so it runs on the looper of the thread that builds the
     * fragment; message 100 redraws the elapsed time.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                // Converts seconds to milliseconds for formatTime; after three ticks it formats
                // 3000.
                timeText.setText(StringUtils.formatTime(seconds * 1000));
            }
        }
    };

    private int seconds = 0;

    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {

            // The task reposts itself before counting, so it ticks about once a second until
            // onDestroy removes it.
            timeHandler.postDelayed(timerTask, 1000);
            seconds++;
            timeHandler.sendEmptyMessage(100);

        }
    };

    private void updateStars() {
        // For index n from 1 to 4, the first n stars are yellow, star n+1 is grey and the rest are
        // white, so index 2 gives yellow, yellow, grey, white, white. Index 5 lights all five, and
        // any other index leaves the stars unchanged.
        if (questionIndex == 5) {
            star1Image.setImageResource(R.drawable.icon_answer_sing_yellow);
            star2Image.setImageResource(R.drawable.icon_answer_sing_yellow);
            star3Image.setImageResource(R.drawable.icon_answer_sing_yellow);
            star4Image.setImageResource(R.drawable.icon_answer_sing_yellow);
            star5Image.setImageResource(R.drawable.icon_answer_sing_yellow);
        } else if (questionIndex == 4) {
            star1Image.setImageResource(R.drawable.icon_answer_sing_yellow);
            star2Image.setImageResource(R.drawable.icon_answer_sing_yellow);
            star3Image.setImageResource(R.drawable.icon_answer_sing_yellow);
            star4Image.setImageResource(R.drawable.icon_answer_sing_yellow);
            star5Image.setImageResource(R.drawable.icon_answer_sing_grey);
        } else if (questionIndex == 3) {
            star1Image.setImageResource(R.drawable.icon_answer_sing_yellow);
            star2Image.setImageResource(R.drawable.icon_answer_sing_yellow);
            star3Image.setImageResource(R.drawable.icon_answer_sing_yellow);
            star4Image.setImageResource(R.drawable.icon_answer_sing_grey);
            star5Image.setImageResource(R.drawable.icon_answer_sing_white);
        } else if (questionIndex == 2) {
            star1Image.setImageResource(R.drawable.icon_answer_sing_yellow);
            star2Image.setImageResource(R.drawable.icon_answer_sing_yellow);
            star3Image.setImageResource(R.drawable.icon_answer_sing_grey);
            star4Image.setImageResource(R.drawable.icon_answer_sing_white);
            star5Image.setImageResource(R.drawable.icon_answer_sing_white);
        } else if (questionIndex == 1) {
            star1Image.setImageResource(R.drawable.icon_answer_sing_yellow);
            star2Image.setImageResource(R.drawable.icon_answer_sing_grey);
            star3Image.setImageResource(R.drawable.icon_answer_sing_white);
            star4Image.setImageResource(R.drawable.icon_answer_sing_white);
            star5Image.setImageResource(R.drawable.icon_answer_sing_white);
        }
    }

    /**
     * Passes both the host activity and this fragment to the finished dialog helper.
     */
    private void goToResult() {
        AnswerFinishedDialog.showAnswerFinishedDialog(getActivity(), this);
    }
}

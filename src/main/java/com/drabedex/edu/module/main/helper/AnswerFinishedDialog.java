/*
 * Shows a modal dialog after a level's questions are answered; pressing its OK button dismisses
 * the dialog, finishes the given activity and then broadcasts AppConstants.ACTION_GAME_FINISHED so
 * receivers registered for that action can react.
 */
package com.drabedex.edu.module.main.helper;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.drabedex.edu.module.main.R;
import com.drabedex.module.common.dialog.BaseDialog;
import com.drabedex.module.common.dialog.CommonDialog;
import com.drabedex.module.common.dialog.DialogCallback;
import com.drabedex.module.common.dialog.DialogViewHolder;

public class AnswerFinishedDialog {

    /**
     * 关卡答题完成后弹框
     */
    public static void showAnswerFinishedDialog(final Activity activity, Fragment fragment) {
        final CommonDialog dialog = CommonDialog.newInstance();
        dialog.setLayoutId (R.layout.dialog_leve_answer_finished);
        dialog.setConvertListener (new DialogCallback() {
                    @Override
                    public void convertView(DialogViewHolder viewHolder, final BaseDialog baseDialog) {
                        // The click handler closes the captured dialog rather than baseDialog,
                        // then finishes the activity; the broadcast is still sent through that
                        // activity after finish() has been called.
                        viewHolder.setOnClickListener(R.id.btn_ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                activity.finish();

                                //发送广播
                                Intent intent = new Intent();
                                intent.setAction(AppConstants.ACTION_GAME_FINISHED);
                                activity.sendBroadcast(intent);
                            }
                        });
                    }
                });
        // Shown through the fragment's child fragment manager, so the fragment must be attached
        // when this method is called.
        dialog.setDimAmount (0.7f)
                .setOutCancel (false)
                .setAnimStyle (R.style.DialogAnimation)
                .show (fragment.getChildFragmentManager ());
    }

}

/*
 * Fetches the question and answer data for one checkpoint from MainApi, keeps a copy in
 * LocalDataStore when the result is non-null, and then hands it to the attached LevelAnswerView.
 */
package com.drabedex.edu.module.main.presenter;

import com.drabedex.edu.module.main.api.MainApi;
import com.drabedex.edu.module.main.callback.LevelAnswerView;
import com.drabedex.edu.module.main.helper.LocalDataStore;
import com.drabedex.edu.module.main.model.LeveAnswerData;
import com.drabedex.module.common.base.BasePresenter;
import com.drabedex.module.common.base.RequestCallback;

/**
 * 关卡答案Presenter
 */
public class LevelAnswerPresenter extends BasePresenter<LevelAnswerView> {
    /**
     * 加载关卡答案
     */
    public void loadLevelAnswer(int checkpoint_id) {
        if (!isViewAttached()) return;
        getView().showLoading();
        // checkpoint_id is used only for this request; it is not passed on to the save, so the
        // stored answer is not keyed by checkpoint here.
        MainApi.getQuestion(checkpoint_id, new RequestCallback<LeveAnswerData>() {
            @Override
            public void onSuccess(LeveAnswerData data) {
                if (isViewAttached()) {
                    // A null result skips the save and leaves any earlier stored answer in place,
                    // yet the view below is still called with null.
                    if (data!=null) LocalDataStore.saveLeveAnswer(data);
                    getView().onLevelAnswerLoaded(data);
                }
            }

            @Override
            public void onFailure(String error) {
                if (isViewAttached()) {
                    getView().showError(error);
                    getView().hideLoading();
                }
            }

            @Override
            public void onEmpty() {
                if (isViewAttached()) {
                    getView().showEmpty();
                    getView().hideLoading();
                }
            }

            @Override
            public void onTimeout() {
                if (isViewAttached()) {
                    getView().showTimeout();
                }
            }
        });
    }
}

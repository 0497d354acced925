package com.drabedex.edu.module.main.presenter;

import com.drabedex.edu.module.main.api.MainApi;
import com.drabedex.edu.module.main.callback.ResultView;
import com.drabedex.module.common.base.BasePresenter;
import com.drabedex.module.common.base.RequestCallback;

/**
 * 结果Presenter
 */
public class ResultPresenter extends BasePresenter<ResultView> {
    /**
     * 提交结果
     *
     * @param category_id 课程ID
     * @param check_id    当前答案的ID
     * @param status      正确状态
     */
    public void loadResult(String category_id, int check_id, int status) {
        if (!isViewAttached()) return;
        getView().showLoading();
        // The callback is raw, so onSuccess receives an Object rather than a typed result.
        MainApi.savePraise(category_id, check_id, status, new RequestCallback() {
            @Override
            public void onSuccess(Object ret) {
                // Relies on the result being a String; any other type throws ClassCastException
                // here.
                showResult((String) ret);
            }

            // Helper on the anonymous callback, not an override; it forwards only while a view is
            // attached.
            public void showResult(String ret) {
                if (isViewAttached()){
                    getView().showResult(ret);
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
                    // Unlike failure and empty, timeout does not call hideLoading here.
                    getView().showTimeout();
                }
            }
        });
    }

}

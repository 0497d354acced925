/*
 * Serves a purchase screen through one OrderCallback view: loadProducts fetches the product list,
 * and createOrder places an order for one product with a chosen pay type. Each method sends its
 * own MainApi request behind the same attachment checks. Success goes to onProductsLoaded or
 * onOrderLoaded respectively, while failure, empty and timeout use the shared view methods, so an
 * error from either request arrives through the same showError.
 */
package com.drabedex.edu.module.main.presenter;

import com.drabedex.edu.module.main.api.MainApi;
import com.drabedex.edu.module.main.callback.OrderCallback;
import com.drabedex.edu.module.main.model.OrderEntity;
import com.drabedex.edu.module.main.model.ProductEntity;
import com.drabedex.module.common.base.BasePresenter;
import com.drabedex.module.common.base.RequestCallback;

import java.util.List;

/**
 * 商品Presenter
 */
public class ProductPresenter extends BasePresenter<OrderCallback> {

    /**
     * 获取商品列表
     */
    public void loadProducts() {
        // No view means no request is sent at all.
        if (!isViewAttached()) return;
        getView().showLoading();
        MainApi.getProducts(new RequestCallback<List<ProductEntity>>() {

            @Override
            public void onSuccess(List<ProductEntity> products) {
                if (isViewAttached()) {
                    // The list goes to the view as received, null or empty included; it is not
                    // cached.
                    getView().onProductsLoaded(products);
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

    /**
     * 创建订单
     *
     * @param accessToken 用户token
     * @param user_id     用户id
     * @param product_id  商品id
     * @param pay_type    支付方式
     */
    public void createOrder(String accessToken, int user_id, int product_id, String pay_type) {
        // The same early return applies here, so no order request is sent while nothing is
        // attached to show its result.
        if (!isViewAttached()) return;
        getView().showLoading();
        // Token, ids and pay_type are forwarded unchanged; none is checked here.
        MainApi.createOrder(accessToken, user_id, product_id, pay_type, new RequestCallback<OrderEntity>() {

            @Override
            public void onSuccess(OrderEntity entity) {
                if (isViewAttached()) {
                    // The OrderEntity is handed over unchanged; nothing here reads or stores it.
                    getView().onOrderLoaded(entity);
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

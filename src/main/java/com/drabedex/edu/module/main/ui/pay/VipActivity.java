/*
 * Membership purchase screen. onCreate asks ProductPresenter for products, and onProductsLoaded
 * turns each one into a button showing name and price. A tap checks for a saved login and sends
 * the user to LoginActivity if there is none; otherwise it creates an order with the saved token
 * and user id. onOrderLoaded shows the order number and then queries the order through MainApi;
 * both outcomes append the same unavailable-payment notice, so the screen never reports a paid
 * order.
 */
package com.drabedex.edu.module.main.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabedex.edu.module.main.R;
import com.drabedex.edu.module.main.api.MainApi;
import com.drabedex.edu.module.main.callback.OrderCallback;
import com.drabedex.edu.module.main.helper.LocalDataStore;
import com.drabedex.edu.module.main.model.LoginCodeEntity;
import com.drabedex.edu.module.main.model.OrderEntity;
import com.drabedex.edu.module.main.model.ProductEntity;
import com.drabedex.edu.module.main.presenter.ProductPresenter;
import com.drabedex.edu.module.main.ui.user.LoginActivity;
import com.drabedex.module.common.base.BaseCallback;
import com.drabedex.module.common.utils.ToastUtil;

import java.util.List;

/**
 * 会员商品列表。支付服务不可用：下单后查询订单，只显示未支付，不解锁任何内容。
 */
public class VipActivity extends FragmentActivity implements OrderCallback {

    private LinearLayout productLayout;
    private TextView msgText;
    private ProductPresenter presenter;
    /**
     * Refreshed on every product tap and read again in onOrderLoaded, so the order check uses the
     * same login that created the order.
     */
    private LoginCodeEntity loginCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        productLayout = findViewById(R.id.ll_products);
        msgText = findViewById(R.id.tv_msg);

        presenter = new ProductPresenter();
        presenter.attachView(this);
        presenter.loadProducts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onProductsLoaded(List<ProductEntity> products) {
        // Old buttons are cleared first so a repeated load does not duplicate them; a null list
        // leaves the area empty.
        productLayout.removeAllViews();
        if (products == null) return;
        // final so each click listener captures the product of its own iteration.
        for (final ProductEntity product : products) {
            Button button = new Button(this);
            // Two spaces separate name and price; for example, name "Year" and price "98" give
            // "Year  98".
            button.setText(product.getName() + "  " + product.getPrice());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time rather than load time, so a login made after the list
                    // appeared is picked up.
                    loginCode = LocalDataStore.findLoginCode();
                    if (loginCode == null) {
                        startActivity(new Intent(VipActivity.this, LoginActivity.class));
                    } else {
                        presenter.createOrder(loginCode.getToken(), loginCode.getUser_id(), product.getId(), "wxpay");
                    }
                }
            });
            productLayout.addView(button);
        }
    }

    @Override
    public void onOrderLoaded(OrderEntity entity) {
        if (entity == null) return;
        // final so both callbacks below can rebuild the message from it; vip_order_no takes the
        // order number as its format argument.
        final String orderText = getString(R.string.vip_order_no, entity.getOrder_no());
        msgText.setText(orderText);
        // 支付为替身：查询结果总是未支付
        MainApi.checkOrder(loginCode.getToken(), loginCode.getUser_id(), new BaseCallback<String>() {
            @Override
            public void onSuccess(String ret) {
                // Success and failure write the same text, so the outcome of the check never
                // changes what is shown.
                msgText.setText(orderText + "\n" + getString(R.string.vip_pay_unavailable));
            }

            @Override
            public void onFailure(String msg) {
                msgText.setText(orderText + "\n" + getString(R.string.vip_pay_unavailable));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void showError(String msg) {
        ToastUtil.show(msg);
        // Errors appear both as a toast and in the message line, replacing any order text there.
        msgText.setText(msg);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showTimeout() {
    }

    @Override
    public void onLoadComplete() {
    }
}

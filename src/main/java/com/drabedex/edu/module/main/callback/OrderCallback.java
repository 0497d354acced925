/*
 * Callback for the membership purchase flow: the product list arrives first, then the order
 * created for a chosen product.
 */
package com.drabedex.edu.module.main.callback;

import com.drabedex.edu.module.main.model.OrderEntity;
import com.drabedex.edu.module.main.model.ProductEntity;
import com.drabedex.module.common.base.BaseView;

import java.util.List;

/**
 * 商品及订单
 */
public interface OrderCallback extends BaseView {

    void onProductsLoaded(List<ProductEntity> products);

    void onOrderLoaded(OrderEntity entity);
}

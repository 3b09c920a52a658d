/*
 * ProductAction variant carrying one ProductEntity, which is set at construction and never
 * reassigned.
 */
package app.subscribe.ui;

import com.base.subscribe.bean.ProductEntity;

public final class ProductContextElement extends ProductAction {
    public final ProductEntity product;

    public ProductContextElement(ProductEntity product) {
        this.product = product;
    }

}

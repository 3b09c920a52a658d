/*
 * Routes a click to one of two static handlers, so a single listener class can serve two product
 * adapters. Each constructor records a kind and stores its arguments in Object fields. onClick
 * uses the kind to cast those fields back and forward them, along with the clicked view.
 */
package com.base.subscribe.base.adapter;

import android.view.View;

import com.base.subscribe.bean.ProductEntity;
import com.base.subscribe.module.product.adapter.ProductAdapter;

public final class ProductClickListener implements View.OnClickListener {
    public final Object holder;
    public final Object owner;
    public final int position;
    public final ProductEntity product;
    public final int kind;

    /**
     * Kind 0 stores the view holder in holder and the SubBaseProductAdapter in owner.
     */
    public ProductClickListener(SubBaseProductAdapter.BaseViewHolder holder, SubBaseProductAdapter owner, int position, ProductEntity product) {

        kind = 0;

        this.holder = holder;
        this.owner = owner;
        this.position = position;
        this.product = product;

    }
    /**
     * Kind 1 swaps the roles: holder keeps the ProductAdapter and owner keeps the
     * ProductViewHolder, and onClick casts them to match.
     */
    public ProductClickListener(ProductAdapter holder, ProductEntity product, int position, ProductAdapter.ProductViewHolder owner) {

        kind = 1;

        this.holder = holder;
        this.product = product;
        this.position = position;
        this.owner = owner;

    }

    @Override
    public final void onClick(View view) {
        // Only kind 0 goes to onItemBoxClick; any other kind value takes the default branch to
        // ProductViewHolder.onItemClick.
        switch (kind) {
            case 0:
                ProductEntity product = (ProductEntity) this.product;
                int position = (int) this.position;
                SubBaseProductAdapter owner = (SubBaseProductAdapter) this.owner;
                SubBaseProductAdapter.onItemBoxClick((SubBaseProductAdapter.BaseViewHolder) holder, owner, position, product, view);
                break;
            default:
                ProductEntity product1 = (ProductEntity) this.product;
                int position1 = (int) this.position;
                ProductAdapter.ProductViewHolder owner1 = (ProductAdapter.ProductViewHolder) this.owner;
                ProductAdapter.ProductViewHolder.onItemClick((ProductAdapter) holder, product1, position1, owner1, view);
                break;
        }
    }
}

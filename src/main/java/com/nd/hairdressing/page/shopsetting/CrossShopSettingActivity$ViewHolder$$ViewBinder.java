/*
 * Fills and clears the four view fields of CrossShopSettingActivity's holder through ButterKnife.
 * bind looks up each field's view id under the source, and unbind sets every field back to null.
 */
package com.nd.hairdressing.page.shopsetting;

import android.view.View;

import com.nd.hairdressing.R;

import butterknife.ButterKnife;

public class CrossShopSettingActivity$ViewHolder$$ViewBinder<T extends CrossShopSettingActivity$ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T holder, Object source) {
        // findRequiredView fails when the id is not found, so the layout must contain all four
        // views.
        holder.btnLeft = finder.castView((View) finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft'"), R.id.btn_left, "field 'btnLeft'");
        holder.txtTitle = finder.castView((View) finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'"), R.id.txt_title, "field 'txtTitle'");
        holder.btnRight = finder.castView((View) finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'"), R.id.btn_right, "field 'btnRight'");
        holder.shopList = finder.castView((View) finder.findRequiredView(source, R.id.shop_list, "field 'shopList'"), R.id.shop_list, "field 'shopList'");
    }

    @Override
    public void unbind(T holder) {
        // Dropping the references lets the holder stop keeping the view tree alive after
        // unbinding.
        holder.btnLeft = null;
        holder.txtTitle = null;
        holder.btnRight = null;
        holder.shopList = null;
    }
}

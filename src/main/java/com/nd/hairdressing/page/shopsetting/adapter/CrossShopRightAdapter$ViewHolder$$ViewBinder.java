package com.nd.hairdressing.page.shopsetting.adapter;

import android.view.View;

import com.nd.hairdressing.R;

import butterknife.ButterKnife;

/**
 * ButterKnife.bind finds this class by the holder's class name plus "$$ViewBinder".
 */
public class CrossShopRightAdapter$ViewHolder$$ViewBinder<T extends CrossShopRightAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T holder, Object source) {
        holder.crossShopCb = finder.castView((View) finder.findRequiredView(source, R.id.cb, "field 'crossShopCb'"), R.id.cb, "field 'crossShopCb'");
        holder.crossShopName = finder.castView((View) finder.findRequiredView(source, R.id.tv, "field 'crossShopName'"), R.id.tv, "field 'crossShopName'");
    }

    @Override
    public void unbind(T holder) {
        holder.crossShopCb = null;
        holder.crossShopName = null;
    }
}

/*
 * Connects the six TextView fields of MapCargoListAdapter.CargoViewHolder to views in a goods_item
 * row, and clears them again. bind looks up each id as a required view and casts it into the
 * matching field; unbind sets the same six fields to null.
 */
package com.zalmerix.wuliu.ui.find;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmerix.wuliu.R;

public class MapCargoListAdapter$CargoViewHolder$$ViewBinder<T extends MapCargoListAdapter.CargoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is missing from the row, ButterKnife fails and its error message names the field
    // given in the description string.
    view = finder.findRequiredView(source, R.id.goods_item_name, "field 'name'");
    target.name = finder.castView(view, R.id.goods_item_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.goods_item_weight, "field 'weight'");
    target.weight = finder.castView(view, R.id.goods_item_weight, "field 'weight'");
    view = finder.findRequiredView(source, R.id.goods_item_fee, "field 'fee'");
    target.fee = finder.castView(view, R.id.goods_item_fee, "field 'fee'");
    view = finder.findRequiredView(source, R.id.goods_item_quantity, "field 'quantity'");
    target.quantity = finder.castView(view, R.id.goods_item_quantity, "field 'quantity'");
    view = finder.findRequiredView(source, R.id.goods_item_time, "field 'time'");
    target.time = finder.castView(view, R.id.goods_item_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.goods_item_distance, "field 'distance'");
    target.distance = finder.castView(view, R.id.goods_item_distance, "field 'distance'");
  }

  @Override
  public void unbind(T target) {
    target.name = null;
    target.weight = null;
    target.fee = null;
    target.quantity = null;
    target.time = null;
    target.distance = null;
  }
}

/*
 * Connects a GetProductAdapters.Viewholder to its row views. bind finds eleven views by resource
 * id and casts each into the field of the same name, and unbind sets all of them back to null. The
 * holder's ButterKnife.bind call reaches this class, so every id and field listed here must match
 * the Viewholder's annotated fields.
 */
package com.renrovia.Adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrovia.R;

public class GetProductAdapters$Viewholder$$ViewBinder<T extends GetProductAdapters.Viewholder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: an id absent from the get_product layout stops binding with an
    // error naming the field.
    view = finder.findRequiredView(source, R.id.product_item, "field 'product_item'");
    target.product_item = finder.castView(view, R.id.product_item, "field 'product_item'");
    view = finder.findRequiredView(source, R.id.brand, "field 'brand'");
    target.brand = finder.castView(view, R.id.brand, "field 'brand'");
    view = finder.findRequiredView(source, R.id.quantity, "field 'quantity'");
    target.quantity = finder.castView(view, R.id.quantity, "field 'quantity'");
    // Lookups run in a different order from the field declarations, and each pair is independent
    // of the others.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.product_units, "field 'product_units'");
    target.product_units = finder.castView(view, R.id.product_units, "field 'product_units'");
    view = finder.findRequiredView(source, R.id.required_by, "field 'required_by'");
    target.required_by = finder.castView(view, R.id.required_by, "field 'required_by'");
    view = finder.findRequiredView(source, R.id.product_scope, "field 'product_scope'");
    target.product_scope = finder.castView(view, R.id.product_scope, "field 'product_scope'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = finder.castView(view, R.id.comment, "field 'comment'");
    view = finder.findRequiredView(source, R.id.client_Name, "field 'client_Name'");
    target.client_Name = finder.castView(view, R.id.client_Name, "field 'client_Name'");
    view = finder.findRequiredView(source, R.id.site_Name, "field 'site_Name'");
    target.site_Name = finder.castView(view, R.id.site_Name, "field 'site_Name'");
  }

  /**
   * Clears each view field so the holder keeps no references to the row once it is unbound.
   */
  @Override public void unbind(T target) {
    target.product_item = null;
    target.brand = null;
    target.quantity = null;
    target.title = null;
    target.product_units = null;
    target.required_by = null;
    target.product_scope = null;
    target.status = null;
    target.comment = null;
    target.client_Name = null;
    target.site_Name = null;
  }
}

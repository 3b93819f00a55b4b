/*
 * Binds the twenty annotated view fields of ProductRequirementFragment to views in an inflated
 * layout, and clears them again. bind looks up each id in source, casts the view to the field's
 * declared type and stores it on target. unbind sets the same fields to null so the fragment stops
 * referring to those views. ButterKnife.bind on the fragment drives this class, so both methods
 * must match the fragment's @Bind fields one for one.
 */
package com.renrovia.Fragments;

import butterknife.ButterKnife;

import com.renrovia.R;

public class ProductRequirementFragment$$ViewBinder<T extends com.renrovia.Fragments.ProductRequirementFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required. findRequiredView fails with an error naming the field when the id
   * is not found under source. castView fails when the view is not of the field's type. So a
   * layout that lacks any one of these ids cannot be bound at all.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.brand_ti = finder.castView(finder.findRequiredView(source, R.id.brand_ti, "field 'brand_ti'"), R.id.brand_ti, "field 'brand_ti'");
    target.quantity_ti = finder.castView(finder.findRequiredView(source, R.id.quantity_ti, "field 'quantity_ti'"), R.id.quantity_ti, "field 'quantity_ti'");
    target.product_units_ti = finder.castView(finder.findRequiredView(source, R.id.product_units_ti, "field 'product_units_ti'"), R.id.product_units_ti, "field 'product_units_ti'");
    target.date_ti = finder.castView(finder.findRequiredView(source, R.id.date_ti, "field 'date_ti'"), R.id.date_ti, "field 'date_ti'");
    target.produect_ti = finder.castView(finder.findRequiredView(source, R.id.produect_ti, "field 'produect_ti'"), R.id.produect_ti, "field 'produect_ti'");
    target.brand = finder.castView(finder.findRequiredView(source, R.id.brand, "field 'brand'"), R.id.brand, "field 'brand'");
    target.quantity = finder.castView(finder.findRequiredView(source, R.id.quantity, "field 'quantity'"), R.id.quantity, "field 'quantity'");
    target.product_units = finder.castView(finder.findRequiredView(source, R.id.product_units, "field 'product_units'"), R.id.product_units, "field 'product_units'");
    target.date = finder.castView(finder.findRequiredView(source, R.id.date, "field 'date'"), R.id.date, "field 'date'");
    target.produect = finder.castView(finder.findRequiredView(source, R.id.produect, "field 'produect'"), R.id.produect, "field 'produect'");
    target.unit = finder.castView(finder.findRequiredView(source, R.id.unit, "field 'unit'"), R.id.unit, "field 'unit'");
    target.scope = finder.castView(finder.findRequiredView(source, R.id.scope, "field 'scope'"), R.id.scope, "field 'scope'");
    // The field name and its view id differ here and on the next line (site and site_spi,
    // cllent_spi and client_spi). Renaming either side means editing this line as well as the
    // fragment's annotation.
    target.site = finder.castView(finder.findRequiredView(source, R.id.site_spi, "field 'site'"), R.id.site_spi, "field 'site'");
    target.cllent_spi = finder.castView(finder.findRequiredView(source, R.id.client_spi, "field 'cllent_spi'"), R.id.client_spi, "field 'cllent_spi'");
    target.submit = finder.castView(finder.findRequiredView(source, R.id.submit, "field 'submit'"), R.id.submit, "field 'submit'");
    target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'"), R.id.tabLayout, "field 'tabLayout'");
    target.set_planner = finder.castView(finder.findRequiredView(source, R.id.set_planner, "field 'set_planner'"), R.id.set_planner, "field 'set_planner'");
    target.product_recy = finder.castView(finder.findRequiredView(source, R.id.product_recy, "field 'product_recy'"), R.id.product_recy, "field 'product_recy'");
    target.boq = finder.castView(finder.findRequiredView(source, R.id.boq, "field 'boq'"), R.id.boq, "field 'boq'");
    target.boq_ti = finder.castView(finder.findRequiredView(source, R.id.boq_ti, "field 'boq_ti'"), R.id.boq_ti, "field 'boq_ti'");
  }

  /**
   * Sets to null every field that bind assigned. A field added to bind but not cleared here would
   * keep its view referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.brand_ti = null;
    target.quantity_ti = null;
    target.product_units_ti = null;
    target.date_ti = null;
    target.produect_ti = null;
    target.brand = null;
    target.quantity = null;
    target.product_units = null;
    target.date = null;
    target.produect = null;
    target.unit = null;
    target.scope = null;
    target.site = null;
    target.cllent_spi = null;
    target.submit = null;
    target.tabLayout = null;
    target.set_planner = null;
    target.product_recy = null;
    target.boq = null;
    target.boq_ti = null;
  }
}

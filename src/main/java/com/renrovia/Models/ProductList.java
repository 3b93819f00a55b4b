/*
 * Holds one product entry: client, site, item, brand, quantity, title, units, required-by value,
 * scope, comment and status. All are strings with only getters, so every value is fixed at
 * construction.
 */
package com.renrovia.Models;

public class ProductList {

    private String id;
    private String product_item;
    private String brand;
    private String quantity;
    private String title;
    private String product_units;
    private String required_by;
    private String product_scope;
    private String comment;
    private String status;
    /**
     * client and Site share one declaration. Because Site is capitalized, the constructor can
     * assign it without writing "this".
     */
    private String client,Site;

    public String getId() {
        return id;
    }

    public String getProduct_item() {
        return product_item;
    }

    public String getBrand() {
        return brand;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getTitle() {
        return title;
    }

    public String getProduct_units() {
        return product_units;
    }

    public String getRequired_by() {
        return required_by;
    }

    public String getProduct_scope() {
        return product_scope;
    }

    public String getComment() {
        return comment;
    }

    public String getStatus() {
        return status;
    }

    public String getClient() {
        return client;
    }

    public String getSite() {
        return Site;
    }

    /**
     * Argument order differs from field order: client and site come first, before id. Swapping two
     * string arguments still compiles and stores the values silently, so callers must follow this
     * exact order.
     */
    public ProductList(String client, String site,String id, String product_item, String brand, String quantity, String title, String product_units, String required_by, String product_scope, String comment, String status) {
        this.id = id;
        this.product_item = product_item;
        this.brand = brand;
        this.quantity = quantity;
        this.title = title;
        this.product_units = product_units;
        this.required_by = required_by;
        this.product_scope = product_scope;
        this.comment = comment;
        this.status = status;
        this.client = client;
        Site = site;
    }
}

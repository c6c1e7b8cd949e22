// Stand-in for the PK host SDK: the order the host creates and hands to a channel's pay.
package com.selrivik.pksuper.protocol.response;

public class PkCreateOrder {
    private String order_sn;
    private String product_id;
    private String product_name;
    private float amount;

    public PkCreateOrder(String order_sn, String product_id, String product_name, float amount) {
        this.order_sn = order_sn;
        this.product_id = product_id;
        this.product_name = product_name;
        this.amount = amount;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public float getAmount() {
        return amount;
    }
}

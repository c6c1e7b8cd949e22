/*
 * Carries the order, goods, role and server fields that the game supplies for one ad reward, plus
 * free-form extendParams, as plain get/set properties with no checks.
 */
package com.brabevel.yysdk.bean;

/**
 * What the game tells about the reward of one ad: its order, goods, role and server.
 */
public class ADDataBean {

    /**
     * Every field starts as "" rather than null, so a getter whose setter was never called returns
     * empty text. A setter given null still stores null, because no setter replaces it.
     */
    private String cp_order_id = "";
    private String goods_id = "";
    private String goods_name = "";
    private String role_id = "";
    private String role_name = "";
    private String server_id = "";
    private String server_name = "";
    private String extendParams = "";

    public String getCp_order_id() {
        return cp_order_id;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getExtendParams() {
        return extendParams;
    }

    public void setExtendParams(String extendParams) {
        this.extendParams = extendParams;
    }
}

package com.brabevel.yysdk.bean;

/**
 * Attribution data that plugins collect for the reports: the Toutiao channel and the HMS data
 * ("" until a plugin sets them).
 */
public class DataBean {

    private static final DataBean dataBean = new DataBean();

    private String toutiao_channel = "";
    private String hms_data = "";

    public static DataBean getInstance() {
        return dataBean;
    }

    public String getToutiao_channel() {
        return toutiao_channel;
    }

    public void setToutiao_channel(String toutiao_channel) {
        this.toutiao_channel = toutiao_channel;
    }

    public String getHms_data() {
        return hms_data;
    }

    public void setHms_data(String hms_data) {
        this.hms_data = hms_data;
    }
}

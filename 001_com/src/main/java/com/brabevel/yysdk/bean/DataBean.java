package com.brabevel.yysdk.bean;

/**
 * Attribution data for the reports: the Toutiao channel and the HMS data (no plugin of this
 * build collects them, so both stay "").
 */
public class DataBean {

    private static final DataBean dataBean = new DataBean();

    private final String toutiao_channel = "";
    private final String hms_data = "";

    public static DataBean getInstance() {
        return dataBean;
    }

    public String getToutiao_channel() {
        return toutiao_channel;
    }

    public String getHms_data() {
        return hms_data;
    }
}

/*
 * Gson fills these fields by name from initSDK's data, so each field name must match its JSON key
 * exactly; a key that is missing leaves its field null.
 */
package com.ellaro.plugin.core.data;

/**
 * The app-init answer's data: the server addresses that ApiConstant.initAPI builds its URLs from.
 */
public class InItResult {
    private String api_url;
    private String pay_url;
    private String refer_url;
    private String h5_url;
    private String privacy_url;
    private String customer_url;

    public String getApi_url() {
        return api_url;
    }

    public String getPay_url() {
        return pay_url;
    }

    public String getRefer_url() {
        return refer_url;
    }

    public String getH5_url() {
        return h5_url;
    }

    public String getPrivacy_url() {
        return privacy_url;
    }

    public String getCustomer_url() {
        return customer_url;
    }
}

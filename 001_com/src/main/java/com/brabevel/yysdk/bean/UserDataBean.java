/*
 * Models the data part of a server answer as one flat bean whose fields use the server's
 * snake_case names. Each request fills only the subset it returns and leaves the rest at Java
 * defaults: null for objects, 0 for ints. The popup field nests another UserDataBean, from which
 * popup_type and content are read. The two-argument constructor builds a local error value that
 * holds only a code and a message.
 */
package com.brabevel.yysdk.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The data part of a server answer (read by Gson under the server's field names); for an error the
 * code and message. Which fields are set depends on the request.
 */
public class UserDataBean {

    /**
     * code and message are the two fields the error constructor sets. An int missing from an
     * answer reads as 0, so 0 cannot be told apart from absent.
     */
    private int code;
    private String message;
    // 游戏配置: 日志开关, 协议, 悬浮窗列表, 弹窗配置 (after_login, level: 弹窗id)
    private int debug;
    private String protocol;
    private ArrayList<FloatWindowDataBean> float_window;
    /**
     * getPopup returns null when the answer has no popup, so it must be checked before reading
     * popup_type or content from it.
     */
    private UserDataBean popup;
    private ArrayList<String> after_login;
    /**
     * Holds popup ids for level triggers, alongside after_login; each list is null, not empty,
     * when the answer omits it.
     */
    private ArrayList<String> level;
    // 弹窗
    private String popup_type;
    private String content;
    // 用户
    private String uid;
    private String name;
    private String password;
    private String access_token;
    private String mobile;
    private int is_id_card;
    private int is_real_name;
    private String unique_code;
    // 订单与支付
    private String order_id;
    private String goods_id;
    private String goods_name;
    private String pay_amount;
    private String discount;
    private String pay_domain;
    private String url;
    /**
     * The three pay type groups are separate lists of PayTypeBean, and each is null when the
     * answer does not include it.
     */
    private List<PayTypeBean> pay_type;
    private List<PayTypeBean> pay_code_type;
    private List<PayTypeBean> integral_type;
    private int status;

    /**
     * A no-argument constructor for deserialization; every field keeps its default until filled.
     */
    public UserDataBean() {
    }

    public UserDataBean(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getDebug() {
        return debug;
    }

    public String getProtocol() {
        return protocol;
    }

    public ArrayList<FloatWindowDataBean> getFloat_window() {
        return float_window;
    }

    public UserDataBean getPopup() {
        return popup;
    }

    public ArrayList<String> getAfter_login() {
        return after_login;
    }

    public ArrayList<String> getLevel() {
        return level;
    }

    public String getPopup_type() {
        return popup_type;
    }

    public String getContent() {
        return content;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getMobile() {
        return mobile;
    }

    public int getIs_id_card() {
        return is_id_card;
    }

    public int getIs_real_name() {
        return is_real_name;
    }

    public String getUnique_code() {
        return unique_code;
    }

    public int getStatus() {
        return status;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    /**
     * goods_id is the only field with a setter, so callers can overwrite it after the bean was
     * read.
     */
    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public String getDiscount() {
        return discount;
    }

    public String getPay_domain() {
        return pay_domain;
    }

    public String getUrl() {
        return url;
    }

    public List<PayTypeBean> getPay_type() {
        return pay_type;
    }

    public List<PayTypeBean> getPay_code_type() {
        return pay_code_type;
    }

    public List<PayTypeBean> getIntegral_type() {
        return integral_type;
    }

    @Override
    public String toString() {
        // Only some fields are printed; password, access_token, mobile and the pay lists are left
        // out of the text.
        return "UserDataBean{code=" + code + ", message='" + message + "', debug=" + debug
                + ", uid='" + uid + "', name='" + name + "', order_id='" + order_id + "', goods_id='" + goods_id + "', url='" + url + "'}";
    }
}

package com.brabevel.yysdk.bean;

/**
 * One way to pay offered by the server: its name, icon, type, action and host, and for the
 * platform currency the balance (integral).
 */
public class PayTypeBean {

    private String name;
    private String pic;
    private String type;
    private String action;
    private String host;
    private String integral;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public String getType() {
        return type;
    }

    public String getAction() {
        return action;
    }

    public String getHost() {
        return host;
    }

    public String getIntegral() {
        return integral;
    }
}

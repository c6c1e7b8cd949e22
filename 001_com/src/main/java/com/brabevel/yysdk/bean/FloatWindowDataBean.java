package com.brabevel.yysdk.bean;

/**
 * One entry of the float window's list: its name, the page it opens, the value shown next to it
 * and its icon (an image URL or a resource id).
 */
public class FloatWindowDataBean {

    private String name;
    private String url;
    private String value;
    private String img;

    public FloatWindowDataBean(String name, String url, String value, String img) {
        this.name = name;
        this.url = url;
        this.value = value;
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getValue() {
        return value;
    }

    public String getImg() {
        return img;
    }

    @Override
    public String toString() {
        return "FloatWindowDataBean{name='" + name + "', url='" + url + "', value='" + value + "', img='" + img + "'}";
    }
}

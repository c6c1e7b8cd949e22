package com.brabevel.yysdk.bean;

/**
 * One entry of the error/event log: what happened, with its code and time.
 */
public class ErrorDataBean {

    private int code;
    private String message;
    private long time;

    public ErrorDataBean(int code, String message, long time) {
        this.code = code;
        this.message = message;
        this.time = time;
    }
}

/*
 * Holds one server response: two text fields, two numeric codes and an optional UserDataBean
 * payload, with plain getters and setters and no checks. Unset ints read as 0 and unset references
 * as null; toString prints all five fields, rendering data through its own toString or as "null".
 */
package com.brabevel.yysdk.bean;

public class CallbackDataBean {

    private String message_code;
    private String message;
    private int code;
    private int status_code;
    private UserDataBean data;


    public int getCode() {
        return code;
    }

    public UserDataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getMessage_code() {
        return message_code;
    }

    public int getStatus_code() {
        return status_code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(UserDataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessage_code(String message_code) {
        this.message_code = message_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    @Override
    public String toString() {
        return "CallbackDataBean{" +
                "message_code='" + message_code + '\'' +
                ", message='" + message + '\'' +
                ", code=" + code +
                ", status_code=" + status_code +
                ", data=" + data +
                '}';
    }
}

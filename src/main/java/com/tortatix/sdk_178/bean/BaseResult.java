/*
 * Generic response envelope that Gson fills from the keys code, msg and result, with T as the type
 * the result payload is converted to.
 */
package com.tortatix.sdk_178.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResult<T> {

    /**
     * A new instance starts at 1, and so does one built from JSON that has no code key.
     */
    @SerializedName("code")
    @Expose
    protected int code = 1;

    @SerializedName("msg")
    @Expose
    protected String msg;

    @SerializedName("result")
    @Expose
    protected T result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "BaseResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", result=" + result +
                '}';
    }
}

package com.tortatix.sdk_178.pay.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response wrapper filled by Gson. code stays 1 when the response omits it, and the payload is
 * read from the JSON key "restult" exactly as spelled there.
 */
public class BaseResult<T extends Object> {

    /**
     * 请求返回状态值
     */
    @Expose
    protected int code = 1;

    /**
     * 错误信息
     */
    @Expose
    protected String msg;

    /**
     * 请求返回的数据
     */
    @Expose
    @SerializedName("restult")
    protected T result;

    /**
     * 返回的结果数量
     */
    @Expose
    protected int count;

    /**
     * @return the code
     */
    public int getCode() {
        return code;
    }

    /**
     * @param code the code to set
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * @param result the result to set
     */
    public void setResult(T result) {
        this.result = result;
    }

    /**
     * @param msg the msg to set
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * @param count the count to set
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * @return the result
     */
    public T getResult() {
        // This is null when the response carried no "restult" field.
        return result;
    }

    /**
     * @return the count
     */
    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        return "BaseResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", result=" + result +
                ", count=" + count +
                '}';
    }
}

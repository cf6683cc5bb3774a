/*
 * Holds a message, a list of GoodBean and five version strings, each behind a getter and setter
 * that store and return values as given.
 */
package com.business.vo;

import com.business.bean.GoodBean;

import java.util.List;

public class ResponseListVO {

    private String msg;
    /**
     * setIndex stores the caller's list itself and getIndex returns that same list, so changes
     * through either reference show in both; it is null until set.
     */
    private List<GoodBean> index;
    /**
     * Version values are kept as text; comparing them as numbers needs parsing by the caller.
     */
    private String low_ver;
    private String android_new_ver;
    private String android_low_ver;
    private String ios_new_ver;
    private String ios_low_ver;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<GoodBean> getIndex() {
        return index;
    }

    public void setIndex(List<GoodBean> index) {
        this.index = index;
    }

    public String getLow_ver() {
        return low_ver;
    }

    public void setLow_ver(String low_ver) {
        this.low_ver = low_ver;
    }

    public String getAndroid_new_ver() {
        return android_new_ver;
    }

    public void setAndroid_new_ver(String android_new_ver) {
        this.android_new_ver = android_new_ver;
    }

    public String getAndroid_low_ver() {
        return android_low_ver;
    }

    public void setAndroid_low_ver(String android_low_ver) {
        this.android_low_ver = android_low_ver;
    }

    public String getIos_new_ver() {
        return ios_new_ver;
    }

    public void setIos_new_ver(String ios_new_ver) {
        this.ios_new_ver = ios_new_ver;
    }

    public String getIos_low_ver() {
        return ios_low_ver;
    }

    public void setIos_low_ver(String ios_low_ver) {
        this.ios_low_ver = ios_low_ver;
    }
}

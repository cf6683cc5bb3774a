/*
 * Holds one order's summary strings together with two lists, one of LogisticsBean entries and one
 * of AddPicBean images; getters return the stored lists themselves, and both stay null until their
 * setters run.
 */
package com.business.bean;

import java.util.List;

public class ResponseLogisticsBean {
    /**
     * dianming : 零食专卖店
     * dingdanleixing : 代发全款
     * dingdanjine : 45.00
     * shifoujiezhang : 0
     */
    private String dingdanleixing;
    /**
     * Two-decimal amount text, such as 45.00, left unparsed; compare or sum only after converting
     * it to a number.
     */
    private String dingdanjine;
    /**
     * A flag kept as text, 0 in the sample; the class neither restricts nor converts it, so check
     * it with equals on a string literal.
     */
    private String shifoujiezhang;
    private String dianming;
    //物流信息
    private List<LogisticsBean> pifa_statuslst;
    //签名图片
    private List<AddPicBean> qianmingzplst;

    public List<AddPicBean> getQianmingzplst() {
        return qianmingzplst;
    }

    public void setQianmingzplst(List<AddPicBean> qianmingzplst) {
        this.qianmingzplst = qianmingzplst;
    }

    public List<LogisticsBean> getPifa_statuslst() {
        return pifa_statuslst;
    }

    public void setPifa_statuslst(List<LogisticsBean> pifa_statuslst) {
        this.pifa_statuslst = pifa_statuslst;
    }

    public String getDianming() {
        return dianming;
    }

    public void setDianming(String dianming) {
        this.dianming = dianming;
    }

    public String getDingdanleixing() {
        return dingdanleixing;
    }

    public void setDingdanleixing(String dingdanleixing) {
        this.dingdanleixing = dingdanleixing;
    }

    public String getDingdanjine() {
        return dingdanjine;
    }

    public void setDingdanjine(String dingdanjine) {
        this.dingdanjine = dingdanjine;
    }

    public String getShifoujiezhang() {
        return shifoujiezhang;
    }

    public void setShifoujiezhang(String shifoujiezhang) {
        this.shifoujiezhang = shifoujiezhang;
    }
}

/*
 * Carries the detail of one payment slip: shop, amount, slip type, returned-goods amount, creation
 * time, issuer and discount, plus three lists of PayListBean for IOUs, returns and payment
 * methods. Every amount and time is kept as text and nothing here parses or checks it, so callers
 * must convert and validate values themselves.
 */
package com.business.bean;

import java.util.List;

/**
 * 收款单详情
 */
public class ResponsePayDetailBean {

    /**
     * 店名
     */
    private String dianming;

    /**
     * 金额
     */
    private String jine;
    /**
     * 单据类型
     */
    private String danjuleixing;
    /**
     * 退货金额
     */
    private String tuihuojine;
    /**
     * 开单时间
     */
    private String createtime;
    /**
     * 开单人
     */
    private String kaidanren;

    /**
     * 优惠金额
     */
    private String youhui;

    /**
     * 欠条列表
     */
    private List<PayListBean> qiantiaolst;

    /**
     * 退货列表
     */
    private List<PayListBean> tuihuolst;

    /**
     * 支付方式列表（各种不同的支付方式列表）
     */
    private List<PayListBean> zhifulst;

    public String getDianming() {
        return dianming;
    }

    public void setDianming(String dianming) {
        this.dianming = dianming;
    }

    public String getJine() {
        return jine;
    }

    public void setJine(String jine) {
        this.jine = jine;
    }

    public String getDanjuleixing() {
        return danjuleixing;
    }

    public void setDanjuleixing(String danjuleixing) {
        this.danjuleixing = danjuleixing;
    }

    public String getTuihuojine() {
        return tuihuojine;
    }

    public void setTuihuojine(String tuihuojine) {
        this.tuihuojine = tuihuojine;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getKaidanren() {
        return kaidanren;
    }

    public void setKaidanren(String kaidanren) {
        this.kaidanren = kaidanren;
    }

    /**
     * Each of the three lists stays null until its setter runs, so callers must check for null
     * before iterating over qiantiaolst, tuihuolst or zhifulst.
     */
    public List<PayListBean> getQiantiaolst() {
        return qiantiaolst;
    }

    /**
     * The list reference is stored as passed, so later changes the caller makes to that list show
     * through this getter.
     */
    public void setQiantiaolst(List<PayListBean> qiantiaolst) {
        this.qiantiaolst = qiantiaolst;
    }

    public List<PayListBean> getTuihuolst() {
        return tuihuolst;
    }

    public void setTuihuolst(List<PayListBean> tuihuolst) {
        this.tuihuolst = tuihuolst;
    }

    public List<PayListBean> getZhifulst() {
        return zhifulst;
    }

    public void setZhifulst(List<PayListBean> zhifulst) {
        this.zhifulst = zhifulst;
    }

    /**
     * The discount is text like every other amount here; it is not combined with jine or
     * tuihuojine anywhere in this class.
     */
    public String getYouhui() {
        return youhui;
    }

    public void setYouhui(String youhui) {
        this.youhui = youhui;
    }
}

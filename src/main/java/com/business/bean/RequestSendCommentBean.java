/*
 * Carries a comment submission: a process id, a float star rating, text, per-product entries and
 * an anonymity flag, each stored and returned unchanged by its getter/setter pair with no checks.
 */
package com.business.bean;

import java.util.List;

public class RequestSendCommentBean {

    private String guid_lc;//step流程id
    private float dingdanxingji;//订单星级
    private String dingdanpingjia;//订单评价
    private List<OrderManagerGoodBean> productpingjialst;//商品id和内容
    /**
     * As a primitive int this reads 0 until set, which its legend maps to not anonymous; the
     * setter accepts any int, not only 0 or 1.
     */
    private int nimingpingjia;//匿名评价 0否 1是

    public String getGuid_lc() {
        return guid_lc;
    }

    public void setGuid_lc(String guid_lc) {
        this.guid_lc = guid_lc;
    }

    public float getDingdanxingji() {
        return dingdanxingji;
    }

    public void setDingdanxingji(float dingdanxingji) {
        this.dingdanxingji = dingdanxingji;
    }

    public String getDingdanpingjia() {
        return dingdanpingjia;
    }

    public void setDingdanpingjia(String dingdanpingjia) {
        this.dingdanpingjia = dingdanpingjia;
    }

    public List<OrderManagerGoodBean> getProductpingjialst() {
        return productpingjialst;
    }

    public void setProductpingjialst(List<OrderManagerGoodBean> productpingjialst) {
        this.productpingjialst = productpingjialst;
    }

    public int getNimingpingjia() {
        return nimingpingjia;
    }

    public void setNimingpingjia(int nimingpingjia) {
        this.nimingpingjia = nimingpingjia;
    }
}

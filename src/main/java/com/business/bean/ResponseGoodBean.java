/*
 * Holds a list of GoodBean items with two string values; each getter returns what its setter
 * stored, and the list is passed by reference, so edits through either side show in both.
 */
package com.business.bean;

import java.util.List;

public class ResponseGoodBean {
    private String yeshu;
    private String gouwucheshuliang;
    private List<GoodBean> productddg;

    public String getYeshu() {
        return yeshu;
    }

    public void setYeshu(String yeshu) {
        this.yeshu = yeshu;
    }

    public String getGouwucheshuliang() {
        return gouwucheshuliang;
    }

    public void setGouwucheshuliang(String gouwucheshuliang) {
        this.gouwucheshuliang = gouwucheshuliang;
    }

    public List<GoodBean> getProductddg() {
        return productddg;
    }

    public void setProductddg(List<GoodBean> productddg) {
        this.productddg = productddg;
    }
}

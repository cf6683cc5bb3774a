/*
 * Holds one member of a distribution order: a name and the shouji string, both unchecked text.
 */
package com.business.bean;

/**
 * 配货单成员
 */
public class ResponsePeiHuoBean {


    private String name;
    private String shouji;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShouji() {
        return shouji;
    }

    public void setShouji(String shouji) {
        this.shouji = shouji;
    }
}

/*
 * Holds one product record as a plain mutable bean: each field is private and reached through a
 * getter and setter that store or return the value as given, with no checks, defaults or
 * conversion. Apart from kuan, gao, the boolean flags and the two lists, every field is a String,
 * so any parsing or arithmetic on prices, counts or quantities belongs to the caller. Fields never
 * set stay null, or false and 0 for the primitives. Instances are Serializable and can be passed
 * wherever a SearchBean is expected.
 */
package com.business.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品bean
 */
public class GoodBean implements Serializable, SearchBean {
    /**
     * No serialVersionUID is declared, so the JVM computes one from the class shape; adding,
     * removing or retyping any field changes it, and instances serialized before the change will
     * no longer deserialize.
     */
    private String danwei; // 计量单位
    private String juli; // 距离
    private String xiangliang;
    private String HangHao;
    private String ZongJiLuShu;
    private String name; // 商品名字
    /**
     * price, jiage and xiaoshoujia are stored independently; no setter copies one into another, so
     * a caller that needs them to agree must set each.
     */
    private String price; // 商品价格
    private String mulu; // 目录
    private String file_name; // 文件名
    private String company; // 公司名
    private String imageUrl; // 图片url
    private String guid_product;// product_guid
    private String pinming;
    private String guige;
    private String kucun;
    private String xiaoshoujia;
    private String jiage;// 价格
    private String jibendanwei;// 基本单位
    private String product_status;
    private String xiaoliang;// 销量
    /**
     * kuan and gao are the only int fields and read as 0 until set, unlike the String fields,
     * which read as null.
     */
    private int kuan;
    private int gao;
    private String yuexiaoliang;// 月销量
    private String changyongdanwei;// 常用单位
    /**
     * Kept apart from changyongdanweizheheliang; the bean never derives either one from the other
     * or from the unit fields.
     */
    private String zheheliang;// 常用单位折合量
    /**
     * Stored as given; nothing here checks that it matches danwei, jibendanwei, changyongdanwei or
     * any entry of productdanweilst.
     */
    private String selectedUnit; // 选中的单位
    private String fubiaoti;// 副标题
    /**
     * Both lists are held by reference: setters keep the caller's list and getters return that
     * same object, so edits made on either side show through the bean. Serializing the bean also
     * serializes these lists, which succeeds only if their elements are Serializable; otherwise
     * ObjectOutputStream throws NotSerializableException.
     */
    private List<GoodPicBean> productpiclst;
    private boolean isshoucang;
    private List<Unit> productdanweilst;
    private String changyongdanweizheheliang;
    private String guid_customer;//商户用户guid
    /**
     * checked and expand are not transient, so their current values travel with the bean when it
     * is serialized.
     */
    private boolean checked;  // 选中状态
    private boolean expand;   // 展开状态

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMulu() {
        return mulu;
    }

    public void setMulu(String mulu) {
        this.mulu = mulu;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getGuid_product() {
        return guid_product;
    }

    public void setGuid_product(String guid_product) {
        this.guid_product = guid_product;
    }

    public String getDanwei() {
        return danwei;
    }

    public void setDanwei(String danwei) {
        this.danwei = danwei;
    }

    public String getJuli() {
        return juli;
    }

    public void setJuli(String juli) {
        this.juli = juli;
    }

    public String getXiangliang() {
        return xiangliang;
    }

    public void setXiangliang(String xiangliang) {
        this.xiangliang = xiangliang;
    }

    public String getHangHao() {
        return HangHao;
    }

    /**
     * The parameter differs from the field HangHao only in case, so the bare assignment writes the
     * field; naming the parameter HangHao would make it assign to itself.
     */
    public void setHangHao(String hangHao) {
        HangHao = hangHao;
    }

    public String getZongJiLuShu() {
        return ZongJiLuShu;
    }

    /**
     * Same case-only difference as setHangHao: the assignment targets the field ZongJiLuShu.
     */
    public void setZongJiLuShu(String zongJiLuShu) {
        ZongJiLuShu = zongJiLuShu;
    }

    public String getSelectedUnit() {
        return selectedUnit;
    }

    public void setSelectedUnit(String selectedUnit) {
        this.selectedUnit = selectedUnit;
    }

    public String getProduct_status() {
        return product_status;
    }

    public void setProduct_status(String product_status) {
        this.product_status = product_status;
    }

    public int getKuan() {
        return kuan;
    }

    public void setKuan(int kuan) {
        this.kuan = kuan;
    }

    public int getGao() {
        return gao;
    }

    public void setGao(int gao) {
        this.gao = gao;
    }

    public String getPinming() {
        return pinming;
    }

    public void setPinming(String pinming) {
        this.pinming = pinming;
    }

    public String getGuige() {
        return guige;
    }

    public void setGuige(String guige) {
        this.guige = guige;
    }

    public String getKucun() {
        return kucun;
    }

    public void setKucun(String kucun) {
        this.kucun = kucun;
    }


    public List<GoodPicBean> getProductpiclst() {
        return productpiclst;
    }

    public void setProductpiclst(List<GoodPicBean> productpiclst) {
        this.productpiclst = productpiclst;
    }

    public String getJiage() {
        return jiage;
    }

    public void setJiage(String jiage) {
        this.jiage = jiage;
    }

    public String getJibendanwei() {
        return jibendanwei;
    }

    public void setJibendanwei(String jibendanwei) {
        this.jibendanwei = jibendanwei;
    }

    public String getChangyongdanwei() {
        return changyongdanwei;
    }

    public void setChangyongdanwei(String changyongdanwei) {
        this.changyongdanwei = changyongdanwei;
    }

    public String getZheheliang() {
        return zheheliang;
    }

    public void setZheheliang(String zheheliang) {
        this.zheheliang = zheheliang;
    }

    public String getXiaoshoujia() {
        return xiaoshoujia;
    }

    public void setXiaoshoujia(String xiaoshoujia) {
        this.xiaoshoujia = xiaoshoujia;
    }

    public String getFubiaoti() {
        return fubiaoti;
    }

    public void setFubiaoti(String fubiaoti) {
        this.fubiaoti = fubiaoti;
    }

    public String getGuid_customer() {
        return guid_customer;
    }

    public void setGuid_customer(String guid_customer) {
        this.guid_customer = guid_customer;
    }

	public String getXiaoliang() {
		return xiaoliang;
	}

	public void setXiaoliang(String xiaoliang) {
		this.xiaoliang = xiaoliang;
	}

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public String getYuexiaoliang() {
        return yuexiaoliang;
    }

    public void setYuexiaoliang(String yuexiaoliang) {
        this.yuexiaoliang = yuexiaoliang;
    }

    public boolean isshoucang() {
        return isshoucang;
    }

    public void setIsshoucang(boolean isshoucang) {
        this.isshoucang = isshoucang;
    }

    public List<Unit> getProductdanweilst() {
        return productdanweilst;
    }

    public void setProductdanweilst(List<Unit> productdanweilst) {
        this.productdanweilst = productdanweilst;
    }

    public String getChangyongdanweizheheliang() {
        return changyongdanweizheheliang;
    }

    public void setChangyongdanweizheheliang(String changyongdanweizheheliang) {
        this.changyongdanweizheheliang = changyongdanweizheheliang;
    }

}

/*
 * Holds the full detail of one product as a mutable Serializable bean whose accessors store and
 * return values unchanged, with no validation. Besides scalar fields it carries lists of PicBean,
 * MessageBean, UnitBean, GoodPicBean and Unit entries, all kept by reference. Several fields
 * overlap in meaning or name without being linked, such as Price, jiage and xiaoshoujia, Favorite
 * and isshoucang, or XiangLiang and xiangliang, so each must be set on its own.
 */
package com.business.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情
 * 
 */
public class GoodDetailBean implements Serializable {

	
	/**
	 * No serialVersionUID is declared, so any change to the field list alters the computed one and
	 * older serialized instances will no longer deserialize.
	 */
	private String guid_product;
	/**
	 * Title, Body, Price and the other capitalized fields are assigned in their setters without
	 * this; that works only because each parameter differs from its field in case.
	 */
	private String Title;
	private String Body;
	private String Price;
	private String Danwei;
	private String XiangLiang;
	private String CompanyName;
	private String CompanyTel;
	/**
	 * Favorite and isshoucang are separate flags, both false by default; setting one leaves the
	 * other untouched.
	 */
	private boolean Favorite;
	private String Address;
	/**
	 * ProductCount is a String like the other counts, so callers must parse it before comparing or
	 * summing.
	 */
	private String ProductCount;//商品数量
	private String ZongXiaoLiang;//销量
	private String guid_company;
	private String pinming;
	private String guige;
	private String kucun;
	/**
	 * jiage is not derived from Price or from zheheliang; each comes only from its own setter.
	 */
	private String jiage;
	private String zheheliang;
	private String xiaoshoujia;
	private String fubiaoti;
	/**
	 * Differs from XiangLiang only in case, so it is a second field with its own getXiangliang and
	 * setXiangliang; the two are never synchronized.
	 */
	private String xiangliang;
	/**
	 * xiaoliang and ZongXiaoLiang are likewise independent strings.
	 */
	private String xiaoliang;
	private String product_status;
	private String jibendanwei;// 基本单位
	private String changyongdanwei;// 常用单位
	/**
	 * The list setters keep the caller's list and getters hand back that same object, so later
	 * edits to it show through the bean, and serialization succeeds only if the elements are
	 * Serializable.
	 */
	private List<PicBean> dt_pic;
	/**
	 * MessageBean is itself Serializable, so this list serializes as long as the list
	 * implementation does.
	 */
	private List<MessageBean> dt_bbs;
	private List<UnitBean> dt_danwei;
	private List<GoodPicBean> productpiclst;
	private List<Unit> productdanweilst;
	private boolean isshoucang;
	private String changyongdanweizheheliang;
	private String jianjie;
	
	public List<PicBean> getDt_pic() {
		return dt_pic;
	}
	public void setDt_pic(List<PicBean> dt_pic) {
		this.dt_pic = dt_pic;
	}
	public List<MessageBean> getDt_bbs() {
		return dt_bbs;
	}
	public void setDt_bbs(List<MessageBean> dt_bbs) {
		this.dt_bbs = dt_bbs;
	}
	public List<UnitBean> getDt_danwei() {
		return dt_danwei;
	}
	public void setDt_danwei(List<UnitBean> dt_danwei) {
		this.dt_danwei = dt_danwei;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getBody() {
		return Body;
	}
	public void setBody(String body) {
		Body = body;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public String getDanwei() {
		return Danwei;
	}
	public void setDanwei(String danwei) {
		Danwei = danwei;
	}
	public String getXiangLiang() {
		return XiangLiang;
	}
	public void setXiangLiang(String xiangLiang) {
		XiangLiang = xiangLiang;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	public String getCompanyTel() {
		return CompanyTel;
	}
	public void setCompanyTel(String companyTel) {
		CompanyTel = companyTel;
	}
	public boolean isFavorite() {
		return Favorite;
	}
	public void setFavorite(boolean favorite) {
		Favorite = favorite;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getProductCount() {
		return ProductCount;
	}
	public void setProductCount(String productCount) {
		ProductCount = productCount;
	}
	public String getZongXiaoLiang() {
		return ZongXiaoLiang;
	}
	public void setZongXiaoLiang(String zongXiaoLiang) {
		ZongXiaoLiang = zongXiaoLiang;
	}
	public String getGuid_company() {
		return guid_company;
	}
	public void setGuid_company(String guid_company) {
		this.guid_company = guid_company;
	}
	public String getProduct_status() {
		return product_status;
	}
	public void setProduct_status(String product_status) {
		this.product_status = product_status;
	}
	public String getGuid_product() {
		return guid_product;
	}
	public void setGuid_product(String guid_product) {
		this.guid_product = guid_product;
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
	public String getXiangliang() {
		return xiangliang;
	}
	public void setXiangliang(String xiangliang) {
		this.xiangliang = xiangliang;
	}
	public String getXiaoliang() {
		return xiaoliang;
	}
	public void setXiaoliang(String xiaoliang) {
		this.xiaoliang = xiaoliang;
	}
	public String getJianjie() {
		return jianjie;
	}
	public void setJianjie(String jianjie) {
		this.jianjie = jianjie;
	}
	public List<GoodPicBean> getProductpiclst() {
		return productpiclst;
	}
	public void setProductpiclst(List<GoodPicBean> productpiclst) {
		this.productpiclst = productpiclst;
	}
	public List<Unit> getProductdanweilst() {
		return productdanweilst;
	}
	public void setProductdanweilst(List<Unit> productdanweilst) {
		this.productdanweilst = productdanweilst;
	}
	public boolean isshoucang() {
		return isshoucang;
	}
	public void setIsshoucang(boolean isshoucang) {
		this.isshoucang = isshoucang;
	}
	public String getChangyongdanweizheheliang() {
		return changyongdanweizheheliang;
	}
	public void setChangyongdanweizheheliang(String changyongdanweizheheliang) {
		this.changyongdanweizheheliang = changyongdanweizheheliang;
	}
	
}

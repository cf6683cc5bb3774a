/*
 * Holds one product listing as a flat set of values, nearly all of them strings, plus a list of
 * AddPicBean pictures and a long countdown. Every field is private and reached only through its
 * own getter/setter pair, which pass values through with no parsing, validation or defaulting. The
 * class implements Serializable without declaring a serialVersionUID, so Java derives that id from
 * the class shape. Adding or removing a field or accessor therefore changes the id and makes
 * copies serialized earlier fail to load.
 */
package com.business.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The sample block inside lists keys matching most fields; pinhuojia, yingtuijine and every field
 * from jinXingStatus onward have no sample entry.
 */
public class ResponseBaoPinBean implements Serializable {
    /**
     * productName : 芬达
     * brand : 可口可乐
     * sellCity : 北京市市辖区
     * serviceProviderN : 示例卖家
     * serviceProviderA : 南京市雨花台区
     * serviceProviderP : 10000
     * allocationQuota : 5000
     * price : 0.00
     * commodityPrice : 120.00
     * productionDate : 2018-05-01
     * bond : 30.00
     * carton : 20.00
     * minPrice : 0.00
     * warehouseCloseDate : 2017-12-31
     * shelfLife : 2018-07-01
     * availableSellNum : 6000
     * pshListGuid : aeff5db7-6a00-4e98-a65d-62e630845748
     * qualityType : 1
     * stopSellDate : 2017-12-20 9:20:00
     * countDown : 16685000
     * numberOfSpells : 4
     * wholesalePrice : 40.00
     * guidUser : 64bc4431-916b-4450-88af-fc3586400522
     * payStatus : 0
     * maxPrice : 0.00
     * pshGuid : 821d008e-8f82-4431-8a8b-30d9a6d783dd
     * briefIntroduction : 这是一台6g的芬达
     * numberSoldde : 698
     * createTime : 2017-12-14 12:31:54
     * obj : [{"picGuid":"bc7f88bc-e77c-4d23-863d-a8b556c0f5eb","picName":"11.png"},{"picGuid":"c811ffcb-8305-40ab-bc95-2a22b0fc7ade","picName":"22.png"}]
     */

    //拼货价
    private String pinhuojia;

    //应退金额
    private String yingtuijine;
    //商品名
    private String productName;
    //商品品牌
    private String brand;
    //商品所在城市
    private String sellCity;
    //卖家名称
    private String serviceProviderN;
    //卖家地址
    private String serviceProviderA;
    //卖家手机号
    private String serviceProviderP;
    //配额
    private String allocationQuota;
    //自营价
    private String price;
    //单品价格
    private String commodityPrice;
    //生产日期
    private String productionDate;
    //保证金
    private String bond;
    //每件箱数
    private String carton;
    //拼货价
    private String minPrice;
    //入库日期
    private String warehouseCloseDate;
    //保质期
    private String shelfLife;
    //可售数量
    private String availableSellNum;
    //批发单号
    private String pshListGuid;
    //货源类型 0-代发货源 1-寄售货源
    private String qualityType;
    //售卖截止日期
    private String stopSellDate;
    //倒计时
    private long countDown;
    /**
     * Kept as a String like the other counts, so the sample value 4 reaches callers as text and
     * needs parsing before any arithmetic.
     */
    private String numberOfSpells;
    //批发价
    private String wholesalePrice;
    //用户
    private String guidUser;
    //付款状态 0—未付款 1-已付款
    private String payStatus;
    //拼货最高价
    private String maxPrice;
    //商品guid
    private String pshGuid;
    //商品简介
    private String briefIntroduction;
    //已卖量
    private String numberSoldde;
    //创建时间
    private String createTime;
    //图片集合
    private List<AddPicBean> obj;

    //联盟一次拼货进行状态   0 未拼货  1-未成功 2-进行中 3-成功
    private String jinXingStatus;
    //自营开始售卖时间
    private String startCreateDate;
    //自营结束售卖时间
    private String stopCreateDate;
    //可售数量
    private String mySellNum;
    //发货指南
    private String guidFahuo;
    //发货单号
    private String guidPshList;
    //商品相关guid
    private String getPshListInfo;
    //拼货类型 0-自营 1-拼货
    private String goodMoney;
    //发起拼货数量
    private String faNum;
    //支付价格
    private	String payPrice;
    //项保证金
    private	String xiangbaozhengjin;
    //订单guid_addid
    private	String guid_addid;
    //寄售开始时间
    private	String startsellDate;
    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSellCity() {
        return sellCity;
    }

    public void setSellCity(String sellCity) {
        this.sellCity = sellCity;
    }

    public String getServiceProviderN() {
        return serviceProviderN;
    }

    public void setServiceProviderN(String serviceProviderN) {
        this.serviceProviderN = serviceProviderN;
    }

    public String getServiceProviderA() {
        return serviceProviderA;
    }

    public void setServiceProviderA(String serviceProviderA) {
        this.serviceProviderA = serviceProviderA;
    }

    public String getServiceProviderP() {
        return serviceProviderP;
    }

    public void setServiceProviderP(String serviceProviderP) {
        this.serviceProviderP = serviceProviderP;
    }

    public String getAllocationQuota() {
        return allocationQuota;
    }

    public void setAllocationQuota(String allocationQuota) {
        this.allocationQuota = allocationQuota;
    }

    /**
     * Amounts here are two-decimal text such as 0.00, so compare or sum them only after parsing;
     * as strings 9.00 sorts after 10.00 because the character 9 is greater than 1.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Parsing the sample 120.00 with BigDecimal keeps the two decimals, while Double.parseDouble
     * yields 120.0 and may round other amounts.
     */
    public String getCommodityPrice() {
        return commodityPrice;
    }

    public void setCommodityPrice(String commodityPrice) {
        this.commodityPrice = commodityPrice;
    }

    public String getProductionDate() {
        return productionDate;
    }

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    public String getBond() {
        return bond;
    }

    /**
     * Nothing relates bond to any price field; the setter accepts any string, including null.
     */
    public void setBond(String bond) {
        this.bond = bond;
    }

    public String getCarton() {
        return carton;
    }

    public void setCarton(String carton) {
        this.carton = carton;
    }

    /**
     * minPrice carries the same label as pinhuojia, but the two are separate fields, so setting
     * one leaves the other unchanged.
     */
    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getWarehouseCloseDate() {
        return warehouseCloseDate;
    }

    public void setWarehouseCloseDate(String warehouseCloseDate) {
        this.warehouseCloseDate = warehouseCloseDate;
    }

    public String getShelfLife() {
        return shelfLife;
    }

    public void setShelfLife(String shelfLife) {
        this.shelfLife = shelfLife;
    }

    public String getAvailableSellNum() {
        return availableSellNum;
    }

    public void setAvailableSellNum(String availableSellNum) {
        this.availableSellNum = availableSellNum;
    }

    public String getPshListGuid() {
        return pshListGuid;
    }

    public void setPshListGuid(String pshListGuid) {
        this.pshListGuid = pshListGuid;
    }

    /**
     * The code is text, so a check reads "1".equals(getQualityType()), which also gives false
     * instead of throwing when the field is null; == on strings compares references, not contents.
     */
    public String getQualityType() {
        return qualityType;
    }

    public void setQualityType(String qualityType) {
        this.qualityType = qualityType;
    }

    public String getStopSellDate() {
        return stopSellDate;
    }

    public void setStopSellDate(String stopSellDate) {
        this.stopSellDate = stopSellDate;
    }

    /**
     * Unlike the other numeric values this is a primitive long, so an unset countdown reads 0, not
     * null, and looks the same as one that has run out; the sample value 16685000 fits easily.
     */
    public long getCountDown() {
        return countDown;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public String getNumberOfSpells() {
        return numberOfSpells;
    }

    public void setNumberOfSpells(String numberOfSpells) {
        this.numberOfSpells = numberOfSpells;
    }

    public String getWholesalePrice() {
        return wholesalePrice;
    }

    public void setWholesalePrice(String wholesalePrice) {
        this.wholesalePrice = wholesalePrice;
    }

    public String getGuidUser() {
        return guidUser;
    }

    public void setGuidUser(String guidUser) {
        this.guidUser = guidUser;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getPshGuid() {
        return pshGuid;
    }

    public void setPshGuid(String pshGuid) {
        this.pshGuid = pshGuid;
    }

    public String getBriefIntroduction() {
        return briefIntroduction;
    }

    public void setBriefIntroduction(String briefIntroduction) {
        this.briefIntroduction = briefIntroduction;
    }

    public String getNumberSoldde() {
        return numberSoldde;
    }

    public void setNumberSoldde(String numberSoldde) {
        this.numberSoldde = numberSoldde;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the stored list itself, so changes made through the returned reference show up in
     * this bean; it is null until setObj runs.
     */
    public List<AddPicBean> getObj() {
        return obj;
    }

    /**
     * Serializing the bean also writes this list, so it succeeds only when the list and every
     * element in it are serializable.
     */
    public void setObj(List<AddPicBean> obj) {
        this.obj = obj;
    }

    /**
     * Spelled yingtuijine here but yingTuiJine in ResponseBaoPinOrderBean, so the property names
     * differ in case and a name-based copy between the two classes does not match them.
     */
    public String getYingtuijine() {
        return yingtuijine;
    }

    public void setYingtuijine(String yingtuijine) {
        this.yingtuijine = yingtuijine;
    }

    public String getPinhuojia() {
        return pinhuojia;
    }

    public void setPinhuojia(String pinhuojia) {
        this.pinhuojia = pinhuojia;
    }

    /**
     * An unset status is null, not 0, so a test for the not-started code must treat null
     * separately; the setter accepts codes outside the listed 0 to 3.
     */
    public String getJinXingStatus() {
        return jinXingStatus;
    }

    public void setJinXingStatus(String jinXingStatus) {
        this.jinXingStatus = jinXingStatus;
    }

    public String getStartCreateDate() {
        return startCreateDate;
    }

    public void setStartCreateDate(String startCreateDate) {
        this.startCreateDate = startCreateDate;
    }

    public String getStopCreateDate() {
        return stopCreateDate;
    }

    public void setStopCreateDate(String stopCreateDate) {
        this.stopCreateDate = stopCreateDate;
    }

    /**
     * mySellNum and availableSellNum carry the same label but are stored apart, and neither setter
     * updates the other.
     */
    public String getMySellNum() {
        return mySellNum;
    }

    public void setMySellNum(String mySellNum) {
        this.mySellNum = mySellNum;
    }

    public String getGuidFahuo() {
        return guidFahuo;
    }

    public void setGuidFahuo(String guidFahuo) {
        this.guidFahuo = guidFahuo;
    }

    public String getGuidPshList() {
        return guidPshList;
    }

    public void setGuidPshList(String guidPshList) {
        this.guidPshList = guidPshList;
    }

    /**
     * Kept apart from bond; no code here adds or compares the two deposit values.
     */
    public String getXiangbaozhengjin() {
        return xiangbaozhengjin;
    }

    public void setXiangbaozhengjin(String xiangbaozhengjin) {
        this.xiangbaozhengjin = xiangbaozhengjin;
    }

    public String getFaNum() {
        return faNum;
    }

    public void setFaNum(String faNum) {
        this.faNum = faNum;
    }

    /**
     * Returns the type code as text, 0 or 1 when set per its field legend, null otherwise; the
     * setter does not restrict it.
     */
    public String getGoodMoney() {
        return goodMoney;
    }

    public void setGoodMoney(String goodMoney) {
        this.goodMoney = goodMoney;
    }

    /**
     * The field itself is named getPshListInfo, so its accessors repeat the prefix as
     * getGetPshListInfo and setGetPshListInfo.
     */
    public String getGetPshListInfo() {
        return getPshListInfo;
    }

    public void setGetPshListInfo(String getPshListInfo) {
        this.getPshListInfo = getPshListInfo;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getGuid_addid() {
        return guid_addid;
    }

    public void setGuid_addid(String guid_addid) {
        this.guid_addid = guid_addid;
    }

    /**
     * Date and time values in this bean stay raw text; the sample mixes plain dates with date-time
     * values, and stopSellDate even uses a one-digit hour, so any parsing must accept those forms.
     */
    public String getStartsellDate() {
        return startsellDate;
    }

    public void setStartsellDate(String startsellDate) {
        this.startsellDate = startsellDate;
    }
}

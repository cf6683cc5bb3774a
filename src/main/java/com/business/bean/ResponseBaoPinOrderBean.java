/*
 * Holds one order view for a product: product, shop and contact details, prices, status codes,
 * pickup data, a countdown and a list of AddPicBean pictures. Every value except the picture list
 * is a string, passed through unchanged by private-field getter/setter pairs with no checks. The
 * class implements Serializable without a serialVersionUID, so changing its fields or accessors
 * changes the derived id and stops earlier serialized copies from loading. Serialization also
 * needs every picture in the list to be serializable.
 */
package com.business.bean;

import java.io.Serializable;
import java.util.List;

public class ResponseBaoPinOrderBean implements Serializable {
    //商品名
    private String productName;
    //商品品牌
    private String brand;
    //批发单号
    private String billsGuid;
    //每件箱数
    private String numberBoxes;
    //保证金
    private String bond;
    //每件箱数
    private String carton;
    //自营价
    private	String price;
    //最小起订量
    private	String miniNum;
    //店铺名称
    private	String shopName;
    //联系人
    private	String nickName;
    //联系电话
    private	String phone;
    // 图片集合
    private	List<AddPicBean> obj;
    //保质期
    private	String shelfLife;
    //一次拼货最高价
    private	String maxPprice;
    //一次拼货最低价
    private	String minPrice;
    //落地人手机
    private	String luodiphone;
    //落地人名称
    private	String luodiName;
    //落地人地址
    private	String luodiAddress;
    //售卖开始时间
    private	String startCreateDate;
    //售卖结束时间
    private	String stopCreateDate;
    //提取码
    private	String tiQuCode;
    //提货状态 0—已预定（未付款），1—正常（已付款）， 2—已提货
    private	String tiQuStatus;
    //商品guid
    private	String pshGuid;
    //拼货进行状态   0 未拼货  1-未成功 2-进行中 3-成功
    private	String jinxingStatus;
    //付款状态 0—未付款 1-已付款
    private	String payStatus;
    //项目进行流程信息
    private	String liuChengInfoF;
    //一次拼货简介
    private	String briefIntro;
    //单价
    private	String danjia;
    //总价
    private	String zongjia;
    //购买量
    private	String goumainum;
    //提货Guid
    private	String quhuoGuid;
    //销售城市
    private	String xiaoshouchengshi;
    //订单数量
    private	String dingdanshuliang;
    //批发价
    private	String wholesalePrice;
    //已卖量
    private	String alreadySold;
    //可售量
    private	String forSale;
    //倒计时
    private	String countDown;
    //提货商品种类数
    private	String quhuoJson;
    //一次拼货寄售开始时间
    private	String startAction;
    //一次拼货售卖结束时间
    private	String stopAction;
    //最大期发个数
    private	String qifaNum;
    //一次拼货订单应退金额
    private	String yingTuiJine;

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


    public String getBillsGuid() {
        return billsGuid;
    }

    public void setBillsGuid(String billsGuid) {
        this.billsGuid = billsGuid;
    }

    /**
     * numberBoxes and carton carry the same label, yet they are separate fields and nothing keeps
     * them in step.
     */
    public String getNumberBoxes() {
        return numberBoxes;
    }

    public void setNumberBoxes(String numberBoxes) {
        this.numberBoxes = numberBoxes;
    }

    public String getBond() {
        return bond;
    }

    public void setBond(String bond) {
        this.bond = bond;
    }

    public String getCarton() {
        return carton;
    }

    public void setCarton(String carton) {
        this.carton = carton;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMiniNum() {
        return miniNum;
    }

    public void setMiniNum(String miniNum) {
        this.miniNum = miniNum;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through it change this bean; null until
     * setObj runs.
     */
    public List<AddPicBean> getObj() {
        return obj;
    }

    public void setObj(List<AddPicBean> obj) {
        this.obj = obj;
    }

    public String getShelfLife() {
        return shelfLife;
    }

    public void setShelfLife(String shelfLife) {
        this.shelfLife = shelfLife;
    }

    /**
     * Spelled maxPprice, so its accessors are getMaxPprice and setMaxPprice rather than the
     * maxPrice names used in ResponseBaoPinBean.
     */
    public String getMaxPprice() {
        return maxPprice;
    }

    public void setMaxPprice(String maxPprice) {
        this.maxPprice = maxPprice;
    }

    /**
     * Nothing keeps minPrice at or below maxPprice; both are unchecked text, and comparing them as
     * strings misorders values such as 9.00 and 10.00.
     */
    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getLuodiphone() {
        return luodiphone;
    }

    public void setLuodiphone(String luodiphone) {
        this.luodiphone = luodiphone;
    }

    public String getLuodiName() {
        return luodiName;
    }

    public void setLuodiName(String luodiName) {
        this.luodiName = luodiName;
    }

    public String getLuodiAddress() {
        return luodiAddress;
    }

    public void setLuodiAddress(String luodiAddress) {
        this.luodiAddress = luodiAddress;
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

    public String getTiQuCode() {
        return tiQuCode;
    }

    public void setTiQuCode(String tiQuCode) {
        this.tiQuCode = tiQuCode;
    }

    /**
     * The code is text, so compare with "2".equals(getTiQuStatus()), which stays false on null
     * instead of throwing; the setter accepts values beyond the listed three.
     */
    public String getTiQuStatus() {
        return tiQuStatus;
    }

    public void setTiQuStatus(String tiQuStatus) {
        this.tiQuStatus = tiQuStatus;
    }

    public String getPshGuid() {
        return pshGuid;
    }

    public void setPshGuid(String pshGuid) {
        this.pshGuid = pshGuid;
    }

    /**
     * Spelled jinxingStatus here but jinXingStatus in ResponseBaoPinBean, so the accessor names
     * differ in case between the two classes.
     */
    public String getJinxingStatus() {
        return jinxingStatus;
    }

    public void setJinxingStatus(String jinxingStatus) {
        this.jinxingStatus = jinxingStatus;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getLiuChengInfoF() {
        return liuChengInfoF;
    }

    public void setLiuChengInfoF(String liuChengInfoF) {
        this.liuChengInfoF = liuChengInfoF;
    }

    public String getBriefIntro() {
        return briefIntro;
    }

    public void setBriefIntro(String briefIntro) {
        this.briefIntro = briefIntro;
    }

    public String getDanjia() {
        return danjia;
    }

    public void setDanjia(String danjia) {
        this.danjia = danjia;
    }

    /**
     * No code derives zongjia from danjia and goumainum; 3 items at 40.00 read as 120.00 only if
     * whoever filled the bean stored that value.
     */
    public String getZongjia() {
        return zongjia;
    }

    public void setZongjia(String zongjia) {
        this.zongjia = zongjia;
    }

    public String getGoumainum() {
        return goumainum;
    }

    public void setGoumainum(String goumainum) {
        this.goumainum = goumainum;
    }

    public String getQuhuoGuid() {
        return quhuoGuid;
    }

    public void setQuhuoGuid(String quhuoGuid) {
        this.quhuoGuid = quhuoGuid;
    }

    public String getXiaoshouchengshi() {
        return xiaoshouchengshi;
    }

    public void setXiaoshouchengshi(String xiaoshouchengshi) {
        this.xiaoshouchengshi = xiaoshouchengshi;
    }

    public String getDingdanshuliang() {
        return dingdanshuliang;
    }

    public void setDingdanshuliang(String dingdanshuliang) {
        this.dingdanshuliang = dingdanshuliang;
    }

    public String getWholesalePrice() {
        return wholesalePrice;
    }

    public void setWholesalePrice(String wholesalePrice) {
        this.wholesalePrice = wholesalePrice;
    }

    public String getAlreadySold() {
        return alreadySold;
    }

    public void setAlreadySold(String alreadySold) {
        this.alreadySold = alreadySold;
    }

    public String getForSale() {
        return forSale;
    }

    public void setForSale(String forSale) {
        this.forSale = forSale;
    }

    /**
     * Here the countdown is a String, while ResponseBaoPinBean keeps it as a long; moving it
     * across needs Long.parseLong, which throws NumberFormatException on null or non-numeric text.
     */
    public String getCountDown() {
        return countDown;
    }

    public void setCountDown(String countDown) {
        this.countDown = countDown;
    }

    /**
     * Returned exactly as stored; nothing here parses or counts whatever this text holds.
     */
    public String getQuhuoJson() {
        return quhuoJson;
    }

    public void setQuhuoJson(String quhuoJson) {
        this.quhuoJson = quhuoJson;
    }

    public String getStartAction() {
        return startAction;
    }

    public void setStartAction(String startAction) {
        this.startAction = startAction;
    }

    public String getStopAction() {
        return stopAction;
    }

    public void setStopAction(String stopAction) {
        this.stopAction = stopAction;
    }

    public String getQifaNum() {
        return qifaNum;
    }

    public void setQifaNum(String qifaNum) {
        this.qifaNum = qifaNum;
    }

    /**
     * Matches yingtuijine in ResponseBaoPinBean only by label; the names differ in case, so their
     * accessors differ too.
     */
    public String getYingTuiJine() {
        return yingTuiJine;
    }

    public void setYingTuiJine(String yingTuiJine) {
        this.yingTuiJine = yingTuiJine;
    }
}

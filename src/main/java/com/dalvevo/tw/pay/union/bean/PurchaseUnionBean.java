/*
 * Carries the data for one purchase request as a plain holder with a getter and setter per field.
 * PurchaseUnionActivity receives it as a sticky event bus event, keeps its callback, and hands the
 * whole bean to PurchaseUnionFragment.
 */
package com.dalvevo.tw.pay.union.bean;

import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.common.pay.bean.ChannelMenusResult;
import com.dalvevo.common.pay.contract.PurchaseNextCallback;

import java.util.ArrayList;

public class PurchaseUnionBean {

    /**
     * PurchaseUnionActivity calls this callback's onFinish when the back press closes the purchase
     * screen.
     */
    private PurchaseNextCallback purchaseNextCallback;
    /**
     * Typed as ArrayList rather than List, and stored and returned by reference.
     */
    private ArrayList<ChannelMenusResult.ChannelBean> channelBeanList;
    private String mainChannel;
    private String productId;
    private UserRoleBean userRoleBean;
    /**
     * The amount is held as a String, so it is not parsed or validated here.
     */
    private String payMoney;
    private String payCurrency;
    private String subChannel;
    private String remark;

    /**
     * May be null; the activity checks for null before calling it.
     */
    public PurchaseNextCallback getPurchaseNextCallback() {
        return purchaseNextCallback;
    }

    public void setPurchaseNextCallback(PurchaseNextCallback purchaseNextCallback) {
        this.purchaseNextCallback = purchaseNextCallback;
    }

    public ArrayList<ChannelMenusResult.ChannelBean> getChannelBeanList() {
        return channelBeanList;
    }

    public void setChannelBeanList(ArrayList<ChannelMenusResult.ChannelBean> channelBeanList) {
        this.channelBeanList = channelBeanList;
    }

    public String getMainChannel() {
        return mainChannel;
    }

    public void setMainChannel(String mainChannel) {
        this.mainChannel = mainChannel;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public UserRoleBean getUserRoleBean() {
        return userRoleBean;
    }

    public void setUserRoleBean(UserRoleBean userRoleBean) {
        this.userRoleBean = userRoleBean;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getPayCurrency() {
        return payCurrency;
    }

    public void setPayCurrency(String payCurrency) {
        this.payCurrency = payCurrency;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    /**
     * Like every field here, this has no default and stays null until its setter is called.
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

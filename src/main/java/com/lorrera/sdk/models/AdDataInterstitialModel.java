/*
 * Holds the text, price, image, link and logo strings of one interstitial ad item, all supplied
 * through the constructor and replaceable through plain setters. Each field starts as an empty
 * string, but the constructor overwrites every one, so a null argument leaves that field null.
 * makeImageUrl picks the image to show: the direct image field when it is not empty, otherwise a
 * square or wide image read from the JSON text held in the mobile field.
 */
package com.lorrera.sdk.models;

import org.json.JSONObject;

public class AdDataInterstitialModel {

    private String pCode        = "";
    private String pNm          = "";
    private String aTitle       = "";
    private String pDcPrice     = "";
    private String pPrice       = "";
    private String desc         = "";
    private String descWeb      = "";
    private String aDesc1       = "";
    private String pImg         = "";
    private String pUrl         = "";
    /**
     * Holds a JSON object as text; makeImageUrl parses it for the fallback image keys.
     */
    private String mobile       = "";

    private String aLogoDefault = "";
    private String aLogoSub     = "";
    private String logoDefault = "";
    private String logoSub     = "";
    private String logoUrl     = "";


    /**
     * Assigns every argument as given without checks, so the sixteen strings must be passed in the
     * field order above; swapping two of them still compiles.
     */
    public AdDataInterstitialModel(String pCode, String pNm, String aTitle, String pDcPrice, String pPrice, String desc, String descWeb, String aDesc1, String pImg, String pUrl, String mobile, String aLogoDefault, String aLogoSub, String logoDefault, String logoSub, String logoUrl) {

        this.pCode          = pCode;
        this.pNm            = pNm;
        this.aTitle         = aTitle;
        this.pDcPrice       = pDcPrice;
        this.pPrice         = pPrice;
        this.desc           = desc;
        this.descWeb        = descWeb;
        this.aDesc1         = aDesc1;
        this.pImg           = pImg;
        this.pUrl           = pUrl;
        this.mobile         = mobile;

        this.aLogoDefault   = aLogoDefault;
        this.aLogoSub       = aLogoSub;
        this.logoDefault    = logoDefault;
        this.logoSub        = logoSub;
        this.logoUrl        = logoUrl;
    }



    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDescWeb() {
        return descWeb;
    }

    public void setDescWeb(String descWeb) {
        this.descWeb = descWeb;
    }

    public String getLogoDefault() {
        return logoDefault;
    }

    public void setLogoDefault(String logoDefault) {
        this.logoDefault = logoDefault;
    }

    public String getLogoSub() {
        return logoSub;
    }

    public void setLogoSub(String logoSub) {
        this.logoSub = logoSub;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getaDesc1() {
        return aDesc1;
    }

    public void setaDesc1(String aDesc1) {
        this.aDesc1 = aDesc1;
    }

    public String getaLogoDefault() {
        return aLogoDefault;
    }

    public void setaLogoDefault(String aLogoDefault) {
        this.aLogoDefault = aLogoDefault;
    }

    public String getaLogoSub() {
        return aLogoSub;
    }

    public void setaLogoSub(String aLogoSub) {
        this.aLogoSub = aLogoSub;
    }

    public String getaTitle() {
        return aTitle;
    }

    public void setaTitle(String aTitle) {
        this.aTitle = aTitle;
    }

    public String getpCode() {
        return pCode;
    }

    public void setpCode(String pCode) {
        this.pCode = pCode;
    }

    public String getpDcPrice() {
        return pDcPrice;
    }

    public void setpDcPrice(String pDcPrice) {
        this.pDcPrice = pDcPrice;
    }

    public String getpImg() {
        return pImg;
    }

    public void setpImg(String pImg) {
        this.pImg = pImg;
    }

    public String getpNm() {
        return pNm;
    }

    public void setpNm(String pNm) {
        this.pNm = pNm;
    }

    public String getpPrice() {
        return pPrice;
    }

    public void setpPrice(String pPrice) {
        this.pPrice = pPrice;
    }

    public String getpUrl() {
        return pUrl;
    }

    public void setpUrl(String pUrl) {
        this.pUrl = pUrl;
    }

    /**
     * Returns the image URL to display, or an empty string when none is found. pImg must not be
     * null, because its isEmpty check runs outside the try block. Example: pImg empty and mobile
     * holding {"mImg250_250":"","mImg300_250":"b.jpg"} gives "b.jpg", since optString returns an
     * empty string for an empty or absent key and the 250x250 key is tried first.
     */
    public String makeImageUrl() {
        String imageUrl = "";

        if (this.getpImg().isEmpty()) {
            try {
                // If mobile is not valid JSON the constructor throws, the stack trace is printed
                // and the method returns the empty string it started with.
                JSONObject mobileObj = new JSONObject(this.getMobile());
                String mImg250_250 = mobileObj.optString("mImg250_250");
                String mImg300_250 = mobileObj.optString("mImg300_250");

                if (!mImg250_250.isEmpty()) {
                    imageUrl = mImg250_250;
                } else if (!mImg300_250.isEmpty()) {
                    imageUrl = mImg300_250;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            imageUrl = this.getpImg();
        }

        return imageUrl;
    }
}

/*
 * Value object filled only through its constructor; NewCameraMagnifygActivity reads the name,
 * denomination and year to build its overlay text.
 */
package com.ralrobex.scanlibrary.bean;

/** Currency reply, also the carrier of text to show and of processed images (Base64). */
public class CurrencyInfoBean {
    private String currencyName;
    private int hasdetail;
    private String currencyCode;
    private String currencyDenomination;
    private String year;
    private String log_id;
    private String image_processed;
    private String image;

    /**
     * Takes every field in declaration order and there are no setters, so a changed value needs a
     * new instance; image_processed and image are adjacent Strings, so swapping them still
     * compiles.
     */
    public CurrencyInfoBean(String currencyName, int hasdetail, String currencyCode, String currencyDenomination,
                            String year, String log_id, String image_processed, String image) {
        this.currencyName = currencyName;
        this.hasdetail = hasdetail;
        this.currencyCode = currencyCode;
        this.currencyDenomination = currencyDenomination;
        this.year = year;
        this.log_id = log_id;
        this.image_processed = image_processed;
        this.image = image;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public String getCurrencyDenomination() {
        return currencyDenomination;
    }

    public String getYear() {
        return year;
    }

    public String getImage() {
        return image;
    }

    public String getImage_processed() {
        return image_processed;
    }
}

package com.ralsator.aggregationSdk.beans;

public class PayInfo {
    public String order_serial;
    public String product_name;
    /** The price in yuan. */
    public float price;
}

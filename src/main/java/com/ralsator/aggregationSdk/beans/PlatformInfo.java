package com.ralsator.aggregationSdk.beans;

public class PlatformInfo {
    /** The platform's app id, a decimal integer string. */
    public String appID;
    public String appkey;
    public String gameName;
}

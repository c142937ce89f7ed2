// Stand-in for the Baidu game SDK, which no registry serves: only what PlatformBDYD calls.
package com.baidu.gamesdk;

public class BDGameSDKSetting {
    public enum Domain {
        RELEASE
    }

    public enum Orientation {
        PORTRAIT
    }

    public int appID;
    public String appKey;

    public void setAppID(int appID) {
        this.appID = appID;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setDomain(Domain domain) {
    }

    public void setOrientation(Orientation orientation) {
    }
}

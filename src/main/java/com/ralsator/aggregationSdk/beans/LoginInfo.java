/*
 * Holds a logged-in user's id and name for a platform adapter.
 */
package com.ralsator.aggregationSdk.beans;

public class LoginInfo {
    public String uId;
    public String uName;
}

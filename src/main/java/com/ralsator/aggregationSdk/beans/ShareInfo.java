/*
 * An empty type that callPlatformSupportThirdShare takes; it carries no data.
 */
package com.ralsator.aggregationSdk.beans;

public class ShareInfo {
}

package com.selvora.sdk;

/**
 * Adds nothing to YJSDKPay.
 */
public class HXWxgzhPay extends YJSDKPay{
}

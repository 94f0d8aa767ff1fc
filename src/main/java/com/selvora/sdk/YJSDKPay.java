package com.selvora.sdk;

/**
 * Base of the pay plugins: a created order is run through the owner SDK's doPay.
 */
public class YJSDKPay {
}

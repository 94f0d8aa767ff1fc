/*
 * Payment plugin class that inherits all of its behaviour from YJSDKPay without changes.
 */
package com.selvora.sdk;

public class HXOwnPay extends YJSDKPay {

}

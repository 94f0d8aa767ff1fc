/*
 * Extends the base action codes with one extra code, handled by HXWxgzhActionListener.
 */
package com.selvora.sdk;

import com.selvora.game.sdk.base.ActionCode;

public interface HXWxgzhActionCode extends ActionCode{
    int ACTION_REQUEST_GOTO_REALNAME_VERIFY     = 13001;    // 去实名认证请求
}

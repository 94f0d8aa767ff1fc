package com.selvora.sdk.impl;

import android.app.Activity;

import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.base.IUI;
import com.selvora.sdk.YJSDKUI;

public interface IHXWxgzhUI extends IUI, YJSDKUI{


    /**
     * 展示 专属礼包 弹框
     *
     * @param owner     activity
     * @param giftCode 礼包码
     */
    void showExclusiveGiftDialog(Activity owner, String giftCode);


     /**
      * Interface fields are implicitly static final, so every implementing class sees these ids
      * unqualified.
      */
     int MENU_ITEM_FCM = 2000;
     int MENU_ITEM_BINDPHONE = 2001;

    /**
     * @param owner           activity
     * @param parentContainer 父容器
     */
     void showLoginByPhone(Activity owner, String url, IActionContainer parentContainer);

  
}

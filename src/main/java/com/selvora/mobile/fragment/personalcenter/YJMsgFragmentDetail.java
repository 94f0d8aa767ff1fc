package com.selvora.mobile.fragment.personalcenter;

import android.app.Fragment;

import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.net.model.MessageInfo;

/**
 * 消息详情，放在个人中心的gr_personcenter_fragment里
 */
public class YJMsgFragmentDetail extends Fragment {

    private static YJMsgFragmentDetail instance;

    private MessageInfo messageInfo;
    private IActionContainer container;
    private boolean backBtnVisible = true;

    public static YJMsgFragmentDetail getInstance() {
        if (instance == null) {
            instance = new YJMsgFragmentDetail();
        }
        return instance;
    }

    /**
     * @param info      the message to show
     * @param container the dialog that holds this page
     */
    public void addData(MessageInfo info, IActionContainer container) {
        this.messageInfo = info;
        this.container = container;
    }

    public void setBackBtnVis(boolean visible) {
        this.backBtnVisible = visible;
    }
}

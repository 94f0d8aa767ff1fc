/*
 * Builds the customer service dialog and requests the contact data as soon as its view is made.
 * The contact text is filled in when the reply arrives through notifyDataChanged. Button clicks
 * send further actions. The forum reply is opened as a URI through ACTION_VIEW, or a toast is
 * shown when that reply is empty.
 */
package com.selvora.mobile.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.net.model.BaseResultBean;

import java.util.Map;

/**
 * 客服：显示客服联系方式（215），可进入在线客服（120）或在浏览器打开客服论坛（214）
 */
public class YJCustomerServiceDialogFragment extends YJBaseFragment implements View.OnClickListener {

    /** 联系方式的键和显示名 */
    private static final String[] CONTACTS = {"qq", "客服QQ", "phone", "客服电话", "wechat", "客服微信"};

    private View mCloseBtn;
    private View mOnlineBtn;
    private View mBbsBtn;
    private TextView mContact;

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(loadLayout(getSDKTheme().customerServiceLayout()), container);
        setTitleText(contentView, "客服中心");
        mCloseBtn = getCloseButton(contentView, -2);
        mContact = (TextView) contentView.findViewById(loadId("yj_kefu_contact"));
        mOnlineBtn = contentView.findViewById(loadId("yj_kefu_online"));
        mBbsBtn = contentView.findViewById(loadId("yj_kefu_bbs"));
        mCloseBtn.setOnClickListener(this);
        mOnlineBtn.setOnClickListener(this);
        mBbsBtn.setOnClickListener(this);
        sendAction(215, null);
        return contentView;
    }

    @Override
    public void notifyDataChanged(int action, Object data) {
        if (action == 215) {
            BaseResultBean<Map<String, String>> result = (BaseResultBean<Map<String, String>>) data;
            StringBuilder text = new StringBuilder();
            // Steps through CONTACTS two entries at a time, reading the key at i and the label at
            // i+1; a null result or null data skips the loop. Example: data holding only a phone
            // value of 12345 gives the single line 客服电话：12345.
            for (int i = 0; result != null && result.data != null && i < CONTACTS.length; i += 2) {
                if (!TextUtils.isEmpty(result.data.get(CONTACTS[i]))) {
                    text.append(CONTACTS[i + 1]).append("：").append(result.data.get(CONTACTS[i])).append('\n');
                }
            }
            // trim drops the last newline; when no contact has a value, the placeholder text is
            // shown instead.
            mContact.setText(text.length() > 0 ? text.toString().trim() : "暂无客服联系方式");
        } else if (action == 214) {
            BaseResultBean<String> result = (BaseResultBean<String>) data;
            if (result != null && !TextUtils.isEmpty(result.data)) {
                // The string is parsed as given and handed to whichever activity handles
                // ACTION_VIEW for it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result.data)));
            } else {
                ToastUtils.toastShow(getActivity(), "暂无客服论坛");
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mCloseBtn) {
            close();
        } else if (v == mOnlineBtn) {
            Bundle args = new Bundle();
            // Action 120 is sent with the code argument set to 0.
            args.putInt("ActionCode.Argument.code", 0);
            sendAction(120, args);
        } else if (v == mBbsBtn) {
            // The forum address is requested on each click; the reply comes back as action 214 in
            // notifyDataChanged.
            sendAction(214, null);
        }
    }
}

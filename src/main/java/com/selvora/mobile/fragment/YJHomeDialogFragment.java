/*
 * Shows the personal-center home dialog: the logged-in user name, four buttons for binding a
 * phone, real-name verification, changing the password and switching, and a close button.
 * getContentView finds the views, sets the bind-phone and real-name buttons from the saved login
 * state, and wires every button to onClick, which turns each tap into its own action code through
 * sendAction. A static reference to the live dialog lets updateBindPhoneView be called on the open
 * dialog from elsewhere.
 */
package com.selvora.mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvora.game.sdk.YJPassportData;
import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.net.model.LoginResultBean;

/**
 * 个人中心首页
 */
public class YJHomeDialogFragment extends YJBaseFragment implements View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy, so it is null while no home dialog exists.
     */
    private static YJHomeDialogFragment instance;

    private View mCloseBtn;
    private TextView mBindPhoneBtn;
    private TextView mRealNameBtn;
    private View mChangePwdBtn;
    private View mSwitchBtn;

    /**
     * @return the home dialog while it exists, null otherwise
     */
    public static YJHomeDialogFragment getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the reference only when it still points at this dialog, so an older dialog
        // destroyed after a newer one was created does not wipe out the newer one.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        resetWindowSize();
    }

    /**
     * @param bound true once a phone is bound to the account
     */
    public void updateBindPhoneView(boolean bound) {
        // A bound account gets a disabled button showing the already-bound text, while an unbound
        // one stays tappable with the bind title. This must run after getContentView has found
        // mBindPhoneBtn.
        mBindPhoneBtn.setEnabled(!bound);
        mBindPhoneBtn.setText(loadString(bound ? "hx_had_bind_phone" : "yj_title_bind_phone_text"));
    }

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(loadLayout(getSDKTheme().homeLayout()), container);
        setTitleText(contentView, loadString("yj_title_home_text"));
        mCloseBtn = getCloseButton(contentView, -2);
        mBindPhoneBtn = (TextView) contentView.findViewById(loadId("yj_home_bindphone_btn"));
        mRealNameBtn = (TextView) contentView.findViewById(loadId("yj_home_realname_btn"));
        mChangePwdBtn = contentView.findViewById(loadId("yj_home_changepwd_btn"));
        mSwitchBtn = contentView.findViewById(loadId("yj_home_switch_btn"));
        LoginResultBean info = YJPassportData.getData().getInfo();
        ((TextView) contentView.findViewById(loadId("yj_home_account_text"))).setText(YJState.get().getUname());
        // Counts as bound when either the session state or the stored login result has bindPhone
        // == 1; info may be null, and then only the session value decides.
        updateBindPhoneView(YJState.get().bindPhone == 1 || (info != null && info.getBindPhone() == 1));
        boolean verified = YJPassportData.getData().isRealNameVerified();
        // Same pattern as the phone button: a verified account gets a disabled button with the
        // already-verified label.
        mRealNameBtn.setEnabled(!verified);
        mRealNameBtn.setText(loadString(verified ? "hx_had_vertify_id" : "yj_title_real_name_text"));
        mCloseBtn.setOnClickListener(this);
        mBindPhoneBtn.setOnClickListener(this);
        mRealNameBtn.setOnClickListener(this);
        mChangePwdBtn.setOnClickListener(this);
        mSwitchBtn.setOnClickListener(this);
        updateWindowGravity();
        return contentView;
    }

    @Override
    public void onClick(View v) {
        // Buttons map to action codes: bind phone 101, real name 100, change password 102, switch
        // 103.
        if (v == mCloseBtn) {
            close();
        } else if (v == mBindPhoneBtn) {
            sendAction(101, null);
        } else if (v == mRealNameBtn) {
            sendAction(100, null);
        } else if (v == mChangePwdBtn) {
            sendAction(102, null);
        } else if (v == mSwitchBtn) {
            sendAction(103, null);
        }
    }
}

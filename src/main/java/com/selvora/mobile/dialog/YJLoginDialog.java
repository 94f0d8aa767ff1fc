/*
 * Shows the account-and-password login form, filled from values set before showing, and passes a
 * valid entry to the OnClickLoginListener together with this dialog. The other controls send
 * actions: register 107 with the preset pattern, forgot password 108, guest 115, while the history
 * icon fills the form from a saved account. The login button stays disabled from submit until
 * hideProgress, which onStart also calls when the dialog shows again. One instance is kept per
 * activity, so the setters take effect on the next show.
 */
package com.selvora.mobile.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListPopupWindow;

import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.net.model.AccountInfo;
import com.selvora.theme.YJThemeFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号密码登录
 */
public class YJLoginDialog extends YJBaseDialog {

    /**
     * Shared across getInstance calls and replaced only when a different activity asks.
     */
    private static YJLoginDialog instance;

    /**
     * Values for the next show; onStart copies them into the views, so changing them while the
     * dialog is open has no effect until it shows again.
     */
    private String account;
    private String password;
    private boolean isAuto;
    private List<AccountInfo> accountList;
    /**
     * 0 until setDefaultRegPattern is called, and the register link then sends 0.
     */
    private int defaultRegPattern;
    private OnClickLoginListener clickLoginListener;
    private EditText accountEdit;
    private EditText passwordEdit;
    private CheckBox autoBox;
    private View loginButton;
    private View historyButton;

    private YJLoginDialog(Activity activity) {
        super(activity);
    }

    /**
     * The dialog is kept per activity: a new one is built when the activity changes.
     */
    public static YJLoginDialog getInstance(Activity activity) {
        // Compared by identity, so returning to the same activity reuses the dialog with its
        // settings and listener.
        if (instance == null || instance.getActivity() != activity) {
            instance = new YJLoginDialog(activity);
        }
        return instance;
    }

    public void setAccountText(String account) {
        this.account = account;
    }

    public void setPasswordText(String password) {
        this.password = password;
    }

    public void setAuto(boolean isAuto) {
        this.isAuto = isAuto;
    }

    public void setList(List<AccountInfo> list) {
        this.accountList = list;
    }

    /**
     * @param regPattern the register dialog that the register button opens (see showRegisterDialog)
     */
    public void setDefaultRegPattern(int regPattern) {
        this.defaultRegPattern = regPattern;
    }

    public void setOnClickLogin(OnClickLoginListener listener) {
        this.clickLoginListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(loadLayout(YJThemeFactory.get().loginLayout()));
        accountEdit = findViewById(loadId("yj_login_account_et"));
        passwordEdit = findViewById(loadId("yj_login_password_et"));
        autoBox = findViewById(loadId("yj_login_auto_cb"));
        loginButton = findViewById(loadId("yj_login_btn"));
        historyButton = findViewById(loadId("yj_login_history_iv"));
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHistory();
            }
        });
        findViewById(loadId("yj_login_register_tv")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Written with the same "ActionCode.Argument." prefix that YJDialogSupport.args
                // adds, so the receiver reads it as regPattern.
                bundle.putInt("ActionCode.Argument.regPattern", defaultRegPattern);
                sendAction(107, bundle);
            }
        });
        findViewById(loadId("yj_login_forget_tv")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAction(108, null);
            }
        });
        findViewById(loadId("yj_login_guest_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 快速游戏另建游客账号登录，本框关闭
                close();
                sendAction(115, null);
            }
        });
        findViewById(loadId("yj_login_close_iv")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    /**
     * The dialog is kept and shown again, so the fields are filled on every show.
     */
    @Override
    protected void onStart() {
        super.onStart();
        accountEdit.setText(account);
        passwordEdit.setText(password);
        autoBox.setChecked(isAuto);
        // The history icon shows only when there is at least one saved account, so showHistory is
        // reached only with a list that was non-empty at show time.
        historyButton.setVisibility(accountList == null || accountList.isEmpty() ? View.GONE : View.VISIBLE);
        hideProgress();
    }

    private void login() {
        // The account is trimmed, but the password is taken exactly as typed, so spaces in it
        // count.
        String name = accountEdit.getText().toString().trim();
        String pwd = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.toastShow(mContext, "请输入账号");
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtils.toastShow(mContext, "请输入密码");
        } else if (clickLoginListener != null) {
            // 请求结束前不能再点登录
            loginButton.setEnabled(false);
            // With no listener set, a valid entry does nothing and the button stays enabled.
            clickLoginListener.onClick(name, pwd, autoBox.isChecked(), this);
        }
    }

    private void showHistory() {
        // names is built in accountList order, so a popup position indexes both lists.
        final List<String> names = new ArrayList<>();
        for (AccountInfo info : accountList) {
            names.add(info.getName());
        }
        final ListPopupWindow popup = new ListPopupWindow(mContext);
        popup.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, names));
        popup.setAnchorView(accountEdit);
        // Modal, so the popup takes touches until an item is picked or it is dismissed.
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                accountEdit.setText(accountList.get(position).getName());
                passwordEdit.setText(accountList.get(position).getPassword());
                popup.dismiss();
            }
        });
        popup.show();
    }

    public void hideProgress() {
        // Null before onCreate has run, when the views do not exist yet.
        if (loginButton != null) {
            loginButton.setEnabled(true);
        }
    }

    public interface OnClickLoginListener {
        /**
         * Called from the login click with the trimmed name and the password as typed;
         * isAutoLoginNext is the checkbox state. The caller gets this dialog so it can call
         * hideProgress when its request ends, which re-enables the login button.
         */
        void onClick(String name, String password, boolean isAutoLoginNext, YJLoginDialog dialog);
    }
}

package com.selvora.mobile.dialog;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.selvora.theme.YJThemeFactory;

/**
 * Shows the account and password just created, so the player can keep them.
 */
public class YJAccountShowDialog extends YJBaseDialog {

    private String account;
    private String password;

    public YJAccountShowDialog(Context context, String account, String password) {
        super(context);
        this.account = account;
        this.password = password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(mContext).inflate(
                loadLayout(YJThemeFactory.get().accountShowLayout()), null);
        setContentView(contentView);
        setupView(contentView);
    }

    /**
     * Runs once, when the dialog is first shown, with the inflated theme layout.
     */
    protected void setupView(View contentView) {

    }

    /**
     * Asks for the storage permission (action 111). Once it is granted, notifyDataChanged gets
     * code 111 with "snapScreen".
     */
    protected void snapScreen() {
        Bundle bundle = new Bundle();
        bundle.putString("ActionCode.Argument.permissionKey", "snapScreen");
        bundle.putString("ActionCode.Argument.permissionName", Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sendAction(111, bundle);
    }
}

package com.selvora.mobile.dialog;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvora.mobile.utils.ScreenUtils;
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
        setContentView(loadLayout(YJThemeFactory.get().accountShowLayout()));
        View contentView = findViewById(android.R.id.content);
        setupView(contentView);
    }

    /**
     * Runs once, when the dialog is first shown, with the inflated theme layout.
     */
    protected void setupView(View contentView) {
        ((TextView) contentView.findViewById(loadId("yj_account_show_account"))).setText("账号：" + account);
        ((TextView) contentView.findViewById(loadId("yj_account_show_password"))).setText("密码：" + password);
        contentView.findViewById(loadId("yj_account_show_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * On 111's answer the dialog, while shown, is saved to the photo album.
     */
    @Override
    public void notifyDataChanged(int action, Object data) {
        if (action == 111 && "snapScreen".equals(data) && isShowing()) {
            ScreenUtils.saveBitmap(mContext, ScreenUtils.snapShotDialog(mContext, this));
        }
    }

    /**
     * Asks for the storage permission (action 111). Once it is granted, notifyDataChanged gets
     * code 111 with "snapScreen".
     */
    protected void snapScreen() {
        final Bundle bundle = new Bundle();
        bundle.putString("ActionCode.Argument.permissionKey", "snapScreen");
        bundle.putString("ActionCode.Argument.permissionName", Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Sent once the window is laid out: an answer that comes at once then finds the dialog
        // showing and drawn.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                sendAction(111, bundle);
            }
        });
    }
}

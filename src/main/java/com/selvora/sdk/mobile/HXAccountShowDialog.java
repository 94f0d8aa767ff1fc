/*
 * Shows the account-and-password dialog with a six-second countdown that closes it, and saves a
 * screenshot of the dialog when asked to. The timer starts in the constructor, writes the
 * remaining whole seconds into the countdown label on each tick, and calls dismiss when it
 * finishes. setupView binds that label before calling snapScreen. A notification with code 111 and
 * payload "snapScreen" captures the dialog and saves the image while it is showing.
 */
package com.selvora.sdk.mobile;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.selvora.common.ToastUtils;
import com.selvora.mobile.dialog.YJAccountShowDialog;
import com.selvora.mobile.utils.ScreenUtils;

public class HXAccountShowDialog extends YJAccountShowDialog {
    private TextView countClose;

    CountDownTimer timer = new CountDownTimer(6 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so a tick at 5400 ms shows 5.
            countClose.setText(String.format(getString("hx_retry_interval_text"), millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            dismiss();
        }
    };

    public HXAccountShowDialog(Context mContext, String account, String password) {
        super(mContext, account, password);
        timer.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (timer != null) {
            // Cancelling stops further ticks after a manual close, so onFinish does not call
            // dismiss a second time.
            timer.cancel();
        }
    }

    @Override
    public void notifyDataChanged(int code, Object object) {
        // With code 111 the payload is cast to String, so a payload of any other type throws
        // ClassCastException.
        if(code == 111 && ((String)object).equals("snapScreen")) {
            // No snapshot or toast is produced once the dialog is hidden.
            if(isShowing()) {
                Bitmap bitmap = ScreenUtils.snapShotDialog(mContext, this);
                ScreenUtils.saveBitmap(mContext, bitmap);

                ToastUtils.toastShow(mContext, "截图已保存至系统相册，请留意查看！");
            }
        }
    }

    @Override
    protected void setupView(View contentView) {
        super.setupView(contentView);
        countClose = contentView.findViewById(loadId("hx_wxgzh_show_account_count_close"));

        snapScreen();
    }
}

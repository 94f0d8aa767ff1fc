/*
 * Lists the account names bound to a phone number: the request goes out from onCreate and the list
 * fills when the 217 result passes. The accounts list backs the adapter, so it is cleared and
 * refilled in place and the adapter told to redraw. Picking a name sends 106 with it and closes.
 */
package com.selvora.mobile.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selvora.game.sdk.net.model.AccountInfo;
import com.selvora.game.sdk.net.model.HistoryLoginResultBean;
import com.selvora.theme.YJThemeFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机号绑定的账号列表: asks for them with 217; picking one sends 106 to set its password.
 */
public class YJBoundAccountDialog extends YJBaseDialog {

    private final String phone;
    /**
     * Backs the adapter directly; replacing the object would detach it from the list view.
     */
    private final List<String> accounts = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public YJBoundAccountDialog(Activity activity, String phone) {
        super(activity);
        this.phone = phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(loadLayout(YJThemeFactory.get().bindAccountLayout()));
        ListView listView = findViewById(loadId("yj_account_list"));
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, accounts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes accounts because the adapter shows that same list.
            sendAction(106, YJDialogSupport.args("account", accounts.get(position)));
            close();
        });
        // Sent last so the adapter exists when the answer arrives.
        sendAction(217, YJDialogSupport.args("phone", phone));
    }

    @Override
    public void notifyDataChanged(int action, Object data) {
        if (action == 217 && YJDialogSupport.report(this, data)) {
            // Cleared first so a repeated answer replaces the names instead of appending
            // duplicates.
            accounts.clear();
            for (AccountInfo info : ((HistoryLoginResultBean) data).data) {
                accounts.add(info.getName());
            }
            adapter.notifyDataSetChanged();
        }
    }
}

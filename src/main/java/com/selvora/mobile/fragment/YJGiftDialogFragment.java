/*
 * Shows the gift dialog, which requests the gift list (206) when its view is built and lists each
 * gift's name and content. Tapping a row sends action 207 with that gift's id. Both replies come
 * back through notifyDataChanged, which hides the progress view first. A successful 207 stores the
 * code in mCode and shows the code bar, whose copy button puts mCode on the clipboard.
 */
package com.selvora.mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.net.model.BaseResultBean;
import com.selvora.mobile.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 礼包：打开时请求礼包列表（206），点一个礼包领取礼包码（207），礼包码显示在列表上方，可复制
 */
public class YJGiftDialogFragment extends YJBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private View mCloseBtn;
    private View mProgress;
    private ListView mList;
    private View mCodeBar;
    private TextView mCodeText;
    private View mCopyBtn;
    private String mCode;
    /**
     * Starts empty and is replaced by the server list when the 206 reply arrives; row positions
     * follow its order.
     */
    private List<Map<String, String>> mGifts = new ArrayList<>();

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(loadLayout(getSDKTheme().giftLayout()), container);
        setTitleText(contentView, "礼包");
        mCloseBtn = getCloseButton(contentView, -2);
        mProgress = contentView.findViewById(loadId("gr_ll_login_progress"));
        mList = (ListView) contentView.findViewById(loadId("yj_gift_list"));
        mCodeBar = contentView.findViewById(loadId("yj_gift_code_bar"));
        mCodeText = (TextView) contentView.findViewById(loadId("yj_gift_code"));
        mCopyBtn = contentView.findViewById(loadId("yj_gift_copy"));
        mCloseBtn.setOnClickListener(this);
        mCopyBtn.setOnClickListener(this);
        mList.setOnItemClickListener(this);
        sendAction(206, null);
        return contentView;
    }

    @Override
    public void notifyDataChanged(int action, Object data) {
        // The progress view is hidden for every reply, whether it succeeded or failed.
        mProgress.setVisibility(View.GONE);
        if (action == 206) {
            BaseResultBean<List<Map<String, String>>> result = (BaseResultBean<List<Map<String, String>>>) data;
            // A null result or null data leaves an empty list and an adapter with no rows.
            mGifts = result != null && result.data != null ? result.data : new ArrayList<Map<String, String>>();
            List<String> names = new ArrayList<>();
            for (Map<String, String> gift : mGifts) {
                // Each row has two lines, name then content; a missing key appears as the text
                // null, because string concatenation renders a null value that way.
                names.add(gift.get("name") + "\n" + gift.get("content"));
            }
            mList.setAdapter(new ArrayAdapter<>(getActivity(), loadLayout("yj_item_text"), names));
        } else if (action == 207) {
            BaseResultBean<String> result = (BaseResultBean<String>) data;
            // Only ret 1 counts as success; any other ret shows the server's msg, and a null
            // result shows the fixed fallback message.
            if (result != null && result.ret == 1) {
                mCode = result.data;
                // A later successful claim replaces the code that is shown and copied.
                mCodeText.setText("礼包码：" + mCode);
                mCodeBar.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.toastShow(getActivity(), result != null ? result.msg : "领取失败，请稍后再试");
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The progress view stays visible until the 207 reply reaches notifyDataChanged.
        mProgress.setVisibility(View.VISIBLE);
        Bundle args = new Bundle();
        // The position indexes mGifts directly, which holds because the adapter was built from
        // that same list in the same order.
        args.putString("ActionCode.Argument.giftCode", mGifts.get(position).get("id"));
        sendAction(207, args);
    }

    @Override
    public void onClick(View v) {
        if (v == mCloseBtn) {
            close();
        } else if (v == mCopyBtn) {
            // Copies the code from the most recent successful claim.
            Utils.copyGzhClipBoard(getActivity(), mCode);
            ToastUtils.toastShow(getActivity(), "已复制礼包码");
        }
    }
}

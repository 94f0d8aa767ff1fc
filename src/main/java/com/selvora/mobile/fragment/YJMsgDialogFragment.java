/*
 * Lists the user's messages by title and opens one in a detail page. Creating the view sends
 * action 204, and the answer arrives in notifyDataChanged, which fills mMessages and builds the
 * list adapter from their titles. A tap on a row shows YJMsgFragmentDetail in the
 * gr_personcenter_fragment area. For an unread message it also sends action 205 with the message
 * id, and the 205 answer triggers another 204 so the unread marks are redrawn.
 */
package com.selvora.mobile.fragment;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selvora.game.sdk.net.model.BaseResultBean;
import com.selvora.game.sdk.net.model.MessageInfo;
import com.selvora.mobile.fragment.personalcenter.YJMsgFragmentDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息：打开时请求消息列表（204），点开一条显示详情，未读的标记为已读（205）后重新请求列表
 */
public class YJMsgDialogFragment extends YJBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private View mCloseBtn;
    private View mProgress;
    private ListView mList;
    /**
     * Kept in the same order as the adapter's titles, so a row position is also an index into this
     * list.
     */
    private List<MessageInfo> mMessages = new ArrayList<>();

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(loadLayout(getSDKTheme().mailLayout()), container);
        setTitleText(contentView, "消息");
        mCloseBtn = getCloseButton(contentView, -2);
        mCloseBtn.setOnClickListener(this);
        mProgress = contentView.findViewById(loadId("gr_ll_login_progress"));
        mList = (ListView) contentView.findViewById(loadId("yj_msg_list"));
        mList.setOnItemClickListener(this);
        sendAction(204, null);
        return contentView;
    }

    @Override
    public void notifyDataChanged(int action, Object data) {
        if (action == 205) {
            // 已读后刷新列表里的未读标记
            sendAction(204, null);
            return;
        }
        // Any action other than 205 is read as the list result. A null result or null data gives
        // an empty list, and the spinner is hidden either way.
        BaseResultBean<List<MessageInfo>> result = (BaseResultBean<List<MessageInfo>>) data;
        mProgress.setVisibility(View.GONE);
        // 没有结果时显示空列表
        mMessages = result != null && result.data != null ? result.data : new ArrayList<MessageInfo>();
        List<String> titles = new ArrayList<>();
        for (MessageInfo info : mMessages) {
            // Unread titles (read == 0) get a prefix: an unread "A" and a read "B" display as
            // "【未读】A" and "B".
            titles.add((info.getRead() == 0 ? "【未读】" : "") + info.getTitle());
        }
        mList.setAdapter(new ArrayAdapter<>(getActivity(), loadLayout("yj_item_text"), titles));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageInfo info = mMessages.get(position);
        if (info.getRead() == 0) {
            Bundle args = new Bundle();
            args.putString("ActionCode.Argument.msgId", info.getId());
            sendAction(205, args);
        }
        YJMsgFragmentDetail detail = YJMsgFragmentDetail.getInstance();
        detail.addData(info, this);
        detail.setBackBtnVis(true);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(loadId("gr_personcenter_fragment"), detail);
        // Putting the replace on the back stack lets the detail page's back button pop it and
        // bring the list back.
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onClick(View v) {
        if (v == mCloseBtn) {
            close();
        }
    }
}

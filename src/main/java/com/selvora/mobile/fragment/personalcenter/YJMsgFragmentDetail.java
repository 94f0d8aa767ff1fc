/*
 * Shows one message's title and content with a back button. The hosting dialog fetches the shared
 * instance, hands it the message through addData, sets the back button's visibility, and then
 * places it in a fragment container. onCreateView reads those fields to fill the layout.
 */
package com.selvora.mobile.fragment.personalcenter;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvora.common.ResLoader;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.net.model.MessageInfo;
import com.selvora.theme.YJThemeFactory;

/**
 * 消息详情，放在个人中心的gr_personcenter_fragment里
 */
public class YJMsgFragmentDetail extends Fragment implements View.OnClickListener {

    private static YJMsgFragmentDetail instance;

    private MessageInfo messageInfo;
    private IActionContainer container;
    private boolean backBtnVisible = true;

    /**
     * Lazily creates a single instance that every caller reuses, so the latest addData call
     * decides what it shows.
     */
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
        // Must be called before onCreateView, which reads messageInfo without a null check.
        this.messageInfo = info;
        this.container = container;
    }

    public void setBackBtnVis(boolean visible) {
        this.backBtnVisible = visible;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        ResLoader res = ResLoader.get(getActivity());
        View view = inflater.inflate(res.layout(YJThemeFactory.get().mailDetailLayout()), parent, false);
        ((TextView) view.findViewById(res.id("yj_msg_detail_title"))).setText(messageInfo.getTitle());
        ((TextView) view.findViewById(res.id("yj_msg_detail_content"))).setText(messageInfo.getContent());
        View back = view.findViewById(res.id("yj_msg_detail_back"));
        back.setVisibility(backBtnVisible ? View.VISIBLE : View.GONE);
        back.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // 返回消息列表
        getFragmentManager().popBackStack();
    }
}

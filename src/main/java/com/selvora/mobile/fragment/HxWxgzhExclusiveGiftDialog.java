/*
 * Shows a dialog that displays one text message inside a message-detail fragment. When its view is
 * built, it sizes the fragment container to the screen, shows a progress bar and sends action 204
 * through the action listener. When notifyDataChanged later delivers action 204, it hides the
 * progress bar and puts the YJMsgFragmentDetail singleton, filled with the text from setContent,
 * into the container through the child fragment manager. setContent therefore has to run before
 * the 204 result arrives, or the message is built with null content.
 */
package com.selvora.mobile.fragment;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selvora.common.Log;
import com.selvora.game.sdk.net.model.BaseResultBean;
import com.selvora.game.sdk.net.model.MessageInfo;
import com.selvora.mobile.fragment.personalcenter.YJMsgFragmentDetail;
import com.selvora.mobile.utils.Utils;

import java.util.List;

public class HxWxgzhExclusiveGiftDialog extends YJBaseFragment implements View.OnClickListener {
    private static final String TAG = "HxWxgzhExclusiveGiftDialog";
    /**
     * Visible from view creation until the first notifyDataChanged call hides it.
     */
    private LinearLayout mPragressBar;
    private ImageView mCloseBtn;
    /**
     * Set to the child fragment manager in onCreate; initContent may replace it with the
     * activity's manager.
     */
    private FragmentManager mFragManager;
    private RelativeLayout mFragmentContainer;
    /**
     * Wrapped in a new MessageInfo each time the detail fragment is shown, so a later setContent
     * only takes effect on the next replacement.
     */
    private String mContent;
    /**
     * Replaced only when a non-null 204 result arrives; a null result keeps the previous list.
     */
    private List<MessageInfo> mMsgData;

    private void initContent() {
        // When the YJSDK_GAME_TYPE metadata is not 1, the transaction runs on the activity's
        // fragment manager; for 1 it keeps the child manager set in onCreate.
        if (Utils.getIntFromMateData(getActivity(), "YJSDK_GAME_TYPE") != 1) {
            mFragManager = getActivity().getFragmentManager();

        }
        FragmentTransaction ft = mFragManager.beginTransaction();
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setContent(mContent);
        YJMsgFragmentDetail.getInstance().addData(messageInfo,this);
        ft.replace(loadId("gr_personcenter_fragment"), YJMsgFragmentDetail.getInstance());
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The replacement is recorded on the back stack so it can be popped later.
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void close() {
        super.dismiss();
    }

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(loadLayout(getSDKTheme().mailLayout()), container);
        setTitleText(contentView, loadString("yj_floatview_activity_bulletin_text"));
        WindowManager windowManager = getDialog().getWindow().getWindowManager();
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        RelativeLayout.LayoutParams layoutParams;
        // Example: a landscape 1920x1080 screen gives a container 1080 wide and 756 tall
        // (1080*7/10); a portrait 1080x1920 screen gives full width and 768 tall (1920*2/5).
        if(screenWidth>screenHeight){
            layoutParams = new RelativeLayout.LayoutParams(screenHeight,screenHeight*7/10);
        }else{
            layoutParams = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,screenHeight*2/5);
        }
        // Without a KEY_BUTTON argument the default -2 selects the right button and hides the left
        // one.
        mCloseBtn = (ImageView) getCloseButton(contentView, getArguments(KEY_BUTTON, -2));
        mPragressBar = (LinearLayout) contentView.findViewById(loadId("gr_ll_login_progress"));
        mFragmentContainer = (RelativeLayout) contentView.findViewById(loadId("gr_personcenter_fragment"));
        mFragmentContainer.setLayoutParams(layoutParams);
        mPragressBar.setVisibility(View.VISIBLE);
        mCloseBtn.setOnClickListener(this);
        showLogo(contentView, !isHideLogo());
        updateWindowGravity();

        // The request only reaches a listener set before the view is built; with none, no reply
        // comes and the progress bar stays visible.
        sendAction(204, null);


        Log.i(TAG, "onCreateView");
        return contentView;
    }

    @Override
    public void notifyDataChanged(int action, Object data) {
        // The container is shown and the progress bar hidden for every action code, not just 204.
        mFragmentContainer.setVisibility(View.VISIBLE);
        mPragressBar.setVisibility(View.GONE);
        if (action == 204) {
            BaseResultBean result = (BaseResultBean) data;
            // A null result still goes on to show the detail fragment with mContent.
            if (result != null) {
                mMsgData = (List<MessageInfo>) result.data;
            }
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            MessageInfo messageInfo = new MessageInfo();
            messageInfo.setContent(mContent);
            YJMsgFragmentDetail.getInstance().addData(messageInfo,this);
            // The detail's back button is hidden here, unlike in initContent.
            YJMsgFragmentDetail.getInstance().setBackBtnVis(false);
            ft.replace(loadId("gr_personcenter_fragment"), YJMsgFragmentDetail.getInstance());
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.addToBackStack(null);
            ft.commit();
        }

    }


    @Override
    public void onClick(View v) {
        if (v == mCloseBtn) {
            dismiss();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This default manager has to be in place before initContent runs.
        mFragManager = getChildFragmentManager();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after the dialog window exists, so the theme's window size, when the theme gives
        // one, overrides the size from the layout.
        resetWindowSize();
    }
    public void setContent(String content){
        mContent = content;
    }

}

/*
 * Shows a dialog with a name, an image loaded from the qrCode argument, a copy button and a close
 * button. putArgs stores the name, qrCode and gameid in the arguments bundle. getContentView reads
 * them back, records a show time for that game id through YJSharePreferences and fills the views.
 * Tapping copy puts the name on the clipboard and shows a toast.
 */
package com.selvora.mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvora.common.Log;
import com.selvora.common.ToastUtils;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.utils.YJSharePreferences;

public class MHGzhDialogFragment extends YJBaseFragment implements View.OnClickListener {
    private static final String TAG = "YJMsgDialogFragment";
    private ImageView mCloseBtn;
    private static final String GZH_NAME = "mh_gzh_name";
    private static final String GZH_QRCODE = "mh_gzh_qrcode";
    private static final String GAME_ID = "mh_game_id";
    /**
     * Overwritten from the arguments in getContentView; Bundle.getString gives null if putArgs
     * never stored the key.
     */
    private String wxGzhName = "";
    private String wxQRCode;
    private int gameId;
    private TextView copyGzh;
    private ImageView gzhImg;
    private TextView gzhName;

    @Override
    public void onStart() {
        super.onStart();
        resetWindowSize();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Has to be called before the dialog is shown, because getContentView calls getArguments()
     * without a null check; a second call replaces the whole bundle.
     */
    public void putArgs(String name,String qrCode,int gameid){
        Bundle bundle = new Bundle();
        bundle.putString(GZH_NAME,name);
        bundle.putString(GZH_QRCODE,qrCode);
        bundle.putInt(GAME_ID,gameid);
        setArguments(bundle);
    }

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(loadLayout(getSDKTheme().gzhLayout()), container);
        setTitleText(contentView, loadString("mh_title_gzh_text"));//设置标题
        wxGzhName = getArguments().getString(GZH_NAME);
        wxQRCode = getArguments().getString(GZH_QRCODE);
        // Bundle.getInt yields 0 when the key is absent.
        gameId = getArguments().getInt(GAME_ID);
        // Runs every time the view is built, including when the dialog is recreated.
        YJSharePreferences.updateLastShowMenuTime(getActivity(), gameId);
        mCloseBtn = (ImageView) getCloseButton(contentView, getArguments(KEY_BUTTON, -2));
        copyGzh = (TextView) contentView.findViewById(loadId("mh_gzh_copy"));
        gzhImg = (ImageView) contentView.findViewById(loadId("mh_gzh_img"));
        gzhName = (TextView) contentView.findViewById(loadId("mh_gzh_name"));
        copyGzh.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);
        showLogo(contentView, !isHideLogo());
        Log.i(TAG, "onCreateView");
        gzhName.setText(wxGzhName);
        Utils.downLoadImage(getActivity(),wxQRCode,gzhImg,0);
        // Taps outside no longer close the dialog; the back key still cancels it through
        // YJBaseFragment.onCancel.
        getDialog().setCanceledOnTouchOutside(false);
        updateWindowGravity();
        return contentView;
    }

    
    @Override
    public void onClick(View v) {
        if (v == mCloseBtn) {
            // Goes through YJBaseFragment.dismiss, which also removes the dialog from
            // ActionContainerSet and notifies the close listener.
            dismiss();
        }else if(v==copyGzh){
            Utils.copyGzhClipBoard(getActivity(),wxGzhName);
            ToastUtils.toastShow(getActivity(), "已复制公众号至剪切板");
        }
    }

    @Override
    public void close() {
        super.dismiss();
    }
}

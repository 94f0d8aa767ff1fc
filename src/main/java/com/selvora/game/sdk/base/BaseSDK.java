/*
 * Game SDK core that ties a presenter, a network connector, a default UI and an optional extension
 * component together. init builds a YJDefaultUI and registers one listener that passes each
 * numeric action code to base handling, then pay handling, then the extension. Handlers call the
 * connector and return replies through container.notifyDataChanged, while pay and logout outcomes
 * go to the game through sdkCallBack. Pay start and login completion go through the extension
 * first, which decides when the deferred OnExecuteCallback runs. State shared across calls
 * includes the init flag, the switch-account flag, cached user status holding the unread message
 * count, and the anti-addiction operator.
 */
package com.selvora.game.sdk.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.selvora.common.CommonUtils;
import com.selvora.common.Log;
import com.selvora.common.StringUtils;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.YJSDKParams;
import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.game.sdk.impl.YJDefaultUI;
import com.selvora.game.sdk.net.DefaultCallback;
import com.selvora.game.sdk.net.RequestCallback;
import com.selvora.game.sdk.net.model.AlreadyReadResultBean;
import com.selvora.game.sdk.net.model.BaseResultBean;
import com.selvora.game.sdk.net.model.MessageInfo;
import com.selvora.game.sdk.net.model.RealNameVerifiedResultBean;
import com.selvora.game.sdk.net.model.RechargeWebJavaBean;
import com.selvora.game.sdk.net.model.UserStatusData;
import com.selvora.game.sdk.net.utils.DateTool;
import com.selvora.mobile.ActionContainerSet;
import com.selvora.mobile.YJAntiAddictionOperator;
import com.selvora.mobile.activity.YJWebReActivity;
import com.selvora.mobile.floatView.YJFloatView;
import com.selvora.mobile.fragment.YJExitDialogFragment;
import com.selvora.mobile.fragment.YJOnlineServiceDialogFragment;
import com.selvora.mobile.utils.PermissionHelper;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.web.activity.H5Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses customise behaviour through protected hooks that do nothing or return defaults here
 * (onPostInit, appendActionListener, isReqUserStatus, onLoginResult, onMsgReadStateChanged and
 * others), while init, doPay and onLogged are final and keep their call order.
 */
public class BaseSDK implements ISDK,IActivityListener{



    /**
     * Created lazily by getInstance, which always builds a plain BaseSDK; subclass instances are
     * created through the protected constructor instead.
     */
    private static BaseSDK instance;

    protected BaseSDK(){}

    static BaseSDK getInstance(){
        if (instance==null){
            instance=new BaseSDK();
        }
        return instance;
    }

    protected IPresenter iPresenter;
    protected YJAPI.SDKCallBack sdkCallBack;
    protected IConnector iConnector;
    protected IExtensionComponent sdkExtension;
    /**
     * Set to true by the first init call so that later calls return at once and keep the first
     * presenter and connector.
     */
    private boolean isInit=false;
    private IYJDefaultUI mUi;
    private YJAntiAddictionOperator antiAddictionOperator;
    /**
     * Set by switchAccount and consumed by logoutResultCallback, which reports code 10 instead of
     * 0 and then clears it.
     */
    private boolean switchAccount=false;
    /**
     * Filled only by onLogged when isReqUserStatus is true and the reply has ret 1; while null,
     * the unread count reads as 0 and read-state updates store nothing.
     */
    private UserStatusData statusData;

    /**
     * Each handler falls through its default branch for codes it does not know, so every code
     * reaches all three stages and the extension also sees codes that base or pay handling already
     * acted on.
     */
    private IActionListener baseActionListener=new IActionListener() {
        @Override
        public void handleAction(int actionCode, IActionContainer container, Bundle bundle) {
            handleBaseAction(actionCode,container,bundle);
            handlePayAction(actionCode,container,bundle);
            if (sdkExtension!=null){
                sdkExtension.handleExtensionAction(actionCode,container,bundle);
            }
        }
    };

    @Override
    public final void init(final IPresenter presenter, final IConnector connector) {
        if (isInit){
            Log.d("sdk was init");
            return;
        }
        this.iPresenter=presenter;
        this.iConnector=connector;
        mUi=new YJDefaultUI(iPresenter);
        mUi.addActionListener("BaseActionListener",baseActionListener);
        // getMainActivity reads YJState, so the main activity must be stored there before init;
        // the extension loading below dereferences it to get the application context.
        ActionBroadcast.create(getMainActivity(),iPresenter.getGameId());
        YJSDKParams config=iPresenter.getSDKConfig();
        isInit=true;
        sdkCallBack=iPresenter.getSDKCallBack();
        onPostInit(config);

        // The appended listener is keyed by the runtime class name, so a subclass named FooSDK
        // registers under "FooSDKAppendActionListener" and does not replace the base listener.
        final IActionListener actionListener= appendActionListener();
        if (actionListener!=null){
           getOwnerUI().addActionListener(getClass().getSimpleName()+"AppendActionListener",actionListener);
        }
        // May yield null, which is why every later use of sdkExtension is null-checked and falls
        // back to base behaviour.
        sdkExtension= ExtensionComponentQueue.init(getMainActivity().getApplicationContext());

        if (sdkExtension!=null){
            sdkExtension.init(iPresenter,this);
            sdkExtension.setActionListener(ActionListenerSet.get());
            sdkExtension.setSDKUI(getOwnerUI());
        }
    }

    /**
     * The return value is ignored by init.
     */
    protected boolean onPostInit(YJSDKParams params){
        return  true;
    }

    protected IUI getOwnerUI(){
        return mUi;
    }

    /**
     * Falls back to mUi when a subclass override of getOwnerUI returns null, so internal callers
     * always get a UI.
     */
    IUI getUI(){
        IUI ui= getOwnerUI();
        if (ui==null){
            ui=mUi;
        }
        return ui;
    }

    protected IActionListener appendActionListener(){
        return null;
    }

    /**
     * Needs a logged-in token for the username. The reply dismisses whatever progress dialog is
     * showing, and the hook gets true only for a non-null bean with ret 1; a null result is passed
     * on as a null bean with false.
     */
    protected final void checkRealNameState(){

        iConnector.getRealNameVerifiedState(iPresenter.getToken().getUsername(), new RequestCallback() {
            @Override
            public void onRequestFinished(String data, Object result) {
                getUI().dismissProgress();
                RealNameVerifiedResultBean resultBean= (RealNameVerifiedResultBean) result;
                if (resultBean!=null && resultBean.ret==1){
                    onRealNameStateResult(true,resultBean);
                }else {
                    onRealNameStateResult(false,resultBean);
                }
            }
        });

    }

    protected void onRealNameStateResult(final boolean ret, final RealNameVerifiedResultBean result){};


    /**
     * Acts only when the presenter's login type is 2 and the activity is an H5Activity; otherwise
     * it does nothing, and subclasses supply their own login.
     */
    @Override
    public void login(Activity activity) {
        //H5登录方式，在H5页面中加载登录地址
        if (iPresenter.getLoginType()==2 && activity instanceof H5Activity){
            getUI().dismissProgress();
            Log.d("login H5SDK");
            // The domain is joined to the path first, then String.format fills the four %s slots
            // in order with game id, device id, agent id and site id.
            String url=String.format(YJState.get().getH5Domain()+"/login_hz.html?appid=%s&uid=%s&agent_id=%s&site_id=%s&os=android",
                    iPresenter.getGameId(),iPresenter.getDeviceId(),iPresenter.getAgentId(),iPresenter.getSiteId());
            Log.d(url);
            ((H5Activity) activity).loadUrl(url);
        }
    }

    /**
     * The age argument is subtracted from the current year, so with year Y and a parsed value B
     * the operator receives Y-B; an unparsable value becomes 0, giving Y. Each call replaces any
     * previous operator.
     */
    protected final void antiAddictionInterrupt(String userId,String age,String dialogAdapter) {
        int cAge=DateTool.getYear()-StringUtils.string2Num(age,0);
        antiAddictionOperator =new YJAntiAddictionOperator(iPresenter, iConnector, getUI());
        antiAddictionOperator.setActivity(getMainActivity());
        antiAddictionOperator.setAntiAddictionCallback(new YJAntiAddictionOperator.AntiAddictionCallback() {

            @Override
            public void onAntiAddictionResult(boolean result, int seconds, String data) {
                onPostAntiAddictionInterrupt(result,seconds,data);
            }
        });
        antiAddictionOperator.start(userId,cAge,dialogAdapter);
    }

    /**
     * Receives the operator's result, remaining seconds and data unchanged.
     */
    protected void onPostAntiAddictionInterrupt(boolean ret,int seconds,String data){}

    /**
     * Does nothing until antiAddictionInterrupt has created an operator.
     */
    protected void showTimeLimitTips(Activity context){
        if (antiAddictionOperator!=null){
            antiAddictionOperator.showTips(context);
            antiAddictionOperator.isShowTimeTips();
        }
    }

    protected boolean isShowTimeLimitTips(){
        if (antiAddictionOperator!=null){
            return antiAddictionOperator.isShowTimeTips();
        }
        return false;
    }

    /**
     * The flag is raised before logout so that logoutResultCallback, when a subclass calls it
     * during this switch, reports code 10.
     */
    @Override
    public void switchAccount(Activity activity) {
       switchAccount=true;
        switchUser(activity);
    }

    /**
     * In this base class logout is empty and login only acts for the H5 case, so switching depends
     * on subclass overrides.
     */
    protected void switchUser(Activity activity){
        logout(activity);
        login(activity);
    }


    @Override
    public void logout(Activity activity) {

    }

    /**
     * Uses mUi directly, so overriding getOwnerUI does not change the exit dialog. The presenter
     * is cleared with false here, whereas clearAll passes true.
     */
    @Override
    public void exit(final Activity activity) {

        mUi.showExitDialog(activity, iPresenter.getExtra(), new YJExitDialogFragment.OnExitListener() {
            @Override
            public void exitSuccess(int action) {
                //退出SDK
                Log.d("exit YJSDK");
                iPresenter.clear(false);
                if (sdkCallBack!=null){
                    sdkCallBack.onExit();
                }else {
                    //没有回调时直接退出应用
                    CommonUtils.exitApp(activity);
                }

            }
        });
    }

    @Override
    public void submitExtraData(Activity activity, YJUserExtraData data) {

    }

    /**
     * The extension can gate payment in beforePay and decides if and when the callback starts pay;
     * with no extension pay starts immediately.
     */
    final void doPay(final Activity activity, final YJPayParams payOrder){
        IExtensionComponent.OnExecuteCallback<Void> execuCallback=new IExtensionComponent.OnExecuteCallback<Void>() {
            @Override
            public Void onCallback() {
                Log.w("now start pay");
                pay(activity,payOrder);
                return null;
            }
        };
        if (sdkExtension!=null){
            sdkExtension.beforePay(activity,payOrder,execuCallback);
        }else {
            execuCallback.onCallback();
        }
    }

    @Override
    public void pay(final Activity activity, final YJPayParams payOrder) {

        // The dialog is built inside the Runnable, so payment type, description and icon are read
        // when it runs on the UI thread, not when pay is called.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mUi.showPayDialog(activity,payOrder, getPaymentType(),getPaymentDesc(),getPaymentIcon());
            }
        });

    }

    /**
     * Returns 0 without an extension; requestOrderState compares this value with 102 to decide
     * whether to upload pay data.
     */
    protected int getPaymentType(){
        if (sdkExtension!=null){
           return  sdkExtension.getPaymentType();
        }
        return 0;
    }

    protected String getPaymentDesc(){
        if (sdkExtension!=null){
            return  sdkExtension.getPaymentDesc();
        }
        return "";
    }

    protected String getPaymentIcon(){
        if (sdkExtension!=null){
            return  sdkExtension.getPaymentIcon();
        }
        return "";
    }

    /**
     * The anti-addiction operator is cleared but kept, so isShowTimeLimitTips can still query it
     * after a reset.
     */
    @Override
    public void reset() {
        getUI().hideFloatView();
        ActionContainerSet.get().closeAll();
        if (antiAddictionOperator!=null){
            antiAddictionOperator.clear();
        }
        if (sdkExtension!=null){
            sdkExtension.clear();
        }
    }

    /**
     * Called from both onPause and onResume so the operator can record the time spent in the
     * foreground.
     */
    private void updateOnlineTime(){
        if (antiAddictionOperator!=null){
            antiAddictionOperator.updateTime();
        }
    }

    protected final void clearAll(){
        iPresenter.clear(true);
    }

    /**
     * Falls back to the main activity when the container or its activity is missing, so toasts,
     * dialogs and intents always get an Activity.
     */
    protected final Activity getContainerActivity(IActionContainer container){
        if (container==null ||  container.getActivity()==null){
            return getMainActivity();
        }else {
            return container.getActivity();
        }
    }

    protected final void sendActionResponse(int actionCode,Object result,Bundle extra,boolean stopPop){
        ActionBroadcast.getInstance().onActionResponse(actionCode,result,extra,stopPop);
    }

    /**
     * Maps action codes to requests or dialogs. Code 120 reads the bundle directly and needs it
     * non-null. Code 304 passes the "wx_gzh_name" and "wx_gzh_qrcode" strings from the presenter's
     * extra bundle.
     */
    protected void handleBaseAction(final int code, final IActionContainer container, final Bundle bundle){
        switch (code){
            case 111:
                requestPermission(code,container,bundle);
                break;

            case 204:
                requestMessageInfo(code,container,bundle);
                break;
            case 205:
                updateMsgReadState(code,container,bundle);
                break;
            case 206:
                requestGiftInfo(code,container,bundle);
                break;
            case 207:
                getGiftCode(code,container,bundle);
                break;

            case 116:
                getOwnerUI().showHomeDialog(getContainerActivity(container));
                break;
            case 117:
                getOwnerUI().showMailDialog(getContainerActivity(container));
                break;
            case 118:
                getOwnerUI().showGiftDialog(getContainerActivity(container));
                break;
            case 119:
                getOwnerUI().showCustomerServiceDialog(getContainerActivity(container));
                break;

            case 215:
                requestCustomerService(code,container,bundle);
                break;
            case 120:
                int type=bundle.getInt("ActionCode.Argument.code",0);
                getOwnerUI().gotoOnlineCustomerService(getContainerActivity(container),type);
                break;

            case 304:
                getOwnerUI().showWxGzhDialog(getContainerActivity(container),
                        iPresenter.getExtra().getString("wx_gzh_name"),iPresenter.getExtra().getString("wx_gzh_qrcode"));
                break;
             case 214:
                 getBBS(code,container);
                break;
             case 305:
                 requestGzhInfo(code,container,bundle);
                 break;
            default:
                break;

        }

    }

    /**
     * With a null container only the cached unread count and the hook are updated; the reply bean
     * is passed on even when it is null.
     */
    protected void requestMessageInfo(final int code, final IActionContainer container, Bundle bundle){
        iConnector.getMessageInfo(new RequestCallback() {
            @Override
            public void onRequestFinished(String data, Object result) {
                // A failed request or a reply without a list leaves the unread count as it was.
                BaseResultBean<List<MessageInfo>> resultBean= (BaseResultBean<List<MessageInfo>>) result;
                if (resultBean != null && resultBean.data != null) {
                    updateMSGTipNum(resultBean);
                }

                if (container!=null){
                    container.notifyDataChanged(code,resultBean);
                }
            }

        });
    }

    /**
     * On a ret 1 reply the cached count drops by one but never below zero: 3 becomes 2 and 0 stays
     * 0. The raw result is forwarded to the container whether or not the update succeeded.
     */
    private void updateMsgReadState(final int code, final IActionContainer container , final Bundle bundle){
        String msgId=bundle.getString("ActionCode.Argument.msgId");

        iConnector.updateMsgReadState(msgId, new RequestCallback() {
            @Override
            public void onRequestFinished(String data, Object result) {
                AlreadyReadResultBean resultBean= (AlreadyReadResultBean) result;
                if (resultBean!=null && resultBean.ret==1){
                    if (statusData!=null){
                        int num= getUnreadMessageCount();
                        statusData.unreadMsg=(num==0?0:num-1);
                        onMsgReadStateChanged();
                    }

                }

                if (container!=null){
                    container.notifyDataChanged(code,result);
                }
            }

        });

    }

    /**
     * Called after the cached unread count changes; getUnreadMessageCount returns the new value.
     */
    protected void onMsgReadStateChanged(){}

    /**
     * Forwards the connector reply unchanged, including null, to the requesting container.
     */
    private void requestGiftInfo(final int code, final IActionContainer container, final Bundle bundle){

        iConnector.getGiftInfo(new RequestCallback() {
            @Override
            public void onRequestFinished(String data, Object result) {
                if (container!=null){
                    container.notifyDataChanged(code,result);
                }
            }
        });
    }



    /**
     * Replies to action 305 with the connector's getHideFloatView result, forwarded unchanged.
     */
    private void requestGzhInfo(final int code, final IActionContainer container, final Bundle bundle){

        iConnector.getHideFloatView(new RequestCallback() {
            @Override
            public void onRequestFinished(String data, Object result) {
                if (container!=null){
                    container.notifyDataChanged(code,result);
                }
            }
        });
    }

    /**
     * The bundle must be non-null and carry the key under "ActionCode.Argument.giftCode".
     */
    private void getGiftCode(final int code, final IActionContainer container, final Bundle bundle){
        String key=bundle.getString("ActionCode.Argument.giftCode");

        iConnector.getGiftCode(key, new RequestCallback() {
            @Override
            public void onRequestFinished(String data, Object result) {
                if (container!=null){
                    container.notifyDataChanged(code,result);
                }
            }
        });
    }

    /**
     * Forwards the connector's BBS address reply for action 214 to the container.
     */
    private void getBBS(final int code, final IActionContainer container){

        iConnector.getBBSAddress(new RequestCallback() {
            @Override
            public void onRequestFinished(String data, Object result) {
                if (container!=null){
                    container.notifyDataChanged(code,result);
                }
            }
        });
    }

    /**
     * Role, id and server come from the stored user extra data when present, else stay empty
     * strings. The progress dialog shown before the request is dismissed in the reply callback.
     */
    private void requestCustomerService(final int code, final IActionContainer container, final Bundle bundle){

        String roleName = "";
        String roleId = "";
        String serverId = "";

        if (YJState.get().getUserExtraData()!=null){
            roleName = YJState.get().getUserExtraData().getRoleName();
            roleId = YJState.get().getUserExtraData().getRoleID();
            serverId = YJState.get().getUserExtraData().getServerID();
        }

        getUI().showProgress(getContainerActivity(container),"正在获取...");
        iConnector.getCustomerServiceContact(getContainerActivity(container),iPresenter.getToken().getUsername(),roleId,roleName,serverId, new RequestCallback() {
            @Override
            public void onRequestFinished(String data, Object result) {
                getUI().dismissProgress();
                if (container!=null){
                    container.notifyDataChanged(code,result);
                }
            }
        });

    }

    /**
     * Silently returns when the permission name or container is missing. The check uses the
     * permission name, but the container is notified with the permission key, or with the key the
     * grant callback returns.
     */
    private void requestPermission(final int code, final IActionContainer container, final Bundle data){
        final String permission=data.getString("ActionCode.Argument.permissionKey");
        final String permissionName=data.getString("ActionCode.Argument.permissionName");
        if (permissionName==null||container==null){
            return;
        }

        if (iPresenter.hasPermission(permissionName)){
            container.notifyDataChanged(code,permission);
        }else {
            iPresenter.requestPermission(getContainerActivity(container), permission, new PermissionHelper.PermissionGrantedCallback() {
                @Override
                public void onPermissionGranted(String key, String... permissions) {
                    container.notifyDataChanged(code,key);
                }
            },permissionName);
        }
    }

    /**
     * Codes 300 to 302 call container.close in the failure path without a null check, so they need
     * a non-null container.
     */
    private final void handlePayAction(final int code, final IActionContainer container, final Bundle bundle){

        switch (code){
            case 401:
                requestPlatformPay(401,container,bundle);
                break;
            case 303:
                requestOrderState(code,container,bundle);
                break;
            case 300:
            case 301:
            case 302:
                String serverId = bundle.getString("ActionCode.Argument.serverId");
                String money = bundle.getString("ActionCode.Argument.payCount");
                final String order = bundle.getString("ActionCode.Argument.order");


                RequestCallback callback=new RequestCallback() {
                    @Override
                    public void onRequestFinished(String method, Object data) {
                        RechargeWebJavaBean tempwjb = (RechargeWebJavaBean) data;
                        // Success requires a non-null reply with a non-null msg, non-null order
                        // id, non-empty pay URL and ret 1; missing any one takes the failure path.
                        boolean paramsNull = true;
                        if (tempwjb != null) {
                            if (null != tempwjb.msg) {
                                if (null != tempwjb.getOrderid() && !TextUtils.isEmpty(tempwjb.getPay_url()) && tempwjb.ret==1) {
                                    paramsNull = false;
                                }
                            }
                        }
                        // Failure shows a generic toast, closes the container, shows the server
                        // message when it has one, and reports -150 to the game.
                        if (paramsNull) {
                            ToastUtils.toastShow(getContainerActivity(container), "提交数据失败，请重新下单");
                            container.close();
                            Log.i(method + " params null , return");
                            if (tempwjb != null && !TextUtils.isEmpty(tempwjb.msg)) {
                                ToastUtils.toastShow(getContainerActivity(container), "" + tempwjb.msg);
                            }
                            payResultCallback(-150);

                        } else {
                            // The intent carries the caller's own order id rather than the
                            // server's, plus the pay URL. "bg" is chosen from the method name the
                            // connector reports; any other name leaves it unset.
                            Intent intent = new Intent(getContainerActivity(container), YJWebReActivity.class);
                            intent.putExtra("order_id", order);
                            intent.putExtra("pay_url", tempwjb.getPay_url());
                            if (method.equals("uploadsAlipayInfo")) {
                                intent.putExtra("bg", "alipay");
                            } else if (method.equals("uploadsWechatInfo")) {
                                intent.putExtra("bg", "weixin");
                            } else if (method.equals("uploadsUpmpOrderInfo")) {
                                intent.putExtra("bg", "upmp");
                            }
                            getContainerActivity(container).startActivity(intent);
                            container.close();

                        }
                    }
                };
                requestPayInfo(code,serverId,money,order,callback);
                break;
            default:
                break;
        }

    }

    /**
     * Code 300 goes to WeChat, 301 to Alipay and 302 to UPMP; any other code sends no request, so
     * the callback never fires.
     */
    private void requestPayInfo(final int code,final String serverId,final String money,final String order,RequestCallback callback){
        final String userName = iPresenter.getToken().getUsername();
        switch (code){
            case 300:
                iConnector.uploadsWechatPayInfo(serverId,money,userName,order,callback);
                break;
            case 301:
                iConnector.uploadsAlipayInfo(serverId,money,userName,order,callback);
                break;
            case 302:
                iConnector.uploadsUpmpOrderInfo(serverId,money,userName,order,callback);
                break;
            default:
                break;

        }
    }

    /**
     * The container and broadcast receive the raw reply first. Then an empty reply reports -150;
     * ret 1 with state 1 reports -153 and, for payment type 102, uploads the pay data; ret 1 with
     * another state reports -152 with a toast; otherwise -150.
     */
    private void requestOrderState(final int code, final IActionContainer container, final Bundle bundle){
        final String order = bundle.getString("ActionCode.Argument.order");
        final String payType = bundle.getString("ActionCode.Argument.payType");

        iConnector.getOrderPayState(order, new RequestCallback() {
            @Override
            public void onRequestFinished(String data, Object result) {
                String gameJson=(String) result;

                if (container!=null){
                    container.notifyDataChanged(code,result);
                }
                sendActionResponse(code,result,bundle,false);
                if (TextUtils.isEmpty(gameJson)){
                    payResultCallback(-150);
                }else {
                    BaseResultBean resultBean= Utils.fromJson(gameJson, BaseResultBean.class);

                    if (resultBean!=null && resultBean.ret==1){
                        Log.d("pay state == "+ resultBean.state);
                        if (resultBean.state==1){
                            if (getPaymentType()==102){
                                uploadPayResultData(order,payType,102);
                            }
                            payResultCallback(-153);
                        }else {
                            payResultCallback(-152);
                            getOwnerUI().showToast(getContainerActivity(container),resultBean.msg);
                        }
                    }else {
                        payResultCallback(-150);
                        if (resultBean!=null){
                            getOwnerUI().showToast(getContainerActivity(container),resultBean.msg);
                        }
                    }

                    // Only reached for a non-empty reply. The extension gets action 0 and a
                    // success flag that is true only when both ret and state are 1.
                    dispatchPayResultData(container,0,resultBean!=null &&  resultBean.ret==1 && resultBean.state==1 ,resultBean);
                }
            }
        });
    }

    /**
     * getInt defaults to 0 when the pay type is absent. For type 101, ret 1 alone is not enough:
     * the data string must parse to 1, so "1" succeeds and "0" fails.
     */
    private void requestPlatformPay(final int code, final IActionContainer container, final Bundle bundle){

        String serverId = bundle.getString("ActionCode.Argument.serverId");
        String money = bundle.getString("ActionCode.Argument.payCount");
        final String order = bundle.getString("ActionCode.Argument.order");
        String ext = bundle.getString("ActionCode.Argument.ext");
        String roleId = bundle.getString("ActionCode.Argument.roleId");
        final int type=bundle.getInt("ActionCode.Argument.payType");

        iConnector.expandPayment(type, serverId, money, order, ext, roleId, new DefaultCallback<BaseResultBean<String>>() {
            @Override
            public boolean isShowErrorTip() {
                return false;
            }

            @Override
            public void onResult(String flag, BaseResultBean<String> data) {
                boolean result=false;
                if (data!=null){
                    if (data.ret==1){
                        result=true;
                        if (type==101){
                            result= data.data !=null && Integer.parseInt(data.data)==1;

                        }
                        // When ret is 1 but the type-101 check fails, the pay is reported as failed.
                        if (result){
                            // Platform pay results pass fromExtension as true, and the container
                            // is closed only on success.
                            payResultCallback(-153,true);
                            if (container!=null){
                                container.close();
                            }
                        } else {
                            payResultCallback(-150,true);
                        }

                    }else {
                        payResultCallback(-150,true);
                    }
                }else {
                    payResultCallback(-150,true);
                }
                boolean d=dispatchPayResultData(container,type,result,data);
                // result is true only when data is non-null, so data.msg is never read on a null
                // reply. The toast shows on success, or on failure when the extension did not
                // handle the result.
                if ((!d && data!=null) || result){
                    getOwnerUI().showToast(getContainerActivity(container),data.msg);
                }
            }
        });

    }

    /**
     * The upload reply is ignored; the game has already been told the pay result.
     */
    protected void uploadPayResultData(String orderId, String payType, int paymentType){
        iConnector.uploadPayData(orderId, payType, paymentType, new RequestCallback() {
            @Override
            public void onRequestFinished(String data, Object result) {

            }
        });
    }

    /**
     * Reports 10 right after switchAccount and 0 otherwise, clearing the flag so the next plain
     * logout reports 0.
     */
    protected void logoutResultCallback(){
        int code=0;
        if (switchAccount){
            code= 10;
            switchAccount=false;
        }
        if (sdkCallBack!=null){
            sdkCallBack.onLogoutResult(code);
        }
    }


    /**
     * Counts only entries whose read flag is 0; for three messages flagged 0, 1, 0 the count
     * becomes 2. The hook runs even when no status data is cached.
     */
    private void updateMSGTipNum(BaseResultBean<List<MessageInfo>> resultBean){
        List<MessageInfo> list=new ArrayList<>();

        for (MessageInfo data:resultBean.data){
            if (data.getRead()==0){
                list.add(data);
            }
        }
        if (statusData!=null){
            statusData.unreadMsg=list.size();
        }
        onMsgReadStateChanged();
    }



    /**
     * fromExtension defaults to false; this base class ignores the flag, and subclasses can
     * override the two-argument form to tell the paths apart.
     */
    protected void payResultCallback(int code){
        payResultCallback(code,false);
    }

    protected void payResultCallback(int code,boolean fromExtension){
         if (sdkCallBack!=null){
             sdkCallBack.onPayResult(code);
         }
    }

    /**
     * Returns false without an extension, which makes requestPlatformPay show the server message
     * itself.
     */
    protected boolean dispatchPayResultData(IActionContainer container,int action, boolean result, BaseResultBean data){
        if(sdkExtension!=null){
            return  sdkExtension.onPayResult(container,action,result,data);
        }
        return false;
    }

    /**
     * When user status is wanted, the status request runs first and login finishes whatever its
     * outcome. A reply without ret 1 keeps the previous statusData.
     */
    final void onLogged(final boolean success){

        final IExtensionComponent.OnExecuteCallback<Void> execuCallback=new IExtensionComponent.OnExecuteCallback<Void>() {
            @Override
            public Void onCallback() {
                Log.w("onLoginResult");
                onLoginResult(success);
                return null;
            }
        };

        if (isReqUserStatus()) {
            getOwnerUI().showProgress(getMainActivity(),"正在请求");
            iConnector.getUserStatus(new DefaultCallback<BaseResultBean<UserStatusData>>() {
                @Override
                public boolean isShowErrorTip() {
                    return false;
                }

                @Override
                public void onResult(String flag, BaseResultBean<UserStatusData> result) {
                    getOwnerUI().dismissProgress();
                    if (result!=null && result.ret==1){
                        statusData=result.data;
                    }
                    dispatchLoginFinished(success,execuCallback);
                }
            });
        }else {
            dispatchLoginFinished(success,execuCallback);
        }

    }

    /**
     * onLogged always passes a callback, so the direct onLoginResult branch only runs for other
     * callers that pass null.
     */
    private void dispatchLoginFinished(boolean result, IExtensionComponent.OnExecuteCallback<Void> execuCallback){
        if (sdkExtension!=null){
            sdkExtension.onLoginFinished(result,execuCallback);
        }else {
            if (execuCallback!=null){
                execuCallback.onCallback();
            }else {
                onLoginResult(result);
            }

        }
    }

    /**
     * Returns false by default, so the base class never fetches user status and the unread count
     * stays 0.
     */
    protected boolean isReqUserStatus(){
        return false;
    }

    protected void onLoginResult(boolean result){}



    protected final int getUnreadMessageCount(){
        return statusData ==null?0:statusData.unreadMsg;
    }

    /**
     * Read from YJState on every call rather than cached, so it follows whatever activity is
     * currently stored there.
     */
    protected final Activity getMainActivity(){
        return YJState.get().getMainActivity();
    }

    /**
     * Shows the float view and forwards creation to the extension when one was loaded in init.
     */
    @Override
    public void onCreate(Activity mainActivity) {
        getUI().changeFloatViewState(false,YJFloatView.STATE_SHOW);
        if (sdkExtension!=null){
            sdkExtension.onActivityCreated(mainActivity);
        }
    }

    @Override
    public void onStart(Activity mainActivity) {
        if (sdkExtension!=null){
            sdkExtension.onActivityStarted(mainActivity);
        }

    }

    @Override
    public void handleIntent(Activity mainActivity) {

    }

    /**
     * Hides the float view and records online time before the game leaves the foreground.
     */
    @Override
    public void onPause(Activity mainActivity) {
        Log.e(">>>>>>>>>>>>>on Pause close");
        getUI().changeFloatViewState(false,YJFloatView.STATE_HIDE);
        updateOnlineTime();
    }

    /**
     * Shows the float view again, records online time and resumes the anti-addiction operator if
     * one was started.
     */
    @Override
    public void onResume(Activity mainActivity) {
        getUI().changeFloatViewState(false,YJFloatView.STATE_SHOW);
        updateOnlineTime();
        if (antiAddictionOperator !=null){
            antiAddictionOperator.resume(mainActivity);
        }
        if (sdkExtension!=null){
            sdkExtension.onActivityResumed(mainActivity);
        }


    }

    @Override
    public void onStop(Activity mainActivity) {
        if (sdkExtension!=null){
            sdkExtension.onActivityStopped(mainActivity);
        }
    }

    /**
     * Unregisters the broadcast receiver that init set up through ActionBroadcast.create.
     */
    @Override
    public void onDestroy(Activity mainActivity) {
        ActionBroadcast.getInstance().unregisterReceiver();
        if (sdkExtension!=null){
            sdkExtension.onActivityDestroyed(mainActivity);
        }
    }

    @Override
    public void onRestart(Activity mainActivity) {

    }



    @Override
    public void onBackPressed(Activity mainActivity) {

    }

    @Override
    public void onConfigurationChanged(Activity mainActivity, Configuration newConfig) {

    }

    @Override
    public void onNewIntent(Activity mainActivity, Intent intent) {
        if (sdkExtension!=null){
            sdkExtension.onActivityNewIntent(mainActivity,intent);
        }
    }

    @Override
    public void onSaveInstanceState(Activity mainActivity, Bundle outState) {

    }

    /**
     * The container is looked up by the fragment's simple class name; when none is registered the
     * result goes nowhere.
     */
    @Override
    public void onActivityResult(Activity mainActivity, int requestCode, int resultCode, Intent data) {
        //将结果转给在线客服界面
        YJOnlineServiceDialogFragment fragment = (YJOnlineServiceDialogFragment) ActionContainerSet.get().take(YJOnlineServiceDialogFragment.class.getSimpleName());
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

    }
}

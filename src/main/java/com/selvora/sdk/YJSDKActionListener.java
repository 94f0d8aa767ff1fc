/*
 * Routes integer action codes raised by SDK dialogs and fragments to the matching SDK, UI or
 * network call, and reports each network result back to the container that raised it. handleAction
 * is the single entry point: it reads inputs from the Bundle under "ActionCode.Argument.*" keys
 * and then either opens a screen through the UI object, calls the SDK directly, or calls a private
 * helper that sends a request through the connector. Each helper's callback passes the result to
 * container.notifyDataChanged with the same action code, so the container can tell which request
 * answered. On some successes a callback also updates the presenter's user info or YJState and
 * calls sdk.onUserStatusChange before closing the container. All four collaborators are set once
 * in the constructor and shared by every callback.
 */
package com.selvora.sdk;

import android.os.Bundle;
import android.text.TextUtils;

import com.selvora.common.Log;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.base.IActionListener;
import com.selvora.game.sdk.base.IConnector;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.net.DefaultCallback;
import com.selvora.game.sdk.net.RequestCallback;
import com.selvora.game.sdk.net.model.BaseResultBean;
import com.selvora.game.sdk.net.model.FastRegResultBean;
import com.selvora.game.sdk.net.model.HistoryLoginResultBean;
import com.selvora.game.sdk.net.model.LoginBaseResultBean;
import com.selvora.game.sdk.net.model.RegisterResultBean;
import com.selvora.mobile.utils.YJSharePreferences;

/**
 * sdk 用户点击、请求监听
 */
class YJSDKActionListener implements IActionListener {
    /**
     * Opens dialogs, toasts and fragments for action codes that only need a screen shown.
     */
    private YJSDKUI ui;
    /**
     * Sends the network requests; every helper below hands it a callback that reports back to the
     * container.
     */
    private IConnector iConnector;
    /**
     * Supplies game id and version, login state and the user info object that callbacks update.
     */
    private IPresenter iPresenter;
    /**
     * Handles login, logout, token and register-event dispatch, and turns a container into an
     * Activity for UI calls.
     */
    private YJSDK sdk;

    /**
     * Leaves all four fields null, so an instance built this way would fail on the first action
     * that uses them.
     */
    private YJSDKActionListener() {

    }

    /**
     * All four collaborators must be non-null for the actions that use them.
     */
    YJSDKActionListener(YJSDK sdk, IPresenter presenter, IConnector connecter, YJSDKUI ui) {
        this.sdk = sdk;
        this.iPresenter = presenter;
        this.iConnector = connecter;
        this.ui = ui;
    }

    /**
     * Codes not listed fall to the default branch and are ignored, and each listed code does one
     * thing. Many branches call getString or getInt on args, and some also use the container, so
     * those codes need a non-null Bundle or container. Only code 100 checks args for null.
     */
    @Override
    public void handleAction(final int action, final IActionContainer container, Bundle args) {
        Log.d(" handleAction: " + action);
        switch (action) {
            case 109:
                sdk.doLogin(sdk.getActivity(container));
                break;
            case 103:
                // The current user name is read before logout starts, and the binding-phone flag
                // is stored under that name.
                String uname = YJState.get().getUname();
                YJSharePreferences.setShowBindingPhoneFlagT(sdk.getActivity(container), uname);
                sdk.logout(sdk.getActivity(container), new RequestCallback() {
                    @Override
                    public void onRequestFinished(String flag, Object object) {
                        // The logout callback checks the container for null, because it can arrive
                        // after the caller has gone or have no container at all.
                        if (container != null) {
                            container.close();
                            // The notify comes after close, so the listener still hears of the
                            // logout even though the container has shut.
                            container.notifyDataChanged(action, object);
                        }
                    }
                });
                break;
            case 115:
                sdk.guestLogin(sdk.getActivity(container), null);
                break;
            case 104:
                getRandomAccount(action, container);
                break;
            // Phone and account registration share one helper, which picks the connector call by
            // the action code.
            case 212:
            case 213:
                register(action, container, args);
                break;
            case 211:
                getRegisterVerificationCode(action, container, args);
                break;
            case 200:
                requestRealNameVerify(action, container, args);
                break;
            case 201:
                getVerificationCode(action, container, args);
                break;
            case 202:
                bindPhone(action, container, args);
                break;
            case 203:
                modifyPassword(action, container, args);
                break;
            case 208:
                getFindPasswordVerificationCode(action, container, args);
                break;
            case 209:
                verifyFindPasswordVerificationCode(action, container, args);
                break;
            case 210:
                findPassword(action, container, args);
                break;
            case 105:
                ui.showRegisterAgreementDialog(sdk.getActivity(container), YJState.get()
                        .getRegisterAgreementUrl(iPresenter.getGameId(), iPresenter.getGameVersion()));
                break;
            case 101:
                ui.showBindPhoneFragment(sdk.getActivity(container), args);
                break;
            case 107:
                // Reads the registration pattern with getInt and no default, so this code needs a
                // non-null args.
                ui.showRegisterDialog(sdk.getActivity(container), args.getInt("ActionCode.Argument.regPattern"),
                        container);
                break;
            case 100:
                // Defaults are used when args is null or a key is missing: no button index (-1)
                // and a cancelable fragment.
                int button = -1;
                boolean cancelable = true;
                if (args != null) {
                    button = args.getInt("ActionCode.Argument.button", -1);
                    cancelable = args.getBoolean("ActionCode.Argument.cancelable", true);
                }
                ui.showRealNameFragment(sdk.getActivity(container), button, cancelable, null);
                break;
            case 102:
                ui.showModifyPasswordFragment(sdk.getActivity(container));
                break;
            case 108:
                ui.showForgetPwdDialog(sdk.getActivity(container), container);
                break;
            case 113:
                ui.showFindPwdDialog(sdk.getActivity(container), container);
                break;
            case 114:
                String boundPhone = args.getString("ActionCode.Argument.phone");
                // Shows the list under the parent container rather than this one, so container
                // must be non-null here.
                ui.showBoundAccountListDialog(sdk.getActivity(container), boundPhone, container.getParentContainer());
                break;
            case 216:
                sendCodeToPhone(action, container, args);
                break;
            case 106:
                ui.showSetPasswordDialog(sdk.getActivity(container), container, args.getString("ActionCode.Argument.account"));
                break;
            case 217:
                requestBoundAccountList(action, container, args);
                break;
            case 112:
                // Only sets a flag on the SDK. No request is sent and no container is notified.
                sdk.setShowAccountState(true);
                break;
            case 218:
                requestLoginResult(action, container, args);
                break;
            case 219:
                requestLoginCode(action, container, args);
                break;
            default:
                break;
        }
    }

    /**
     * 获取随机账号
     */
    private void getRandomAccount(final int action, final IActionContainer container) {
        // The progress indicator is dismissed before the container is notified, so the UI is no
        // longer busy when it shows the random account.
        sdk.getRandomAccount(sdk.getActivity(container), new DefaultCallback<FastRegResultBean>() {
            @Override
            public void onResult(String flag, FastRegResultBean result) {
                // 隐藏进度条
                ui.dismissProgress();
                container.notifyDataChanged(action, result);
            }
        });
    }

    /**
     * 手机或账号注册，成功后自动登录
     */
    private void register(final int action, final IActionContainer container, Bundle args) {
        final String account = args.getString("ActionCode.Argument.account");
        final String phone = args.getString("ActionCode.Argument.phone");
        final String code = args.getString("ActionCode.Argument.code");
        final String pwd = args.getString("ActionCode.Argument.password");
        // Any non-null result reaches the container, success or not. A null result is dropped
        // silently.
        RequestCallback callback = new DefaultCallback<RegisterResultBean>() {
            @Override
            public void onResult(String flag, RegisterResultBean result) {
                if (result != null) {
                    if (result.ret == 1) {
                        // Account registration uses the account as the login name and phone
                        // registration uses the phone. For example, an empty account with phone
                        // "13800000000" logs in as "13800000000".
                        String uname = TextUtils.isEmpty(account) ? phone : account;
                        sdk.dispatchRegisterEvent(uname, action);
                        // Logs in right away with the password the user typed. The register event
                        // is dispatched first, so it comes before any login events.
                        sdk.requestLogin(sdk.getActivity(container), uname, pwd, null);
                    }
                    container.notifyDataChanged(action, result);
                }
            }
        };
        // Only 212 and 213 reach this method, so no other code sends a request from here.
        if (action == 212) {
            iConnector.registerByPhone(phone, code, pwd, callback);
        } else if (action == 213) {
            iConnector.registerByAccount(sdk.getActivity(container), account, pwd, callback);
        }
    }

    /**
     * 获取注册短信验证码
     */
    private void getRegisterVerificationCode(final int action, final IActionContainer container, Bundle args) {
        String phone = args.getString("ActionCode.Argument.phone");
        // Passes the result to the container as it is, null included, so the container must handle
        // a null result.
        iConnector.getRegisterVerificationCode(phone, new DefaultCallback<LoginBaseResultBean>() {
            @Override
            public void onResult(String flag, LoginBaseResultBean result) {
                container.notifyDataChanged(action, result);
            }
        });
    }

    /**
     * 请求实名认证
     */
    private void requestRealNameVerify(final int action, final IActionContainer container, Bundle args) {
        final String realName = args.getString("ActionCode.Argument.realName");
        final String idCard = args.getString("ActionCode.Argument.idCard");
        iConnector.realNameVerify(realName, idCard, new DefaultCallback() {
            @Override
            public void onResult(String flag, BaseResultBean result) {
                if (result != null) {
                    // A ret of 1 means success, and only then is local state changed. Other values
                    // and a null result do nothing here.
                    if (result.ret == 1) {
                        // 身份证号第7到10位为出生年份
                        String birthYear = idCard.substring(6, 10);
                        iPresenter.getUserInfo().setYearOfBirth(birthYear);
                        // Called after the birth year is stored, so listeners see the updated user
                        // info.
                        sdk.onUserStatusChange();
                        // Without a container there is no toast or close, but the user state above
                        // has already been updated.
                        if (container != null) {
                            ui.showToast(sdk.getActivity(container), "已认证！");
                            container.notifyDataChanged(action, result);
                            container.close();
                        }
                        // When not yet logged in, a token is requested with the user info that now
                        // has its birth year.
                        if (!iPresenter.isLogged()) {
                            // 获取接口token
                            sdk.requestToken(iPresenter.getUserInfo());
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取绑定手机验证码
     */
    private void getVerificationCode(final int action, final IActionContainer container, Bundle args) {
        String phone = args.getString("ActionCode.Argument.phone");
        iConnector.getBindPhoneVerificationCode(phone, new DefaultCallback<LoginBaseResultBean>() {
            @Override
            public void onResult(String flag, LoginBaseResultBean result) {
                if (result == null) {
                    Log.d("getBindPhoneVerificationCode fail");
                    return;
                }

                // On success only a toast is shown and the container is not notified. Other ret
                // values are sent to the container so it can show the error.
                if (result.ret == 1) {
                    ui.showToast(sdk.getActivity(container), "验证码已发送");
                } else {
                    container.notifyDataChanged(action, result);
                }
            }
        });
    }

    /**
     * 请求绑定手机
     */
    private void bindPhone(final int action, final IActionContainer container, Bundle args) {
        String code = args.getString("ActionCode.Argument.code");
        iConnector.requestBindPhone(code, new DefaultCallback<LoginBaseResultBean>() {
            @Override
            public void onResult(String flag, LoginBaseResultBean result) {
                if (result == null) {
                    Log.d("bindPhone fail");
                    return;
                }

                // Only success is handled. For other ret values the callback does nothing visible.
                if (result.ret == 1) {
                    ui.showToast(sdk.getActivity(container), "绑定成功");
                    // The bound flag is set in both the presenter's user info and the global
                    // YJState so the two stay in step before the status change fires.
                    iPresenter.getUserInfo().setBindPhone(1);
                    YJState.get().setBindPhone(1);
                    sdk.onUserStatusChange();
                    // Notifies before close so the container can react while it is still open.
                    container.notifyDataChanged(action, result);
                    container.close();
                }
            }
        });
    }

    /**
     * 请求修改密码
     */
    private void modifyPassword(final int action, final IActionContainer container, Bundle args) {
        String oldPassword = args.getString("ActionCode.Argument.oldPassword");
        String newPassword = args.getString("ActionCode.Argument.newPassword");
        iConnector.modifyPassword(oldPassword, newPassword, new DefaultCallback<LoginBaseResultBean>() {
            @Override
            public void onResult(String flag, LoginBaseResultBean result) {
                if (result == null) {
                    Log.d("modifyPassword fail");
                    return;
                }

                // Success closes the container with a toast and does not notify it. Failure
                // notifies it but leaves it open so the user can try again.
                if (result.ret == 1) {
                    ToastUtils.toastShow(sdk.getActivity(container), "修改密码成功");
                    if (container != null) {
                        container.close();
                    }
                } else {
                    if (container != null) {
                        container.notifyDataChanged(action, result);
                    }
                }
            }
        });
    }

    /**
     * 获取找回密码验证码
     */
    private void getFindPasswordVerificationCode(final int action, final IActionContainer container, Bundle args) {
        String account = args.getString("ActionCode.Argument.account");
        String phone = args.getString("ActionCode.Argument.phone");
        iConnector.getFindPasswordVerificationCode(account, phone, new DefaultCallback<LoginBaseResultBean>() {
            @Override
            public void onResult(String flag, LoginBaseResultBean result) {
                // Only non-null results are forwarded, while the verify step below forwards null
                // as well.
                if (result != null) {
                    container.notifyDataChanged(action, result);
                }
            }
        });
    }

    /**
     * 校验验证码
     */
    private void verifyFindPasswordVerificationCode(final int action, final IActionContainer container, Bundle args) {
        String account = args.getString("ActionCode.Argument.account");
        String phone = args.getString("ActionCode.Argument.phone");
        String code = args.getString("ActionCode.Argument.code");
        iConnector.verifyFindPasswordVerificationCode(account, phone, code, new DefaultCallback<LoginBaseResultBean>() {
            @Override
            public void onResult(String flag, LoginBaseResultBean result) {
                // Forwards the result without a null check, so the container sees null on failure.
                container.notifyDataChanged(action, result);
            }
        });
    }

    /**
     * 找回密码
     */
    private void findPassword(final int action, final IActionContainer container, Bundle args) {
        String account = args.getString("ActionCode.Argument.account");
        String password = args.getString("ActionCode.Argument.password");
        iConnector.findPassword(account, password, new DefaultCallback<LoginBaseResultBean>() {
            @Override
            public void onResult(String flag, LoginBaseResultBean result) {
                if (result != null) {
                    // Every non-null result is forwarded, and on success the container is closed
                    // after it has been notified.
                    container.notifyDataChanged(action, result);
                    if (result.ret == 1) {
                        container.close();
                    }
                }
            }
        });
    }

    /**
     * 发送验证码到手机
     */
    private void sendCodeToPhone(final int action, final IActionContainer container, Bundle args) {
        String phoneNumber = args.getString("ActionCode.Argument.phone");
        iConnector.sendCode2Phone(phoneNumber, new DefaultCallback<LoginBaseResultBean>() {
            @Override
            public void onResult(String flag, LoginBaseResultBean result) {
                // Forwards the result as it is, null included.
                container.notifyDataChanged(action, result);
            }
        });
    }

    /**
     * 获取绑定手机帐号列表
     */
    private void requestBoundAccountList(final int action, final IActionContainer container, Bundle args) {
        final String phone = args.getString("ActionCode.Argument.phone");
        iConnector.getBoundPhoneAccountList(phone, new DefaultCallback<HistoryLoginResultBean>() {

            @Override
            public void onResult(String flag, HistoryLoginResultBean result) {
                // The account list, or null, goes straight to the container. This class does no
                // filtering.
                container.notifyDataChanged(action, result);
            }
        });
    }

    /**
     * 手机号验证码登录或注册
     */
    private void requestLoginResult(final int action, final IActionContainer container, Bundle args) {
        String phone = args.getString("ActionCode.Argument.phone");
        final String smsCode = args.getString("ActionCode.Argument.code");
        iConnector.loginAndRegWithPhone(phone, smsCode, new DefaultCallback<RegisterResultBean>() {
            @Override
            public void onResult(String flag, RegisterResultBean result) {
                // Only success (ret 1) is acted on. Other results are not forwarded at all.
                if (result != null) {
                    if (result.ret == 1) {
                        // The container is notified before the login starts, so it can update
                        // before login callbacks arrive.
                        container.notifyDataChanged(action, result);
                        if (result.getPwd() != null) {// 老用户
                            sdk.requestLogin(sdk.getActivity(container), result.getUname(), result.getPwd(), null);
                        } else {
                            // A new user has no stored password, so the SMS code is used as the
                            // login password and the register event is dispatched first.
                            sdk.dispatchRegisterEvent(result.getUname(), action);
                            sdk.requestLogin(sdk.getActivity(container), result.getUname(), smsCode, null);
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取手机登录验证码
     */
    private void requestLoginCode(final int action, final IActionContainer container, Bundle args) {
        String phone = args.getString("ActionCode.Argument.phone");
        iConnector.requestLoginPhoneCode(phone, new DefaultCallback<LoginBaseResultBean>() {
            @Override
            public void onResult(String flag, LoginBaseResultBean result) {
                // Forwards the send result, null included.
                container.notifyDataChanged(action, result);
            }
        });
    }

}

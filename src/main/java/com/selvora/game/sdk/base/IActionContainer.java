/*
 * Describes a UI container, such as a dialog, DialogFragment or float menu, that sends user
 * actions to its action listener and gets each action's result back through notifyDataChanged; a
 * container can be nested under a parent container.
 */
package com.selvora.game.sdk.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * 界面容器（对话框、DialogFragment、浮标菜单）：发出动作，接收动作的结果。
 */
public interface IActionContainer {

    Activity getActivity();

    IActionContainer getParentContainer();

    void setParentContainer(IActionContainer parentContainer);

    /**
     * 把动作交给容器的动作监听
     */
    void sendAction(int action, Bundle args);

    /**
     * 动作的结果（请求返回的数据）
     */
    void notifyDataChanged(int action, Object data);

    int getType();

    boolean allowAccess();

    boolean isShowing();

    void close();
}

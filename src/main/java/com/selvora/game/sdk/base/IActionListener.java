package com.selvora.game.sdk.base;

import android.os.Bundle;

/**
 * 用户交互监听：界面容器把用户的操作（动作码）交给它处理。
 */
public interface IActionListener {

    /**
     * @param action    动作码
     * @param container 发出动作的容器，可为null
     * @param args      动作参数，可为null
     */
    void handleAction(int action, IActionContainer container, Bundle args);
}

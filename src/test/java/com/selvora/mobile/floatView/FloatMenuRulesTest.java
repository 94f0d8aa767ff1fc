package com.selvora.mobile.floatView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.selvora.game.sdk.base.ActionListenerSet;
import com.selvora.game.sdk.base.BaseUI;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.net.model.LoginResultBean;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.widget.TipRadioButton;
import com.selvora.theme.YJThemeFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.Map;

/** The menu's rules: the icon's red point follows every item, tip counts, per-item visibility. */
@RunWith(RobolectricTestRunner.class)
public class FloatMenuRulesTest {
    private Activity act;
    private BaseUI ui;
    private View menu;

    private void open(String theme) {
        act = Robolectric.buildActivity(Activity.class).setup().get();
        ReflectionHelpers.<Map<?, ?>>getStaticField(ActionListenerSet.class, "listeners").clear();
        Bundle meta = new Bundle();
        meta.putString("YJSDK_THEME", theme);
        LoginResultBean user = Utils.fromJson("{\"uname\":\"bob\"}", LoginResultBean.class);
        IPresenter p = (IPresenter) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{IPresenter.class},
                (o, m, a) -> m.getName().equals("getMetaData") ? meta : m.getName().equals("getUserInfo") ? user : null);
        YJThemeFactory.create(p, act);
        ui = new BaseUI(p);
        ui.createFloatView(act);
        for (int id : new int[]{16, 32, 48, 80, 2000, 2001}) {
            ui.updateFloatViewMenuStatus(id, false);
        }
        ui.updateFloatViewMenuTipNum(32, 0);
        ui.setFloatViewMenuVisible(48, true);
        ui.setFloatViewMenuVisible(80, false);
        find(act.getWindow().getDecorView(), "img_floatwindows").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        menu = shadowOf(act.getApplication()).getLatestPopupWindow().getContentView();
    }

    private <T extends View> T find(View root, String name) {
        return root.findViewById(act.getResources().getIdentifier(name, "id", act.getPackageName()));
    }

    private int redPoint() {
        return find(act.getWindow().getDecorView(), "yj_float_red_point").getVisibility();
    }

    @Test
    public void redPointWhileAnyItemHasTip() {
        open("Def");
        assertEquals(View.GONE, redPoint());
        ui.updateFloatViewMenuStatus(16, true);
        assertTrue(this.<TipRadioButton>find(menu, "gr_rbtn_float_homepage_left").isShowTip());
        assertEquals(View.VISIBLE, redPoint());
        ui.notifyFloatViewMenuChanged(32, true, true);
        ui.updateFloatViewMenuStatus(16, false);
        assertEquals(View.VISIBLE, redPoint());
        ui.notifyFloatViewMenuChanged(32, true, false);
        assertEquals(View.GONE, redPoint());
    }

    @Test
    public void messageTipCount() {
        open("WXGZH");
        TipRadioButton msg = find(menu, "gr_rbtn_float_msg_left");
        ui.updateFloatViewMenuTipNum(32, 3);
        assertEquals(3, msg.getTipNumber());
        assertTrue(msg.isShowTip());
        assertEquals(View.VISIBLE, redPoint());
        ui.updateFloatViewMenuTipNum(32, 0);
        assertFalse(msg.isShowTip());
        assertEquals(View.GONE, redPoint());
    }

    @Test
    public void itemVisibility() {
        open("WXGZH");
        assertEquals(View.GONE, find(menu, "gr_rbtn_float_gzh_left").getVisibility());
        assertEquals(View.VISIBLE, find(menu, "hx_rbtn_float_idvertify").getVisibility());
        ui.setFloatViewMenuVisible(48, false);
        assertEquals(View.GONE, find(menu, "gr_rbtn_float_gift_left").getVisibility());
        ui.setFloatViewMenuVisible(80, true);
        assertEquals(View.VISIBLE, find(menu, "gr_rbtn_float_gzh_left").getVisibility());
    }
}

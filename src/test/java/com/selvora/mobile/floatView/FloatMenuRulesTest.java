/*
 * Tests the float view's menu rules through BaseUI: the icon's red point, tip counts and which
 * items show. open builds an Activity, clears the static action-listener map, and creates the
 * theme from a proxy IPresenter. It then shows the float view, registers six menu ids, clears item
 * 32's count, and clicks the icon so the popup menu exists for the tests to inspect. The red point
 * is read on the activity, and the items are read in the popup's content view.
 */
package com.selvora.mobile.floatView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.selvora.example.R;
import com.selvora.game.sdk.base.ActionListenerSet;
import com.selvora.game.sdk.base.BaseUI;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.mobile.widget.TipRadioButton;
import com.selvora.theme.YJThemeFactory;

import org.junit.After;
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
        // Clearing the shared listener map keeps registrations from an earlier test out of this
        // menu.
        ReflectionHelpers.<Map<?, ?>>getStaticField(ActionListenerSet.class, "listeners").clear();
        Bundle meta = new Bundle();
        meta.putString("YJSDK_THEME", theme);
        IPresenter p = (IPresenter) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{IPresenter.class},
                (o, m, a) -> m.getName().equals("getMetaData") ? meta : null);
        YJThemeFactory.create(p, act);
        ui = new BaseUI(p);
        ui.createFloatView(act);
        for (int id : new int[]{16, 32, 48, 80, 2000, 2001})
            ui.notifyFloatViewMenuChanged(id, id != 80, false);
        ui.updateFloatViewMenuTipNum(32, 0);
        // The menu popup only exists after the icon is clicked, and the latest popup's content
        // view is the menu.
        act.findViewById(R.id.img_floatwindows).performClick();
        menu = shadowOf(act.getApplication()).getLatestPopupWindow().getContentView();
    }

    @After
    public void close() {
        // Hides the float view shown in open after every test.
        ui.hideFloatView();
    }

    private int dot() {
        return act.findViewById(R.id.yj_float_red_point).getVisibility();
    }

    private int shown(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    @Test
    public void redPointWhileAnyItemHasATipOrCount() {
        open("Def");
        TipRadioButton msg = menu.findViewById(R.id.gr_rbtn_float_msg_left);
        assertEquals(View.GONE, dot());
        // A status on 16 alone lights the point. A tip count on 32 keeps it lit after 16 clears,
        // and only when both are clear does the point hide.
        ui.updateFloatViewMenuStatus(16, true);
        assertEquals(View.VISIBLE, dot());
        ui.updateFloatViewMenuTipNum(32, 3);
        ui.updateFloatViewMenuStatus(16, false);
        assertEquals(3, msg.getTipNumber());
        assertEquals(View.VISIBLE, dot());
        ui.updateFloatViewMenuTipNum(32, 0);
        assertFalse(msg.isShowTip());
        assertEquals(View.GONE, dot());
    }

    @Test
    public void itemsShowAsTheyAreSet() {
        open("WXGZH");
        // Item 80 starts hidden as registered, while the id-verify item shows under this theme.
        assertEquals(View.GONE, shown(menu, R.id.gr_rbtn_float_gzh_left));
        assertEquals(View.VISIBLE, shown(menu, R.id.hx_rbtn_float_idvertify));
        // setFloatViewMenuVisible overrides the registered visibility in both directions.
        ui.setFloatViewMenuVisible(48, false);
        ui.setFloatViewMenuVisible(80, true);
        assertEquals(View.GONE, shown(menu, R.id.gr_rbtn_float_gift_left));
        assertEquals(View.VISIBLE, shown(menu, R.id.gr_rbtn_float_gzh_left));
    }
}

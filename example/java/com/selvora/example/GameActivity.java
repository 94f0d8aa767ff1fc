/*
 * Demonstrates the YJAPI flow from a single activity. onCreate makes this activity the click
 * listener of every button and passes it to the YJAPI singleton at init. Each button then starts
 * one SDK call, and the SDKCallBack methods report the answers by appending lines to the output
 * view. Every lifecycle, intent, result, configuration, back and permission event is forwarded to
 * YJAPI right after the framework's own handling. The only state is the output view and roleLevel,
 * which every role submission sends.
 */
package com.selvora.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvora.common.Log;
import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.YJToken;
import com.selvora.game.sdk.YJUserExtraData;

/**
 * A short game: buttons that call YJAPI, and a text view with what the SDK answers.
 */
public class GameActivity extends Activity implements YJAPI.SDKCallBack, View.OnClickListener {

    /**
     * Every id here must exist in the example_game layout, because onCreate calls
     * setOnClickListener on each findViewById result without a null check.
     */
    private static final int[] BUTTONS = {R.id.example_login, R.id.example_pay, R.id.example_create_role,
            R.id.example_enter_game, R.id.example_level_up, R.id.example_switch_account,
            R.id.example_logout, R.id.example_exit};

    private TextView output;
    /**
     * Starts at 1 and only goes up, by one per level-up click; create-role and enter-game
     * submissions send whatever value it holds at that moment.
     */
    private int roleLevel = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, which would otherwise find
        // nothing.
        setContentView(R.layout.example_game);
        output = findViewById(R.id.example_output);
        for (int id : BUTTONS) {
            findViewById(id).setOnClickListener(this);
        }
        // Both arguments are this activity, which implements SDKCallBack, so login, logout, pay
        // and exit results come back to the methods below; init is called before YJAPI's onCreate.
        YJAPI.getInstance().init(this, this);
        YJAPI.getInstance().onCreate(this);
    }

    @Override
    public void onClick(View v) {
        // Ids are matched in an if-else chain; a click from a view not listed in BUTTONS matches
        // no branch and does nothing.
        int id = v.getId();
        if (id == R.id.example_login) {
            YJAPI.getInstance().login(this);
        } else if (id == R.id.example_pay) {
            // A fixed demo order: one "gold_60" item at price 6 giving 60 coins on server "1"; the
            // answer arrives in onPayResult.
            YJPayParams params = new YJPayParams();
            params.setProductId("gold_60");
            params.setProductName("60元宝");
            params.setPrice(6);
            params.setBuyNum(1);
            params.setCoinNum(60);
            params.setServerId("1");
            params.setRoleName("勇者");
            YJAPI.getInstance().pay(this, params);
        } else if (id == R.id.example_create_role) {
            submitRole(2);
        } else if (id == R.id.example_enter_game) {
            submitRole(3);
        } else if (id == R.id.example_level_up) {
            // Incremented before the submission, so the first level-up click reports level 2 and
            // the second reports level 3.
            roleLevel++;
            submitRole(4);
        } else if (id == R.id.example_switch_account) {
            YJAPI.getInstance().switchAccount(this);
        } else if (id == R.id.example_logout) {
            YJAPI.getInstance().logout(this);
        } else if (id == R.id.example_exit) {
            YJAPI.getInstance().exit(this);
        }
    }

    /** @param type 2：创建角色，3：进入游戏，4：升级 */
    private void submitRole(int type) {
        YJUserExtraData data = new YJUserExtraData();
        data.setDataType(type);
        data.setServerID("1");
        data.setServerName("一区");
        data.setRoleID("10001");
        data.setRoleName("勇者");
        data.setRoleLevel(roleLevel);
        data.setMoneyNum("0");
        // Creation time in whole seconds, because integer division drops the milliseconds:
        // 12,345,678 ms gives "12345". It is taken anew on every submission, not kept from the
        // first one.
        data.setRoleCreateTime(String.valueOf(System.currentTimeMillis() / 1000));
        YJAPI.getInstance().submitExtendData(this, data);
        // Logged after submitExtendData returns, so the line shows the data was handed to YJAPI,
        // not that a server accepted it.
        show("submitExtendData type=" + type + " level=" + roleLevel);
    }

    private void show(String text) {
        Log.i("GameActivity", text);
        // Lines are appended to the same view, so earlier lines stay visible for the life of the
        // activity.
        output.append(text + "\n");
    }

    @Override
    public void onLoginResult(YJToken token) {
        show("onLoginResult userID=" + token.getUserID() + " username=" + token.getUsername());
    }

    @Override
    public void onLogoutResult(int code) {
        show("onLogoutResult " + code);
    }

    @Override
    public void onPayResult(int code) {
        show("onPayResult " + code);
    }

    @Override
    public void onExit() {
        show("onExit");
        // The activity closes itself only once YJAPI calls back here, not when the exit button is
        // pressed.
        finish();
    }

    /**
     * Each forwarding override below calls super first, then passes the same arguments to YJAPI
     * along with this activity.
     */
    @Override
    protected void onStart() {
        super.onStart();
        YJAPI.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        YJAPI.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        YJAPI.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        YJAPI.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        YJAPI.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YJAPI.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YJAPI.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YJAPI.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YJAPI.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        YJAPI.getInstance().onSaveInstanceState(this, outState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super runs first, so with the default behaviour the activity is already finishing when
        // YJAPI sees the back press.
        YJAPI.getInstance().onBackPressed(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        YJAPI.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}

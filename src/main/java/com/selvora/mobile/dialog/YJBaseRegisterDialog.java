package com.selvora.mobile.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.selvora.theme.YJThemeFactory;

/**
 * Base of the register and phone-login dialogs (see showRegisterDialog). Each inflates the theme's
 * registerLayout for its pattern; the links in it open the other kinds (action 107).
 */
public abstract class YJBaseRegisterDialog extends YJBaseDialog {

    /** Link ids and the patterns they open: account register, phone register, phone login. */
    private static final String[] LINKS = {"yj_link_account_register", "yj_link_phone_register", "yj_link_phone_login"};

    public YJBaseRegisterDialog(Context context) {
        super(context);
    }

    /** 100 account register, 102 phone login, 101 phone register. */
    protected abstract int getRegPattern();

    /** Runs once, with the inflated theme layout set as content. */
    protected abstract void setupView(View contentView);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(loadLayout(YJThemeFactory.get().registerLayout(getRegPattern())));
        View contentView = findViewById(android.R.id.content);
        for (int i = 0; i < LINKS.length; i++) {
            final int pattern = 100 + i;
            View link = contentView.findViewById(loadId(LINKS[i]));
            // A layout holds only the links to the other kinds.
            if (link != null) {
                link.setOnClickListener(v -> {
                    sendAction(107, YJDialogSupport.args("regPattern", pattern));
                    close();
                });
            }
        }
        setupView(contentView);
    }
}

package com.selvora.common;

import android.app.Activity;
import android.content.Context;

/**
 * Looks resources up by name in the package of the context it was made for, so the SDK code
 * needs no generated R class. A name that does not exist gives 0.
 */
public final class ResLoader {

    private final Context context;

    private ResLoader(Context context) {
        this.context = context;
    }

    public static ResLoader get(Context context) {
        return new ResLoader(context);
    }

    public static ResLoader get(Activity activity) {
        return new ResLoader(activity);
    }

    /** The text of the string resource with this name. */
    public static String getString(Activity activity, String name) {
        return get(activity).getString(name);
    }

    public int layout(String name) {
        return identifier(name, "layout");
    }

    public int id(String name) {
        return identifier(name, "id");
    }

    public int drawable(String name) {
        return identifier(name, "drawable");
    }

    public int color(String name) {
        return identifier(name, "color");
    }

    public int string(String name) {
        return identifier(name, "string");
    }

    public int style(String name) {
        return identifier(name, "style");
    }

    public int anim(String name) {
        return identifier(name, "anim");
    }

    public int dimen(String name) {
        return identifier(name, "dimen");
    }

    /** The text of the string resource with this name. */
    public String getString(String name) {
        return context.getString(string(name));
    }

    private int identifier(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}

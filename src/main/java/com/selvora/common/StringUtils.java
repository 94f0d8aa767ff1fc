package com.selvora.common;

import java.util.regex.Pattern;

public final class StringUtils {

    /** A mainland mobile number: 11 digits, the first one 1. */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    private StringUtils() {
    }

    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * The integer written in the string (surrounding blanks ignored), or def when there is none.
     */
    public static Integer string2Num(String value, int def) {
        if (value == null) {
            return def;
        }
        try {
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}

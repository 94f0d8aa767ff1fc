/*
 * Reads the current year from a new Calendar in the device's default time zone.
 */
package com.selvora.game.sdk.net.utils;

import java.util.Calendar;

public class DateTool {

    /**
     * @return 当前年份
     */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
}

/*
 * Formats an int with at least two digits, so 7 becomes "07".
 */
package com.quarador.android.widget.lcalendar;

import java.text.DecimalFormat;

public class NumberHelper {

    public static String LeftPad_Tow_Zero(int month) {
        DecimalFormat df = new DecimalFormat("00");
        return df.format(month);
    }
}

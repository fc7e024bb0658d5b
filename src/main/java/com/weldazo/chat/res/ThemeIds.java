/*
 * Holds one int constant, 0x7f070003, under the single name declared here.
 */
package com.weldazo.chat.res;

public final class ThemeIds {

    public static final int gotye_cs_qplus_theme = 0x7f070003;

}

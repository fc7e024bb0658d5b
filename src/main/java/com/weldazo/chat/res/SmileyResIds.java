/*
 * Holds two int constants named for smiley arrays, copied in at compile time.
 */
package com.weldazo.chat.res;

public final class SmileyResIds
{
    public static final int smiley_resid_array = 2131296256;
    public static final int smiley_res_text_array = 2131296257;
}

/*
 * Holds public static final int constants named for colours. They are constant expressions, so
 * code that names them gets the numbers copied in at compile time and must be rebuilt if a value
 * here changes.
 */
package com.weldazo.chat.res;

public final class ColorRes
{
    /**
     * Declaration order does not follow value order: this first field is 2131230765 while the last
     * is 2131230736, so never derive an id from a field's position.
     */
    public static final int gotye_cs_color_send_selector = 2131230765;
    public static final int gotye_cs_bg_gray = 2131230740;
    public static final int gotye_cs_black = 2131230737;
    public static final int gotye_cs_chat_name = 2131230746;
    public static final int gotye_cs_gold = 2131230739;
    public static final int gotye_cs_item_room_normal_text = 2131230748;
    public static final int gotye_cs_item_room_top_text = 2131230747;
    public static final int gotye_cs_pullrefresh_text = 2131230749;
    public static final int gotye_cs_room_pressed = 2131230741;
    public static final int gotye_cs_text_dark_gray = 2131230743;
    public static final int gotye_cs_text_white = 2131230742;
    public static final int gotye_cs_text_send_pressed = 2131230744;
    public static final int gotye_cs_transparent2 = 2131230738;
    public static final int gotye_cs_transparent = 2131230735;
    public static final int gotye_cs_voice_send_pressed = 2131230745;
    public static final int gotye_cs_white = 2131230736;
}

/*
 * Holds seven int constants, one per name, whose values run consecutively from 0x7f030023 up to
 * 0x7f030029 in declaration order, with no gaps or repeats.
 */
package com.weldazo.chat.res;

public final class LayoutIds {

    public static final int gotye_cs_activity_image_editor = 0x7f030023;
    public static final int gotye_cs_activity_show_pic = 0x7f030024;
    public static final int gotye_cs_audio_recorder_ring = 0x7f030025;
    public static final int gotye_cs_layout_session_voice_item = 0x7f030026;
    public static final int gotye_cs_main_activity = 0x7f030027;
    public static final int gotye_cs_pop_chat_pannel = 0x7f030028;
    public static final int gotye_cs_pullrefresh_head = 0x7f030029;
}

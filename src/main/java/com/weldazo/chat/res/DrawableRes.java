/*
 * Holds public static final int constants named for drawables. SmileyParser reads the
 * gotye_cs_smiley_ fields by reflection and hands their values to SmileyImageSpan as drawable
 * resource ids. Other code that names a field gets the value copied in at compile time, since each
 * is a constant expression. Field names are therefore part of the contract: a chat code such as
 * [s12] resolves only because a field named gotye_cs_smiley_12 exists here.
 */
package com.weldazo.chat.res;

/**
 * Every field must stay public: SmileyParser uses Class.getField, which finds only public fields,
 * so a smiley constant with narrower access would make its code render as plain text.
 */
public final class DrawableRes
{

    /**
     * A changed value here reaches SmileyParser at once through reflection, but classes that name
     * a field directly keep the old number until they are recompiled.
     */
    public static final int gotye_cs_anim_voice = 2130837539;
    public static final int gotye_cs_anim_voice_1 = 2130837540;
    public static final int gotye_cs_anim_voice_2 = 2130837541;
    public static final int gotye_cs_anim_voice_3 = 2130837542;
    
    public static final int gotye_cs_anim_voice_right = 2130837543;
    public static final int gotye_cs_anim_voice_right_1 = 2130837544;
    public static final int gotye_cs_anim_voice_right_2 = 2130837545;
    public static final int gotye_cs_anim_voice_right_3 = 2130837546;

    public static final int gotye_cs_arrow = 2130837547;
    public static final int gotye_cs_bg_msg_image_normal = 2130837548;
    public static final int gotye_cs_bg_msg_image_normal_right = 2130837549;
    public static final int gotye_cs_bg_msg_image_pressed = 2130837550;
    public static final int gotye_cs_bg_msg_image_pressed_right = 2130837551;
    public static final int gotye_cs_bg_msg_text_right_selector = 2130837552;
    public static final int gotye_cs_bg_msg_text_selector = 2130837553;
    public static final int gotye_cs_bg_tab_bottom = 2130837554;
    public static final int gotye_cs_bg_title_n = 2130837555;
    public static final int gotye_cs_bg_title_n_land = 2130837556;
    public static final int gotye_cs_bg_title_nn_1 = 2130837557;
    public static final int gotye_cs_bg_title_nn_2 = 2130837558;
    public static final int gotye_cs_bg_title_nn_2_land = 2130837559;
    public static final int gotye_cs_bg_total = 2130837560;
    public static final int gotye_cs_bg_unread_num = 2130837561;
    public static final int gotye_cs_botye_title_spilt_land = 2130837562;
    public static final int gotye_cs_btn_back_normal_nn = 2130837563;
    
    public static final int gotye_cs_btn_back_pressed_nn = 2130837564;
    public static final int gotye_cs_btn_back_selector_n = 2130837565;
    public static final int gotye_cs_btn_back_tip_normal_nn = 2130837566;
    public static final int gotye_cs_btn_back_tip_pressed_nn = 2130837567;
    public static final int gotye_cs_btn_back_tip_selector_n = 2130837568;
    public static final int gotye_cs_btn_camera_normal = 2130837569;
    public static final int gotye_cs_btn_camera_pressed = 2130837570;
    public static final int gotye_cs_btn_chat_edit_normal = 2130837571;
    public static final int gotye_cs_btn_chat_edit_pressed = 2130837572;
    /**
     * Declaration order does not follow value order: this field holds 2130837578, while its
     * neighbours hold 2130837572 and 2130837573. Never compute an id from a field's position or
     * from a neighbour's value.
     */
    public static final int gotye_cs_btn_control_press_style = 2130837578;
    public static final int gotye_cs_btn_chat_pannel_camera_selector = 2130837573; 
    public static final int gotye_cs_btn_chat_pannel_face_selector = 2130837574;    
    public static final int gotye_cs_btn_chat_pannel_image_selector = 2130837575;  
    public static final int gotye_cs_btn_chat_pannel_normal = 2130837576;   
    public static final int gotye_cs_btn_chat_pannel_pressed = 2130837577;  
    public static final int gotye_cs_btn_enter_normal = 2130837579;
    public static final int gotye_cs_btn_enter_pressed = 2130837580;
    public static final int gotye_cs_btn_enter_selector = 2130837581;
    public static final int gotye_cs_btn_face_normal = 2130837582;
    public static final int gotye_cs_btn_face_pressed = 2130837583;
    
    public static final int gotye_cs_btn_image_normal = 2130837584;
    public static final int gotye_cs_btn_image_pressed = 2130837585;
    public static final int gotye_cs_btn_send_text_normal = 2130837586;
    public static final int gotye_cs_btn_send_text_pressed = 2130837587;
    public static final int gotye_cs_btn_send_text_selector = 2130837588;
    public static final int gotye_cs_btn_send_voice_normal = 2130837589;
    public static final int gotye_cs_btn_send_voice_pressed = 2130837590;
    public static final int gotye_cs_btn_speak_selector = 2130837591;
    public static final int gotye_cs_btn_to_text_normal = 2130837592;
    public static final int gotye_cs_btn_to_text_pressed = 2130837593;
    public static final int gotye_cs_btn_to_voice_normal = 2130837594;
    public static final int gotye_cs_btn_to_voice_pressed = 2130837595;
    public static final int gotye_cs_concrol_popuwindow = 2130837596;
    
    public static final int gotye_cs_default_head = 2130837597;
    public static final int gotye_cs_head_land = 2130837598;
    public static final int gotye_cs_head_port = 2130837599;
    
    public static final int gotye_cs_icon_voice_short = 2130837600;
    public static final int gotye_cs_mmiqplus_btn = 2130837601;
    public static final int gotye_cs_pls_talk = 2130837602;
    public static final int gotye_cs_pop_voice = 2130837603;
    public static final int gotye_cs_receive_pic_error = 2130837604;
    
    /**
     * The smiley fields are SmileyParser's lookup table. Text [sN] builds the name
     * gotye_cs_smiley_N verbatim from the matched digits, so [s1] finds this field. [s01] looks
     * for gotye_cs_smiley_01 and [s0] for gotye_cs_smiley_0; neither exists, so both stay plain
     * text.
     */
    public static final int gotye_cs_smiley_1 = 2130837605;
    /**
     * Values do not rise with the number in the name. They follow the suffixes sorted as text (1,
     * 10, 11 … 19, 2, 20 …): gotye_cs_smiley_1 is 2130837605, gotye_cs_smiley_10 is 2130837606 and
     * this field is 2130837616. Look each one up by name, as SmileyParser does, rather than by
     * arithmetic.
     */
    public static final int gotye_cs_smiley_2 = 2130837616;
    public static final int gotye_cs_smiley_3 = 2130837627;
    public static final int gotye_cs_smiley_4 = 2130837638;
    public static final int gotye_cs_smiley_5 = 2130837649;
    public static final int gotye_cs_smiley_6 = 2130837660;
    public static final int gotye_cs_smiley_7 = 2130837671;
    public static final int gotye_cs_smiley_8 = 2130837682;
    public static final int gotye_cs_smiley_9 = 2130837693;
    /**
     * Every smiley value is below Integer.MAX_VALUE, 2147483647, so each is positive and passes
     * SmileyParser's resId > 0 check. A field holding 0 or a negative number would be treated as
     * missing.
     */
    public static final int gotye_cs_smiley_10 = 2130837606;
    
    public static final int gotye_cs_smiley_11 = 2130837607;
    public static final int gotye_cs_smiley_12 = 2130837608;
    public static final int gotye_cs_smiley_13 = 2130837609;
    public static final int gotye_cs_smiley_14 = 2130837610;
    public static final int gotye_cs_smiley_15 = 2130837611;
    public static final int gotye_cs_smiley_16 = 2130837612;
    public static final int gotye_cs_smiley_17 = 2130837613;
    public static final int gotye_cs_smiley_18 = 2130837614;
    public static final int gotye_cs_smiley_19 = 2130837615;
    public static final int gotye_cs_smiley_20 = 2130837617;
    
    /**
     * Renaming any smiley field still compiles, because SmileyParser reaches it only through a
     * built string. The matching [sN] code, however, stops rendering as an image.
     */
    public static final int gotye_cs_smiley_21 = 2130837618;
    public static final int gotye_cs_smiley_22 = 2130837619;
    public static final int gotye_cs_smiley_23 = 2130837620;
    public static final int gotye_cs_smiley_24 = 2130837621;
    public static final int gotye_cs_smiley_25 = 2130837622;
    public static final int gotye_cs_smiley_26 = 2130837623;
    public static final int gotye_cs_smiley_27 = 2130837624;
    public static final int gotye_cs_smiley_28 = 2130837625;
    public static final int gotye_cs_smiley_29 = 2130837626;
    public static final int gotye_cs_smiley_30 = 2130837628;
    
    public static final int gotye_cs_smiley_31 = 2130837629;
    public static final int gotye_cs_smiley_32 = 2130837630;
    public static final int gotye_cs_smiley_33 = 2130837631;
    public static final int gotye_cs_smiley_34 = 2130837632;
    public static final int gotye_cs_smiley_35 = 2130837633;
    public static final int gotye_cs_smiley_36 = 2130837634;
    public static final int gotye_cs_smiley_37 = 2130837635;
    public static final int gotye_cs_smiley_38 = 2130837636;
    public static final int gotye_cs_smiley_39 = 2130837637;
    public static final int gotye_cs_smiley_40 = 2130837639;
    
    public static final int gotye_cs_smiley_41 = 2130837640;
    public static final int gotye_cs_smiley_42 = 2130837641;
    public static final int gotye_cs_smiley_43 = 2130837642;
    public static final int gotye_cs_smiley_44 = 2130837643;
    public static final int gotye_cs_smiley_45 = 2130837644;
    public static final int gotye_cs_smiley_46 = 2130837645;
    public static final int gotye_cs_smiley_47 = 2130837646;
    public static final int gotye_cs_smiley_48 = 2130837647;
    public static final int gotye_cs_smiley_49 = 2130837648;
    public static final int gotye_cs_smiley_50 = 2130837650;
    
    public static final int gotye_cs_smiley_51 = 2130837651;
    public static final int gotye_cs_smiley_52 = 2130837652;
    public static final int gotye_cs_smiley_53 = 2130837653;
    public static final int gotye_cs_smiley_54 = 2130837654;
    public static final int gotye_cs_smiley_55 = 2130837655;
    public static final int gotye_cs_smiley_56 = 2130837656;
    public static final int gotye_cs_smiley_57 = 2130837657;
    public static final int gotye_cs_smiley_58 = 2130837658;
    public static final int gotye_cs_smiley_59 = 2130837659;
    public static final int gotye_cs_smiley_60 = 2130837661;
    
    public static final int gotye_cs_smiley_61 = 2130837662;
    public static final int gotye_cs_smiley_62 = 2130837663;
    public static final int gotye_cs_smiley_63 = 2130837664;
    public static final int gotye_cs_smiley_64 = 2130837665;
    public static final int gotye_cs_smiley_65 = 2130837666;
    public static final int gotye_cs_smiley_66 = 2130837667;
    public static final int gotye_cs_smiley_67 = 2130837668;
    public static final int gotye_cs_smiley_68 = 2130837669;
    public static final int gotye_cs_smiley_69 = 2130837670;
    public static final int gotye_cs_smiley_70 = 2130837672;
    
    
    public static final int gotye_cs_smiley_71 = 2130837673;
    public static final int gotye_cs_smiley_72 = 2130837674;
    public static final int gotye_cs_smiley_73 = 2130837675;
    public static final int gotye_cs_smiley_74 = 2130837676;
    public static final int gotye_cs_smiley_75 = 2130837677;
    public static final int gotye_cs_smiley_76 = 2130837678;
    public static final int gotye_cs_smiley_77 = 2130837679;
    public static final int gotye_cs_smiley_78 = 2130837680;
    public static final int gotye_cs_smiley_79 = 2130837681;
    public static final int gotye_cs_smiley_80 = 2130837683;
    
    public static final int gotye_cs_smiley_81 = 2130837684;
    public static final int gotye_cs_smiley_82 = 2130837685;
    public static final int gotye_cs_smiley_83 = 2130837686;
    public static final int gotye_cs_smiley_84 = 2130837687;
    public static final int gotye_cs_smiley_85 = 2130837688;
    public static final int gotye_cs_smiley_86 = 2130837689;
    public static final int gotye_cs_smiley_87 = 2130837690;
    public static final int gotye_cs_smiley_88 = 2130837691;
    public static final int gotye_cs_smiley_89 = 2130837692;
    public static final int gotye_cs_smiley_90 = 2130837694;
    
    public static final int gotye_cs_smiley_91 = 2130837695;
    public static final int gotye_cs_smiley_92 = 2130837696;
    public static final int gotye_cs_smiley_93 = 2130837697;
    public static final int gotye_cs_smiley_94 = 2130837698;
    public static final int gotye_cs_smiley_95 = 2130837699;
    public static final int gotye_cs_smiley_96 = 2130837700;
    public static final int gotye_cs_smiley_97 = 2130837701;
    public static final int gotye_cs_smiley_98 = 2130837702;
    /**
     * This is the highest suffix defined. [s100] asks for gotye_cs_smiley_100, which is absent, so
     * getSmileyResId returns 0 and the code stays unstyled. Adding such a field with a positive id
     * is enough to make a new code render.
     */
    public static final int gotye_cs_smiley_99 = 2130837703;
    public static final int gotye_cs_t_btn_chat_text_selector = 2130837704;
    
    public static final int gotye_cs_t_btn_chat_voice_selector = 2130837705;
    public static final int gotye_cs_talk_ring = 2130837706;
    public static final int gotye_cs_talk_ring1 = 2130837707;
    public static final int gotye_cs_talk_ring2 = 2130837708;
    public static final int gotye_cs_title_spilt_land = 2130837709;
    public static final int gotye_cs_total_background = 2130837710;
    public static final int gotye_cs_total_background_ = 2130837711;
    
    public static final int gotye_cs_voice_error = 2130837712;
}

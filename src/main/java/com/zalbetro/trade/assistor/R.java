package com.zalbetro.trade.assistor;

public final class R {

    public static final class anim {
        public static final int bottomview_anim_enter = 2130968576;
        public static final int bottomview_anim_exit = 2130968577;
        public static final int gotye_cs_pop_anim_hide = 2130968578;
        public static final int gotye_cs_pop_anim_show = 2130968579;
        public static final int gotye_cs_translate_anim_down = 2130968580;
        public static final int gotye_cs_translate_anim_down2 = 2130968581;
        public static final int gotye_cs_translate_anim_up = 2130968582;
        public static final int gotye_cs_translate_anim_up2 = 2130968583;
        public static final int guide_bottom_next = 2130968584;
        public static final int guide_top_scalate = 2130968585;
        public static final int rotate_progress = 2130968586;
        public static final int slider_in_left = 2130968587;
        public static final int slider_in_right = 2130968588;
        public static final int slider_out_left = 2130968589;
        public static final int slider_out_right = 2130968590;
        public static final int welcome_loading = 2130968591;
    }

    public static final class array {
        public static final int buyer_order_menus = 2131296258;
        public static final int category_games_array = 2131296259;
        public static final int client_type_array = 2131296261;
        public static final int goodlist_slider_account_content = 2131296266;
        public static final int goodlist_slider_content = 2131296262;
        public static final int goods_type_array = 2131296260;
        public static final int mobile_charge_money = 2131296263;
        public static final int smiley_res_text_array = 2131296257;
        public static final int smiley_resid_array = 2131296256;
        public static final int telcom_charge_money = 2131296265;
        public static final int unicom_charge_money = 2131296264;
    }

    public static final class attr {
        public static final int barColor = 2130771971;
        public static final int barLength = 2130771979;
        public static final int barWidth = 2130771978;
        public static final int behindOffset = 2130771985;
        public static final int behindScrollScale = 2130771987;
        public static final int behindWidth = 2130771986;
        public static final int circleColor = 2130771976;
        public static final int contourColor = 2130771980;
        public static final int contourSize = 2130771981;
        public static final int delayMillis = 2130771975;
        public static final int fadeDegree = 2130771993;
        public static final int fadeEnabled = 2130771992;
        public static final int mode = 2130771982;
        public static final int radius = 2130771977;
        public static final int rimColor = 2130771972;
        public static final int rimWidth = 2130771973;
        public static final int selectorDrawable = 2130771995;
        public static final int selectorEnabled = 2130771994;
        public static final int shadowDrawable = 2130771990;
        public static final int shadowWidth = 2130771991;
        public static final int spinSpeed = 2130771974;
        public static final int text = 2130771968;
        public static final int textColor = 2130771969;
        public static final int textSize = 2130771970;
        public static final int touchModeAbove = 2130771988;
        public static final int touchModeBehind = 2130771989;
        public static final int viewAbove = 2130771983;
        public static final int viewBehind = 2130771984;
    }

    public static final class color {
        public static final int TextColorBlack = 2131230720;
        public static final int TextColorGray = 2131230722;
        public static final int TextColorWhite = 2131230721;
        public static final int ToastBgColor = 2131230723;
        public static final int actionbar_bg = 2131230761;
        public static final int actionbar_pressed = 2131230762;
        public static final int bgColor = 2131230728;
        public static final int black = 2131230760;
        public static final int btnColor = 2131230724;
        public static final int dark_black = 2131230751;
        public static final int dark_gray = 2131230757;
        public static final int dialog_tiltle_blue = 2131230734;
        public static final int downLoadBackFocus = 2131230732;
        public static final int downLoadBackNomal = 2131230731;
        public static final int downLoadBackPressed = 2131230733;
        public static final int downLoadTextNomal = 2131230729;
        public static final int downLoadTextPressed = 2131230730;
        public static final int gotye_cs_bg_gray = 2131230740;
        public static final int gotye_cs_black = 2131230737;
        public static final int gotye_cs_chat_name = 2131230746;
        public static final int gotye_cs_color_send_selector = 2131230765;
        public static final int gotye_cs_gold = 2131230739;
        public static final int gotye_cs_item_room_normal_text = 2131230748;
        public static final int gotye_cs_item_room_top_text = 2131230747;
        public static final int gotye_cs_pullrefresh_text = 2131230749;
        public static final int gotye_cs_room_pressed = 2131230741;
        public static final int gotye_cs_text_dark_gray = 2131230743;
        public static final int gotye_cs_text_send_pressed = 2131230744;
        public static final int gotye_cs_text_white = 2131230742;
        public static final int gotye_cs_transparent = 2131230735;
        public static final int gotye_cs_transparent2 = 2131230738;
        public static final int gotye_cs_voice_send_pressed = 2131230745;
        public static final int gotye_cs_white = 2131230736;
        public static final int gray = 2131230750;
        public static final int groupitem_pressed = 2131230763;
        public static final int light_black = 2131230752;
        public static final int light_blue = 2131230756;
        public static final int light_gray = 2131230758;
        public static final int orange = 2131230755;
        public static final int secondbtntextColor = 2131230726;
        public static final int selector_common_radiobtn_text_color = 2131230766;
        public static final int selector_maintab_nav_text_color = 2131230767;
        public static final int selector_textview = 2131230768;
        public static final int slider_bg = 2131230764;
        public static final int textColorforCheckBox = 2131230727;
        public static final int textColorforItemTitle = 2131230725;
        public static final int umeng_fb_color_btn_normal = 2131230754;
        public static final int umeng_fb_color_btn_pressed = 2131230753;
        public static final int white = 2131230759;
    }

    public static final class dimen {
        public static final int actionbar_height = 2131034128;
        public static final int activity_horizontal_margin = 2131034112;
        public static final int activity_vertical_margin = 2131034113;
        public static final int distance_12_size = 2131034122;
        public static final int distance_16_size = 2131034121;
        public static final int distance_32_size = 2131034120;
        public static final int distance_4_size = 2131034124;
        public static final int distance_8_size = 2131034123;
        public static final int icon_width = 2131034127;
        public static final int one = 2131034125;
        public static final int radius_corners = 2131034126;
        public static final int text_12_size = 2131034119;
        public static final int text_14_size = 2131034118;
        public static final int text_16_size = 2131034117;
        public static final int text_18_size = 2131034116;
        public static final int text_20_size = 2131034115;
        public static final int text_24_size = 2131034114;
    }
}

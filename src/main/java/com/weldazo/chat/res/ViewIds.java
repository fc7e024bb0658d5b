/*
 * Holds 62 int constants whose values fill 0x7f0a0082 through 0x7f0a00bf exactly once each, with
 * no gaps or repeats, although in the first half the declaration order does not follow value
 * order.
 */
package com.weldazo.chat.res;

public final class ViewIds {

	/**
	 * The first value listed is not the lowest: edit_image below holds 0x7f0a0082, and 0x7f0a0083
	 * to 0x7f0a0086 are scattered across the next lines.
	 */
	public static final int submit = 0x7f0a0083;
	public static final int pic = 0x7f0a0084;
	public static final int save = 0x7f0a0086;
	public static final int edit_image = 0x7f0a0082;
	public static final int background_image = 0x7f0a0088;
	public static final int item_time_head = 0x7f0a008a;
	public static final int speak_tip = 0x7f0a0089;
	public static final int right_layout = 0x7f0a008b;
	/**
	 * The my and other variants each get their own value, such as item_session_my_voice_bg
	 * 0x7f0a0094 and item_session_other_voice_bg 0x7f0a009d, so the two never share a value.
	 */
	public static final int item_session_my_voice_bg = 0x7f0a0094;
	public static final int item_send_state = 0x7f0a0096;
	public static final int left_layout = 0x7f0a0097;
	public static final int item_my_voice_time = 0x7f0a0095;
	public static final int right_msg_body_layout = 0x7f0a008c;
	public static final int customer_name2 = 0x7f0a008d;
	public static final int item_session_my_image = 0x7f0a008f;
	public static final int item_session_my_pic = 0x7f0a0090;
	public static final int content = 0x7f0a008e;
	public static final int text_view_sendingImage = 0x7f0a0092;
	public static final int item_session_my_text = 0x7f0a0093;
	public static final int progress = 0x7f0a0091;
	/**
	 * contentl is a separate constant from content above, 0x7f0a009a against 0x7f0a008e, although
	 * the names differ by one letter.
	 */
	public static final int contentl = 0x7f0a009a;
	public static final int left_msg_body_layout = 0x7f0a0099;
	public static final int customer_name = 0x7f0a0098;
	public static final int item_receive_state = 0x7f0a009f;
	public static final int item_my_voice_state = 0x7f0a00a0;
	public static final int item_other_voice_time = 0x7f0a009e;
	public static final int item_session_other_voice_bg = 0x7f0a009d;
	public static final int item_session_other_text = 0x7f0a009c;
	public static final int item_session_other_pic = 0x7f0a009b;
	public static final int img_customer_head = 0x7f0a00a6;
	public static final int recorder_ring = 0x7f0a0087;
	public static final int bottom_bg = 0x7f0a0085;
	public static final int chat_page = 0x7f0a00a2;
	public static final int chat_title = 0x7f0a00a3;
	public static final int chatwith_name = 0x7f0a00a5;
	public static final int downloadProgress = 0x7f0a00a1;
	public static final int btn_chat_back = 0x7f0a00a4;
	/**
	 * Each _land name has a value distinct from its plain counterpart, for example
	 * img_customer_head 0x7f0a00a6 against img_customer_head_land 0x7f0a00a8, and btn_chat_back
	 * has two such variants.
	 */
	public static final int img_customer_head_land = 0x7f0a00a8;
	public static final int chat_title_land = 0x7f0a00a7;
	public static final int chatwith_name_land = 0x7f0a00a9;
	public static final int btn_chat_back_land = 0x7f0a00aa;
	public static final int btn_chat_back_land2 = 0x7f0a00ab;
	/**
	 * From here to the end the values rise by exactly one per line, 0x7f0a00ac to 0x7f0a00bf, so
	 * an added constant needs a value outside the whole 0x7f0a0082 to 0x7f0a00bf range to stay
	 * unique.
	 */
	public static final int bottom2 = 0x7f0a00ac;
	public static final int bottom = 0x7f0a00ad;
	public static final int botton_layout = 0x7f0a00ae;
	public static final int chat_face_list = 0x7f0a00af;
	public static final int send_type = 0x7f0a00b0;
	public static final int concrol_voice_png = 0x7f0a00b1;
	public static final int concrol_writing_png = 0x7f0a00b2;
	public static final int layout_chat_control = 0x7f0a00b3;
	public static final int layout_chat_msg_ui = 0x7f0a00b4;
	public static final int layout_chat_msg = 0x7f0a00b5;
	public static final int layout_chat_sentMsg = 0x7f0a00b6;
	public static final int btn_chat_sentVoice = 0x7f0a00b7;
	public static final int gotye_top_tip = 0x7f0a00b8;
	public static final int gotye_top_tip_land = 0x7f0a00b9;
	public static final int gotye_pannel_face = 0x7f0a00ba;
	public static final int gotye_pannel_pic = 0x7f0a00bb;
	public static final int gotye_pannel_camera = 0x7f0a00bc;
	public static final int head_arrowImageView = 0x7f0a00bd;
	public static final int head_progressBar = 0x7f0a00be;
	public static final int head_tipsTextView = 0x7f0a00bf;

}

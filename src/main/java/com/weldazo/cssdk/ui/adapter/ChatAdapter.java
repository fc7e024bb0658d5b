/*
 * Renders the chat list from a message list it shares with its caller. One row layout holds both
 * the left and right views, and getView shows one side and one content kind per message. playingId
 * ties voice rows to playback: the row click sets it, the player's completion callback clears it,
 * and notifyDataSetChanged redraws the rows so each animation follows it.
 */
package com.weldazo.cssdk.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldazo.chat.res.DrawableRes;
import com.weldazo.chat.res.LayoutIds;
import com.weldazo.chat.res.ViewIds;
import com.weldazo.core.cs.info.CsInfo;
import com.weldazo.core.cs.util.DpHelper;
import com.weldazo.cs.sdk.session.chat.message.BigImageMessage;
import com.weldazo.cs.sdk.session.chat.message.ChatMessage;
import com.weldazo.cs.sdk.session.chat.message.MessageType;
import com.weldazo.cs.sdk.session.chat.message.VoiceMessage;
import com.weldazo.cs.sdk.session.voice.VoicePlayer;
import com.weldazo.cs.sdk.storage.MessageStore;
import com.weldazo.cssdk.ui.DisplayHelper;
import com.weldazo.download.core.SmileyParser;
import com.weldazo.download.core.StringUtils;

import java.util.List;

/** The chat's rows: the agent's messages on the left, the user's on the right with their sent state. */
public class ChatAdapter extends BaseAdapter {
    private final Context context;
    private final List<ChatMessage> messages;
    /**
     * Id of the voice message now playing, or -1 when none; rows compare against it to decide
     * whether to animate.
     */
    private long playingId = -1;

    public ChatAdapter(Context context, List<ChatMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    public void addMessage(ChatMessage message) {
        // A message already in the list (by equals) is not added twice, but the list is still
        // redrawn, so re-adding a message refreshes its row after a state change.
        if (!messages.contains(message)) {
            messages.add(message);
        }
        notifyDataSetChanged();
    }

    /** Stops the voice message with this id, or any with -1. */
    public void stopPlayback(long id) {
        // -1 stops whatever is playing; any other id stops the player only when that message is
        // the one playing, so a stale row cannot stop a newer clip.
        if (id == -1 || id == playingId) {
            VoicePlayer.getInstance().stop();
        }
    }

    public int getCount() {
        return messages.size();
    }

    public Object getItem(int position) {
        return messages.get(position);
    }

    public long getItemId(int position) {
        return messages.get(position).getId();
    }

    public View getView(int position, View view, ViewGroup parent) {
        // All rows share one layout, so any recycled view fits; every side and content view is set
        // again below for each bind.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(LayoutIds.gotye_cs_layout_session_voice_item, parent, false);
        }
        final ChatMessage message = messages.get(position);
        boolean in = message.isIncoming();
        MessageType type = message.getType();
        boolean voice = type == MessageType.VOICE || type == MessageType.VOICE_FILE;
        boolean image = type == MessageType.SMALL_IMAGE || type == MessageType.BIG_IMAGE;
        view.findViewById(ViewIds.left_layout).setVisibility(in ? View.VISIBLE : View.GONE);
        view.findViewById(ViewIds.right_layout).setVisibility(in ? View.GONE : View.VISIBLE);
        TextView time = (TextView) view.findViewById(ViewIds.item_time_head);
        // The header shows on the first row, or when more than 300 seconds passed since the
        // previous message: timestamps 1000 then 1301 show it, 1000 then 1300 do not. Position 0
        // is tested first, so get(-1) is never reached.
        time.setVisibility(position == 0 || message.getTimestamp() - messages.get(position - 1).getTimestamp() > 300 ? View.VISIBLE : View.GONE);
        // Timestamps are in seconds and are scaled to milliseconds for formatting.
        time.setText(DateFormat.format("MM-dd kk:mm", message.getTimestamp() * 1000));
        // With no agent info stored for the session, the name falls back to a generic
        // customer-service label.
        CsInfo cs = MessageStore.getInstance().getCsInfo(message.getSessionId());
        ((TextView) view.findViewById(ViewIds.customer_name)).setText(cs != null ? cs.getName() : "客服");
        // State 0 shows the sending spinner and state 2 the failed marker; any other state shows
        // neither.
        view.findViewById(ViewIds.progress).setVisibility(message.getState() == 0 ? View.VISIBLE : View.GONE);
        view.findViewById(ViewIds.item_send_state).setVisibility(message.getState() == 2 ? View.VISIBLE : View.GONE);

        TextView text = (TextView) view.findViewById(in ? ViewIds.item_session_other_text : ViewIds.item_session_my_text);
        ImageView pic = (ImageView) view.findViewById(in ? ViewIds.item_session_other_pic : ViewIds.item_session_my_pic);
        ImageView play = (ImageView) view.findViewById(in ? ViewIds.item_session_other_voice_bg : ViewIds.item_session_my_voice_bg);
        TextView length = (TextView) view.findViewById(in ? ViewIds.item_other_voice_time : ViewIds.item_my_voice_time);
        text.setVisibility(type == MessageType.TEXT ? View.VISIBLE : View.GONE);
        pic.setVisibility(image ? View.VISIBLE : View.GONE);
        play.setVisibility(voice ? View.VISIBLE : View.GONE);
        length.setVisibility(voice ? View.VISIBLE : View.GONE);
        if (type == MessageType.TEXT) {
            if (DisplayHelper.screenWidthDp > 0) {
                // Text bubbles are capped at two thirds of the screen width once it is known: 360
                // dp gives 240 dp.
                text.setMaxWidth(DpHelper.toPx(DisplayHelper.screenWidthDp * 2 / 3));
            }
            text.setText(SmileyParser.parseSmileys(context, context.getResources(), StringUtils.decodeUtf8(message.getContent())));
        } else if (image) {
            // Big images read their picture from getImageData, small ones from the content bytes.
            byte[] data = type == MessageType.BIG_IMAGE ? ((BigImageMessage) message).getImageData() : message.getContent();
            Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
            // Missing bytes, or bytes that fail to decode, show the error picture instead.
            if (bitmap == null) {
                pic.setImageResource(DrawableRes.gotye_cs_receive_pic_error);
            } else {
                pic.setImageBitmap(bitmap);
            }
        } else if (voice) {
            final VoiceMessage voiceMessage = (VoiceMessage) message;
            // Milliseconds are rounded to the nearest second: 2499 gives 2" and 2500 gives 3".
            // Zero or less shows no label.
            length.setText(voiceMessage.getDuration() > 0 ? (voiceMessage.getDuration() + 500) / 1000 + "\"" : "");
            AnimationDrawable anim = (AnimationDrawable) play.getDrawable();
            if (playingId == message.getId()) {
                anim.start();
            } else {
                anim.stop();
                // Idle rows stop the animation and rest on frame index 2.
                anim.selectDrawable(2);
            }
            play.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Tapping the playing message stops it instead of restarting it.
                    if (playingId == voiceMessage.getId()) {
                        stopPlayback(playingId);
                        return;
                    }
                    playingId = voiceMessage.getId();
                    VoicePlayer.getInstance().play(voiceMessage, new Runnable() {
                        public void run() {
                            // The callback clears playingId only if no other clip started since,
                            // so an earlier clip's end does not stop the newer row's animation.
                            if (playingId == voiceMessage.getId()) {
                                playingId = -1;
                            }
                            notifyDataSetChanged();
                        }
                    });
                    // Redraws at once, so the tapped row starts animating and the row that was
                    // playing before stops.
                    notifyDataSetChanged();
                }
            });
        }
        return view;
    }
}

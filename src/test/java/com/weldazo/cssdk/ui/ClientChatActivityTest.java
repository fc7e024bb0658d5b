/*
 * Drives ClientChatActivity end to end under Robolectric. open() sends INIT and START, builds the
 * activity from the intent START launched, and for logged-in cases waits until the adapter,
 * session and agent info are filled in. The helpers find messages in a.chatAdapter by text or
 * position and render a message's row to inspect its views. Tests act through views and agent(...)
 * calls, then poll with waitFor because sends, acks and arrivals finish asynchronously. ctl and a
 * hold the current screen, which close() tears down after each test unless the test already
 * destroyed it.
 */
package com.weldazo.cssdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.weldazo.ChatTestBase;
import com.weldazo.chat.res.ViewIds;
import com.weldazo.core.cs.util.FileUtils;
import com.weldazo.cs.sdk.session.chat.message.ChatMessage;
import com.weldazo.cs.sdk.session.chat.message.MessageType;
import com.weldazo.cs.sdk.session.chat.message.TextMessage;
import com.weldazo.cs.sdk.session.chat.message.VoiceMessage;
import com.weldazo.cs.sdk.session.voice.VoicePlayer;
import com.weldazo.cs.sdk.storage.MessageStore;
import com.weldazo.cssdk.main.CSService;
import com.weldazo.download.core.StorageUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

public class ClientChatActivityTest extends ChatTestBase {
    private ActivityController<ClientChatActivity> ctl;
    private ClientChatActivity a;
    private String user;

    /** CSService's INIT and START, then the screen it starts, as it starts it. */
    private ClientChatActivity open(String name, boolean loggedIn) {
        // INIT with the user name starts the login; for logged-in cases the wait comes before
        // START so the screen opens on a live session.
        user = name;
        command(CSService.ACTION_INIT, "CS_USER_NAME", user);
        if (loggedIn) {
            waitFor(controller::isLoggedIn);
        }
        command(CSService.ACTION_START, "originAdd", "home");
        // START launches the screen through the application, so its intent is taken from the
        // shadow's started-activity queue; setup() runs the activity through create, start and
        // resume.
        ctl = Robolectric.buildActivity(ClientChatActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        a = ctl.get();
        if (loggedIn) {
            // The adapter, session and agent info are set asynchronously after the screen opens.
            waitFor(() -> a.chatAdapter != null && controller.getSession() != null && a.csInfo != null);
        }
        return a;
    }

    @After
    public void close() {
        // The isDestroyed check skips tests that already destroyed the screen themselves, so the
        // lifecycle is not run twice.
        if (ctl != null && !a.isDestroyed()) {
            ctl.pause().stop().destroy();
        }
    }

    private static String text(ChatMessage m) {
        // Non-text messages yield null, and text.equals(null) is false, so find() skips them.
        return m instanceof TextMessage ? ((TextMessage) m).getText() : null;
    }

    /**
     * Returns the first item whose text matches, or null if none does.
     */
    private ChatMessage find(String text) {
        for (int i = 0; i < a.chatAdapter.getCount(); i++) {
            if (text.equals(text((ChatMessage) a.chatAdapter.getItem(i)))) {
                return (ChatMessage) a.chatAdapter.getItem(i);
            }
        }
        return null;
    }

    /**
     * Expects at least one item; on an empty adapter the index is -1.
     */
    private ChatMessage last() {
        return (ChatMessage) a.chatAdapter.getItem(a.chatAdapter.getCount() - 1);
    }

    private View row(ChatMessage m, int id) {
        // Scans back from the end by identity, so m must be in the adapter; the row is built fresh
        // with a null convertView, so its views show m's current state.
        int i = a.chatAdapter.getCount() - 1;
        while (a.chatAdapter.getItem(i) != m) {
            i--;
        }
        return a.chatAdapter.getView(i, null, a.messageList).findViewById(id);
    }

    private void touch(View v, int action) {
        // Arguments are down time 0, event time now, the action, x = 1, y = 1 and meta state 0, a
        // touch just inside the view's corner.
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    @Test
    public void openLogsInWithProgressAndOffersRetryOrExitWhenLoginFails() {
        // With the server down, the first login fails and the screen offers retry (positive
        // button) and exit (negative button).
        agent("down?on=1");
        open("olga", false);
        waitFor(() -> a.alertDialog != null && a.alertDialog.isShowing());
        assertEquals("正在登录，请稍候...", progressMessages().get(0));
        assertNull(a.loginDialog);
        assertEquals("退出", a.alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // This first retry is still made while the server is down, so it fails again; that gives a
        // second progress dialog and the alert shown once more.
        a.alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> progressMessages().size() == 2 && a.alertDialog.isShowing());
        agent("down?on=0");
        a.alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> a.loginDialog == null && controller.getSession() != null && a.csInfo != null);
        assertEquals(a.csInfo.getName(), ((TextView) a.findViewById(ViewIds.chatwith_name)).getText().toString());
        waitFor(() -> a.chatAdapter != null && a.chatAdapter.getCount() > 0);
        // The list wraps chatAdapter in a HeaderViewListAdapter, so the wrapped adapter is what
        // must match.
        assertSame(a.chatAdapter, ((HeaderViewListAdapter) a.messageList.getAdapter()).getWrappedAdapter());
        assertTrue(last().isIncoming());
    }

    /**
     * Collects the message of every ProgressDialog shown so far, in the order they were shown.
     */
    private static List<String> progressMessages() {
        List<String> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog) {
                shown.add(((ShadowProgressDialog) shadowOf(d)).getMessage().toString());
            }
        }
        return shown;
    }

    @Test
    public void sentTextShowsWithSmileyAndItsStateFollowsTheAck() {
        open("sam", true);
        // The "[s12]" token must render as one SmileyImageSpan in the row, while the agent's inbox
        // receives the raw text.
        a.inputEdit.setText("你好[s12]");
        a.findViewById(ViewIds.layout_chat_sentMsg).performClick();
        ChatMessage m = last();
        assertEquals("", a.inputEdit.getText().toString());
        // State 0 while the send is pending keeps the row's progress visible; state 1 after the
        // ack hides it.
        assertEquals(0, m.getState());
        assertEquals(View.VISIBLE, row(m, ViewIds.progress).getVisibility());
        waitFor(() -> m.getState() == 1);
        assertEquals(View.GONE, row(m, ViewIds.progress).getVisibility());
        Spanned text = (Spanned) ((TextView) row(m, ViewIds.item_session_my_text)).getText();
        assertEquals(1, text.getSpans(0, text.length(), SmileyImageSpan.class).length);
        // The inbox reply has the form type:content, and 0 is the type a text message is stored
        // under here.
        assertEquals("0:你好[s12]", agent("inbox?user=sam"));
    }

    @Test
    public void panelOpensAtAnyLineCountAndFaceGridInsertsSmileysAndBackClosesIt() {
        open("fay", true);
        // Five lines push the line count past 4; idling the looper lets layout compute it before
        // the panel is opened.
        a.inputEdit.setText("1\n2\n3\n4\n5");
        ShadowLooper.idleMainLooper();
        assertTrue(a.inputEdit.getLineCount() > 4);
        a.findViewById(ViewIds.layout_chat_control).performClick();
        assertTrue(a.pannelWindow.isShowing());
        a.pannelWindow.getContentView().findViewById(ViewIds.gotye_pannel_face).performClick();
        // Choosing the face entry dismisses the panel, nulls pannelWindow and shows the face grid.
        assertNull(a.pannelWindow);
        GridView grid = (GridView) a.findViewById(ViewIds.chat_face_list);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(99, grid.getAdapter().getCount());
        a.inputEdit.setText("");
        // Grid positions start at 0 and smiley tokens at 1, so position 2 inserts "[s3]".
        grid.performItemClick(null, 2, 2);
        assertEquals("[s3]", a.inputEdit.getText().toString());
        assertEquals(1, a.inputEdit.getText().getSpans(0, 4, SmileyImageSpan.class).length);
        // With the grid open, BACK is consumed: it hides the grid and leaves the screen running.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.GONE, grid.getVisibility());
        assertFalse(a.isFinishing());
    }

    @Test
    public void heldVoiceIsSentAndPlaysBackAndATooShortOneShowsItsError() throws Exception {
        open("vic", true);
        View button = a.findViewById(ViewIds.btn_chat_sentVoice);
        touch(button, MotionEvent.ACTION_DOWN);
        assertTrue(a.voicePopup.isShowing());
        assertEquals("松开发送", a.sendVoiceButton.getText().toString());
        // Releasing right after the press is too short, so the error toast shows and the popup is
        // cleared.
        touch(button, MotionEvent.ACTION_UP);
        waitFor(() -> "录音时间太短".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(a.voicePopup);

        // recording is cleared so the wait below passes only once the second press has set it
        // again.
        recording = null;
        touch(button, MotionEvent.ACTION_DOWN);
        // Advancing the main looper clock 1500 ms makes the hold long enough to be sent.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        waitFor(() -> recording != null);
        // Sixty blocks of 32 bytes, each starting with 0x3C, are written over the recorded file
        // before release.
        byte[] frames = new byte[60 * 32];
        for (int i = 0; i < frames.length; i += 32) {
            frames[i] = 0x3C;
        }
        Files.write(recording.getFile().toPath(), frames);
        touch(button, MotionEvent.ACTION_UP);
        assertEquals("按住发送语音", a.sendVoiceButton.getText().toString());
        waitFor(() -> last() instanceof VoiceMessage && last().getState() == 1);
        // substring(2) drops the one-digit type and the colon, leaving the uploaded file name.
        String file = agent("inbox?user=vic").substring(2);
        assertTrue(file.matches("f\\d+\\.amr"));

        // The agent sends the same file back as an incoming message of type 4.
        agent("say?user=vic&type=4&file=" + file);
        waitFor(() -> last().isIncoming() && last() instanceof VoiceMessage);
        VoiceMessage in = (VoiceMessage) last();
        String path = new File(StorageUtils.getDownloadDir(), file).getAbsolutePath();
        // ShadowMediaPlayer plays only data sources it has media info for; here that is 1000 ms
        // long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        row(in, ViewIds.item_session_other_voice_bg).performClick();
        waitFor(() -> VoicePlayer.getInstance().isPlaying(in));
        // After stopPlayback the player must no longer report the message as playing.
        a.chatAdapter.stopPlayback(-1L);
        assertFalse(VoicePlayer.getInstance().isPlaying(in));
    }

    /** A PNG of noise, written without Android's codecs so that any graphics mode reads it. */
    private Uri picture(File f, int size) throws Exception {
        // Seeding Random with size gives the same picture on every run; pixel i is written at x =
        // i % size, y = i / size, so with size 16, i = 17 lands at (1, 1).
        BufferedImage b = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Random r = new Random(size);
        for (int i = 0; i < size * size; i++) {
            b.setRGB(i % size, i / size, r.nextInt());
        }
        ImageIO.write(b, "png", f);
        return Uri.fromFile(f);
    }

    @Test
    public void galleryAndCameraPicturesAreSentAndAnUnreadableOneIsAFileError() throws Exception {
        open("pia", true);
        a.pickImage();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // The gallery result carries the 16-pixel picture's URI and must become a SMALL_IMAGE
        // message that reaches state 1.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(new File(app.getCacheDir(), "s.png"), 16)));
        waitFor(() -> a.chatAdapter.getCount() > 0 && last().getType() == MessageType.SMALL_IMAGE && last().getState() == 1);

        picture(FileUtils.getCameraFile(), 200);
        // Request code 1 with an empty intent takes the camera path, which reads the file just
        // written to FileUtils.getCameraFile().
        a.onActivityResult(1, Activity.RESULT_OK, new Intent());
        waitFor(() -> last().getType() == MessageType.BIG_IMAGE && last().getState() == 1);
        // The inbox lists both pictures, one line each, as type 2 and type 3 with their byte
        // counts.
        assertTrue(agent("inbox?user=pia").matches("2:\\d+ bytes\n3:\\d+ bytes"));

        // Reusing the pick intent with a missing file must end in the file error toast.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/nonexistent.png"))));
        waitFor(() -> "文件出错！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void agentMessagesAndTheAgentsNameAppearAsTheyArrive() {
        open("rey", true);
        agent("say?user=rey&text=" + Uri.encode("请问[s2]"));
        waitFor(() -> find("请问[s2]") != null);
        assertTrue(find("请问[s2]").isIncoming());
        assertEquals("请问[s2]", ((TextView) row(find("请问[s2]"), ViewIds.item_session_other_text)).getText().toString());
        // Picks whichever of ids 7 and 8 is not the current agent, so the transfer really changes
        // agents.
        long other = a.csInfo.getId() == 7 ? 8 : 7;
        agent("transfer?user=rey&cs=" + other);
        waitFor(() -> a.csInfo.getId() == other);
        String name = MessageStore.getInstance().getCsInfo(other).getName();
        // The landscape title is updated with the new agent's name even though the screen is in
        // portrait.
        waitFor(() -> name.equals(((TextView) a.findViewById(ViewIds.chatwith_name_land)).getText().toString()));
    }

    @Test
    public void inputSwitchesAndRotationKeepTheScreenWhole() {
        open("ina", true);
        // The voice control hides the text input row and shows the hold-to-talk button; the
        // writing control reverses this and focuses the text input.
        a.findViewById(ViewIds.concrol_voice_png).performClick();
        assertEquals(View.VISIBLE, a.sendVoiceButton.getVisibility());
        assertEquals(View.GONE, a.findViewById(ViewIds.layout_chat_msg_ui).getVisibility());
        a.findViewById(ViewIds.concrol_writing_png).performClick();
        assertEquals(View.GONE, a.sendVoiceButton.getVisibility());
        assertTrue(a.inputEdit.hasFocus());

        RuntimeEnvironment.setQualifiers("+land");
        // assertSame shows that the activity handles the rotation itself instead of being
        // recreated.
        ctl.configurationChange();
        assertSame(a, ctl.get());
        assertEquals(View.VISIBLE, a.findViewById(ViewIds.chat_title_land).getVisibility());
        assertEquals(View.GONE, a.findViewById(ViewIds.chat_title).getVisibility());
        // DisplayHelper.screenWidthDp must follow the new configuration's width.
        assertEquals(a.getResources().getConfiguration().screenWidthDp, DisplayHelper.screenWidthDp);
        RuntimeEnvironment.setQualifiers("+port");
        ctl.configurationChange();
        assertEquals(View.VISIBLE, a.findViewById(ViewIds.chat_title).getVisibility());
    }

    @Test
    public void backButtonsLeaveAndEndTheChat() {
        // Each back button gets a fresh screen and a fresh login, and each screen is destroyed at
        // the end of its round.
        for (int id : new int[]{ViewIds.btn_chat_back, ViewIds.btn_chat_back_land, ViewIds.btn_chat_back_land2}) {
            open("leo", true);
            a.findViewById(id).performClick();
            assertTrue(a.isFinishing());
            // Leaving through a back button must also end the session.
            assertNull(controller.getSession());
            ctl.pause().stop().destroy();
        }
    }

    @Test
    public void theNextUsersScreenDoesNotShowThePreviousUsersMessages() {
        open("amy", true);
        a.inputEdit.setText("我的游戏密码是pw88977");
        a.findViewById(ViewIds.layout_chat_sentMsg).performClick();
        // The sent message appears in the adapter at once, before any ack.
        assertTrue(find("我的游戏密码是pw88977") != null);
        ctl.pause().stop().destroy();
        command(CSService.ACTION_LOGOUT, "x", null);

        open("bert", true);
        // After a logout, the next user's screen must not contain anything the previous user sent.
        assertNull(find("我的游戏密码是pw88977"));
    }

    @Test
    public void restartFromSavedStateBringsTheScreenBackAndABadAppKeyFinishesCleanly() throws Exception {
        open("ros", true);
        a.inputEdit.setText("before restart");
        a.findViewById(ViewIds.layout_chat_sentMsg).performClick();
        Bundle saved = new Bundle();
        // The state is saved before destroy, and the same intent plus the bundle then recreates
        // the screen.
        ctl.saveInstanceState(saved).pause().stop().destroy();
        Intent intent = a.getIntent();

        ctl = Robolectric.buildActivity(ClientChatActivity.class, intent).setup(saved);
        a = ctl.get();
        assertEquals("ros", a.userName);
        waitFor(() -> a.chatAdapter != null && controller.getSession() != null);
        assertTrue(find("before restart") != null);
        // The adapter count equals the store's count, so restoring the screen does not duplicate
        // messages.
        assertEquals(MessageStore.getInstance().getMessages().size(), a.chatAdapter.getCount());

        // Replaces the app key meta-data with an empty string; create() alone must then leave the
        // new activity finishing.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("QPLUS_CS_APP_KEY", "");
        ActivityController<ClientChatActivity> bad = Robolectric.buildActivity(ClientChatActivity.class, intent).create(saved);
        assertTrue(bad.get().isFinishing());
        // The bad screen was only created, so it is destroyed directly.
        bad.destroy();
    }
}

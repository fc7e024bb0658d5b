/*
 * Base for Robolectric chat tests. Before each test it starts ChatStandIn, sends it one control
 * call, creates a CSService and registers a ChatListener on SessionController. After each test it
 * unregisters the listener, logs out and destroys the service. The listener turns callbacks into
 * short strings in events, keeps incoming messages in received and keeps the voice being recorded
 * in recording. Tests assert on those, and use helpers to send service intents, log in, open a
 * chat and poll a condition while running the main looper.
 */
package com.weldazo;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.weldazo.chat.ChatError;
import com.weldazo.chat.ChatSessionManager;
import com.weldazo.core.cs.info.CsInfo;
import com.weldazo.core.cs.session.chat.ChatListener;
import com.weldazo.cs.sdk.session.chat.message.ChatMessage;
import com.weldazo.cs.sdk.session.chat.message.TextMessage;
import com.weldazo.cs.sdk.session.chat.message.VoiceMessage;
import com.weldazo.cs.session.SessionController;
import com.weldazo.cssdk.main.CSService;
import com.weldazo.stub.ChatStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The chat stand-in, a started CSService, and a ChatListener that writes what it hears to events. */
@RunWith(RobolectricTestRunner.class)
public abstract class ChatTestBase {
    /**
     * A copy-on-write list, so waitFor can iterate it while a callback appends.
     */
    protected final List<String> events = new CopyOnWriteArrayList<>();
    protected final List<ChatMessage> received = new CopyOnWriteArrayList<>();
    protected VoiceMessage recording;
    protected Application app;
    protected CSService service;
    protected SessionController controller = SessionController.getInstance();
    protected final ChatListener listener = new ChatListener() {
        public void onMessage(ChatMessage m) {
            received.add(m);
            // A text "hi" becomes "msg:TEXT:hi"; other types end with an empty text.
            events.add("msg:" + m.getType() + ":" + (m instanceof TextMessage ? ((TextMessage) m).getText() : ""));
        }
        public void onVoiceRecorded(VoiceMessage m) { events.add("recorded"); }
        // Adds no event; it only keeps the message so a test can write its file.
        public void onVoiceProgress(VoiceMessage m, int duration, int amplitude) { recording = m; }
        // For example, "sent:0:TEXT" for result 0 on a text message.
        public void onSendResult(ChatMessage m, int result) { events.add("sent:" + result + ":" + m.getType()); }
        public void onVoiceUploading(VoiceMessage m) { events.add("uploading"); }
        public void onError(ChatError error) { events.add("error:" + error); }
        public void onSessionCreated(int status, long csId) { events.add("created:" + status + ":" + csId); }
        public void onSessionEnd(int status, long csId) { events.add("end:" + status); }
        public void onSessionChanged(int status, long csId, boolean customer) { events.add("changed:" + csId + ":" + customer); }
        public void onCsInfo(CsInfo info) { events.add("cs:" + info.getId() + ":" + info.getName()); }
    };

    @Before
    public void setUpChat() throws Exception {
        ChatStandIn.start();
        // This control call goes to ChatStandIn before the service exists.
        agent("down?on=0");
        app = RuntimeEnvironment.getApplication();
        // create() runs onCreate only; commands reach onStartCommand through command().
        service = Robolectric.buildService(CSService.class).create().get();
        controller.addChatListener(listener);
    }

    @After
    public void tearDownChat() {
        controller.removeChatListener(listener);
        // Logs out before destroying the service, so the next test starts logged out.
        controller.logout();
        service.onDestroy();
    }

    protected void command(String action, String key, String value) {
        // Every command uses flags 0 and startId 1.
        service.onStartCommand(new Intent(action).putExtra(key, value), 0, 1);
    }

    /** CSService's INIT for user, then waits for the socket login. */
    protected void loginAs(String user) {
        command(CSService.ACTION_INIT, "CS_USER_NAME", user);
        waitFor(controller::isLoggedIn);
    }

    /** Logs in and asks for an agent as the chat screen does. */
    protected void chatAs(String user) {
        loginAs(user);
        assertTrue(controller.tryStartChat(app, null));
        // The chat is ready once ChatSessionManager holds a session.
        waitFor(() -> ChatSessionManager.getInstance().getSession() != null);
    }

    public static void waitFor(BooleanSupplier done) {
        // Runs at most 400 rounds of idling the main looper and sleeping 25 ms, which is about 10
        // s of sleep in all.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // One last idle runs work posted by the final check; the assert then fails the test if the
        // condition never came true.
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }

    /** An agent's control call on the stand-in. */
    public static String agent(String call) {
        try {
            // Turns the IOException into an unchecked exception so that callers need no throws
            // clause.
            return ChatStandIn.agent(call);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    protected void waitEvent(String event) {
        waitFor(() -> events.contains(event));
    }
}

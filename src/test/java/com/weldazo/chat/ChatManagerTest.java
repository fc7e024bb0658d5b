/*
 * End-to-end chat tests through SessionController and ChatStandIn's control calls. They cover
 * opening a chat with its welcome, sending queued texts and images in order, and receiving live
 * and offline-stored texts. They also follow an agent's transfer, change and close, and a chat
 * stopped by the user.
 */
package com.weldazo.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.weldazo.ChatTestBase;
import com.weldazo.cs.sdk.session.chat.message.ChatMessage;
import com.weldazo.cs.sdk.session.chat.message.TextMessage;
import com.weldazo.cs.sdk.storage.MessageStore;
import com.weldazo.net.request.GetWelcomeMsgRequest;

import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

public class ChatManagerTest extends ChatTestBase {
    private static ChatSession session() {
        return ChatSessionManager.getInstance().getSession();
    }

    /**
     * True when MessageStore holds an incoming text with exactly this text and this read flag.
     */
    private static boolean stored(String text, boolean read) {
        return MessageStore.getInstance().getMessages().stream().anyMatch(m -> m instanceof TextMessage
                && text.equals(((TextMessage) m).getText()) && m.isIncoming() && m.isRead() == read);
    }

    @Test
    public void askingForAnAgentCreatesTheSessionFetchesItsInfoAndWelcomes() {
        loginAs("erin");
        // the server's welcome text for the app's key, fetched once logged in
        String welcome = "您好，我是客服，请问有什么可以帮您？";
        waitFor(() -> welcome.equals(GetWelcomeMsgRequest.getWelcome()));
        assertTrue(controller.tryStartChat(app, null));
        waitFor(() -> session() != null);
        // The session id is the id that the created and cs events carry.
        long cs = session().sessionId;
        waitEvent("created:0:" + cs);
        // The agent's info arrives separately from the creation event, and its name is matched
        // only by prefix.
        waitFor(() -> events.stream().anyMatch(e -> e.startsWith("cs:" + cs + ":客服小")));
        assertTrue(MessageStore.getInstance().getCsInfo(cs).getName().startsWith("客服小"));
        waitEvent("msg:TEXT:" + welcome);
        // The welcome is stored as already read.
        assertTrue(stored(welcome, true));
    }

    @Test
    public void textAndImagesGoOneAtATimeEachAfterItsAck() {
        chatAs("frank");
        ChatSession s = session();
        s.queueMessage(new TextMessage("第一条"));
        // By the sent order below, false builds a SMALL_IMAGE and true a BIG_IMAGE.
        s.queueMessage(ChatSession.buildOutgoingMessage(new byte[]{1, 2, 3}, false, null, null));
        s.queueMessage(ChatSession.buildOutgoingMessage(new byte[]{4, 5}, true, "p.jpg", "/tmp/p.jpg"));
        // Right after queuing, at most one message is in flight.
        assertTrue(s.messageQueue.stream().filter(ChatMessage::isSending).count() <= 1);
        waitFor(() -> events.stream().filter(e -> e.startsWith("sent:")).count() == 3);
        assertEquals(List.of("sent:0:TEXT", "sent:0:SMALL_IMAGE", "sent:0:BIG_IMAGE"),
                events.stream().filter(e -> e.startsWith("sent:")).collect(Collectors.toList()));
        // The inbox reply lists each received message as type and content, one per line, in
        // arrival order.
        assertEquals("0:第一条\n2:3 bytes\n3:10 bytes", agent("inbox?user=frank"));
    }

    @Test
    public void liveAndStoredMessagesArriveAndAreKept() {
        chatAs("gina");
        assertEquals("sent", agent("say?user=gina&text=%E5%9C%A8%E7%9A%84"));
        waitEvent("msg:TEXT:在的");
        // After logout the next agent message must be stored; the test waits until ChatStandIn
        // reports the user offline.
        controller.logout();
        waitFor(() -> agent("drop?user=gina").equals("offline"));
        assertEquals("stored", agent("say?user=gina&text=%E7%95%99%E8%A8%80"));
        loginAs("gina");
        waitEvent("msg:TEXT:留言");
        // Both the live and the stored message are kept unread.
        assertTrue(stored("在的", false) && stored("留言", false));
    }

    @Test
    public void agentChangesAndSessionEnds() {
        chatAs("hank");
        agent("transfer?user=hank&cs=8");
        // transfer reports true as the last field and change reports false.
        waitEvent("changed:8:true");
        waitEvent("cs:8:客服小李");
        agent("change?user=hank&cs=7");
        waitEvent("changed:7:false");
        agent("close?user=hank");
        waitEvent("end:0");
        // A close from the agent side clears the session.
        assertNull(session());

        controller.tryStartChat(app, null);
        waitFor(() -> session() != null);
        // Stopping from the user side also clears the session and fires a second "end:0".
        controller.stopChat(null);
        assertNull(session());
        waitFor(() -> events.stream().filter("end:0"::equals).count() == 2);
    }
}

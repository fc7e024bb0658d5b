/*
 * Keeps two things in memory for the life of the process: the chat history in insertion order and
 * agent info keyed by id. There is one shared instance, and every method is synchronized on it.
 * getMessages returns a copy, so callers such as LoadHistoryTask can read it off the main thread
 * while new messages are being added.
 */
package com.weldazo.cs.sdk.storage;

import com.weldazo.core.cs.info.CsInfo;
import com.weldazo.cs.sdk.session.chat.message.ChatMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The chat history and known agents of this process. */
public class MessageStore {
    private static final MessageStore instance = new MessageStore();
    private final List<ChatMessage> messages = new ArrayList<>();
    private final Map<Long, CsInfo> csInfos = new HashMap<>();

    public static MessageStore getInstance() {
        return instance;
    }

    public synchronized void saveMessage(ChatMessage message) {
        // contains relies on ChatMessage.equals and scans the whole list, so saving an equal
        // message twice keeps only the first.
        if (!messages.contains(message)) {
            messages.add(message);
        }
    }

    public synchronized void clear() {
        messages.clear();
    }

    public synchronized List<ChatMessage> getMessages() {
        // The snapshot is a new list, so changes made to it by the caller do not reach the store.
        return new ArrayList<>(messages);
    }

    public synchronized void saveCsInfo(CsInfo info) {
        // A second info with the same id replaces the first.
        csInfos.put(info.getId(), info);
    }

    public synchronized CsInfo getCsInfo(long id) {
        return csInfos.get(id);
    }
}

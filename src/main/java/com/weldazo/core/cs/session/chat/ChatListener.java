/*
 * ChatRequest under another name; it adds no methods.
 */
package com.weldazo.core.cs.session.chat;

import com.weldazo.chat.ChatRequest;

public interface ChatListener extends ChatRequest {
}

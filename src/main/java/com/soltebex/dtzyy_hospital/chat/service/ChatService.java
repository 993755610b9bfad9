/*
 * Subclass of the SDK's EMChatService that adds no behavior of its own.
 */
package com.soltebex.dtzyy_hospital.chat.service;

import com.hyphenate.chat.EMChatService;

public class ChatService extends EMChatService {
}

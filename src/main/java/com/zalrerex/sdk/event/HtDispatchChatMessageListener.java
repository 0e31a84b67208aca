package com.zalrerex.sdk.event;

import com.zalrerex.sdk.module.ChatEntity;

/**
 * 聊天消息，the room's history first, then each new one
 */
public interface HtDispatchChatMessageListener {
    void receiveChatMessage(ChatEntity chatEntity);
}

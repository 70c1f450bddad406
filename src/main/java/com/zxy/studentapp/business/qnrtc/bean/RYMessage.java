/*
 * Rong IM message content whose MessageTag name lets the client register the type. encode gives
 * only the raw UTF-8 bytes of the text, and it throws when content is null.
 */
package com.zxy.studentapp.business.qnrtc.bean;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * The app's own IM message: a text carried in the live room.
 */
@MessageTag("ZXY:RYMessage")
public class RYMessage extends MessageContent {

    private final String content;

    public RYMessage(String content) {
        this.content = content;
    }

    @Override
    public byte[] encode() {
        return content.getBytes(StandardCharsets.UTF_8);
    }
}

// Stand-in for the Rong IM client (not served; the IM service is not rebuilt): keeps the context and the message types.
package io.rong.imlib;

import android.content.Context;

import io.rong.imlib.model.MessageContent;

import java.util.LinkedHashMap;
import java.util.Map;

public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> MESSAGE_TYPES = new LinkedHashMap<>();
    private static Context context;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Only keeps the context in this stub, whereas the Rong IM SDK's init sets up the IM client
     * itself.
     */
    public static void init(Context appContext) {
        context = appContext;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) throws AnnotationNotFoundException {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new AnnotationNotFoundException(type.getName() + " has no MessageTag");
        }
        MESSAGE_TYPES.put(tag.value(), type);
    }

    public static Map<String, Class<? extends MessageContent>> getMessageTypes() {
        return MESSAGE_TYPES;
    }
}

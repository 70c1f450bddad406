/*
 * A single process-wide instance wraps each listener in a BroadcastReceiver for one action and
 * records it in a list kept per context. unregisterAll later takes that context's whole list out
 * of the map and unregisters every receiver in it. It must be given the same context object that
 * register was given, because the map looks contexts up by key.
 */
package com.zhixueyun.commonlib.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers receivers for a context and unregisters all of them at once.
 */
public class BroadcastReciverManager {

    public interface OnReceiveListener {
        void onReceive(Context context, Intent intent);
    }

    private static final BroadcastReciverManager INSTANCE = new BroadcastReciverManager();
    /**
     * The keys hold the contexts passed in, so each stays reachable until unregisterAll removes
     * its entry.
     */
    private final Map<Context, List<BroadcastReceiver>> receivers = new HashMap<>();

    public static BroadcastReciverManager getInstance() {
        return INSTANCE;
    }

    /**
     * Every call registers a new receiver, even for an action already registered, so a duplicate
     * register makes the listener fire twice for each broadcast.
     */
    public void register(String action, Context context, final OnReceiveListener listener) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                listener.onReceive(context, intent);
            }
        };
        // The receiver is registered before it is recorded, so a registration that throws leaves
        // nothing in the list.
        context.registerReceiver(receiver, new IntentFilter(action));
        List<BroadcastReceiver> list = receivers.get(context);
        if (list == null) {
            list = new ArrayList<>();
            receivers.put(context, list);
        }
        list.add(receiver);
    }

    public void unregisterAll(Context context) {
        // The list is removed rather than read, so a second call, or a context that was never
        // registered, finds null and does nothing.
        List<BroadcastReceiver> list = receivers.remove(context);
        if (list != null) {
            for (BroadcastReceiver receiver : list) {
                context.unregisterReceiver(receiver);
            }
        }
    }
}

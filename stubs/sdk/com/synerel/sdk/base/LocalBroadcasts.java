// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's in-process broadcasts, over support-v4's LocalBroadcastManager. Receivers get the
 * SDK's current application Context (the manager keeps the first one it was made with).
 */
public class LocalBroadcasts {

    private static final Map<BroadcastReceiver, BroadcastReceiver> relays = new HashMap<BroadcastReceiver, BroadcastReceiver>();

    private static LocalBroadcastManager manager() {
        return LocalBroadcastManager.getInstance(SdkContext.get());
    }

    public static void registerLocalReceiver(final BroadcastReceiver receiver, IntentFilter filter) {
        BroadcastReceiver relay = relays.get(receiver);
        if (relay == null) {
            relay = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    receiver.onReceive(SdkContext.get(), intent);
                }
            };
            relays.put(receiver, relay);
        }
        manager().registerReceiver(relay, filter);
    }

    public static void unregisterLocalReceiver(BroadcastReceiver receiver) {
        BroadcastReceiver relay = relays.remove(receiver);
        if (relay != null) {
            manager().unregisterReceiver(relay);
        }
    }

    public static void sendLocalBroadcast(Intent intent) {
        manager().sendBroadcast(intent);
    }
}

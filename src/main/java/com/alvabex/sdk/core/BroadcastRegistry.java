/*
 * Registers and unregisters broadcast receivers through two channels and remembers them so they
 * can all be removed together. The action-named methods register on the Context. The "Local"
 * methods go through LocalBroadcastManager, which only delivers inside this process. Each channel
 * keeps a map from action to receiver and a set of receivers. The map answers which receiver
 * handles an action, with the last registration winning. The set lets the unregister-all methods
 * remove each receiver once.
 */
package com.alvabex.sdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BroadcastRegistry {
    private Context context;
    private LocalBroadcastManager localBroadcastManager;

    private Map<String, BroadcastReceiver> localReceivers = new ConcurrentHashMap<String, BroadcastReceiver>();
    /**
     * Each receiver is unregistered once from this set, even when registerActions gave it several
     * actions.
     */
    private Set<BroadcastReceiver> localReceiverSet = new HashSet<BroadcastReceiver>();

    /**
     * Despite its name, this pair tracks receivers registered with LocalBroadcastManager, and the
     * pair above tracks Context registrations.
     */
    private Map<String, BroadcastReceiver> globalReceivers = new ConcurrentHashMap<String, BroadcastReceiver>();
    private Set<BroadcastReceiver> globalReceiverSet = new HashSet<BroadcastReceiver>();

    public BroadcastRegistry(Context context) {
        this.context = context;
        this.localBroadcastManager = LocalBroadcastManager.getInstance(context);
    }

    // 通过Context注册广播
    public void registerAction(String action, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(action);
        context.registerReceiver(receiver, filter);
        localReceivers.put(action, receiver);
        localReceiverSet.add(receiver);
    }

    // 通过Context注册多个action
    public void registerActions(String[] actions, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
            // Every action maps to the same receiver, so later unregistering that receiver needs
            // all these map entries gone, not just one.
            localReceivers.put(action, receiver);
        }
        // A single registration covers all the actions, which is why the receiver is added to the
        // set once, after the loop.
        context.registerReceiver(receiver, filter);
        localReceiverSet.add(receiver);
    }

    // 通过LocalBroadcastManager注册广播
    public void registerLocalAction(String action, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(action);
        localBroadcastManager.registerReceiver(receiver, filter);
        globalReceivers.put(action, receiver);
        globalReceiverSet.add(receiver);
    }

    // 通过LocalBroadcastManager注册多个action
    public void registerLocalActions(String[] actions, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
            globalReceivers.put(action, receiver);
        }
        localBroadcastManager.registerReceiver(receiver, filter);
        globalReceiverSet.add(receiver);
    }
    
    public void sendBroadcast(Intent intent) {
        context.sendBroadcast(intent);
    }

    public void sendLocalBroadcast(Intent intent) {
        localBroadcastManager.sendBroadcast(intent);
    }

    public void unregister(BroadcastReceiver receiver) {
        // Removing through values() drops one map entry whose value equals the receiver, whatever
        // its action key.
        localReceivers.values().remove(receiver);
        localReceiverSet.remove(receiver);
        context.unregisterReceiver(receiver);
    }

    public void unregisterLocal(BroadcastReceiver receiver) {
        globalReceivers.values().remove(receiver);
        globalReceiverSet.remove(receiver);
        localBroadcastManager.unregisterReceiver(receiver);
    }

    public void unregisterAll() {
        for (BroadcastReceiver receiver : localReceiverSet) {
            // Each receiver must still be registered on the Context here;
            // Context.unregisterReceiver throws IllegalArgumentException for one that is not.
            context.unregisterReceiver(receiver);
        }
        // The set and map are cleared after the loop, so the loop never changes the set it is
        // iterating over.
        localReceiverSet.clear();
        localReceivers.clear();
    }

    public void unregisterAllLocal() {
        for (BroadcastReceiver receiver : globalReceiverSet) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
        globalReceiverSet.clear();
        globalReceivers.clear();
    }

    public void unregisterEverything() {
        unregisterAll();
        unregisterAllLocal();
    }
}

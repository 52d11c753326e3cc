/*
 * Stores entries in a concurrent string-keyed map where put also schedules a MAP_TIMEOUT broadcast
 * through AlarmScheduler after the timeout. The inner ExpiryReceiver, registered by register,
 * removes the expired key and passes its value to the ExpiryCallback. Every instance uses the same
 * action and category, so each intent carries the instance's random token, and the receiver
 * ignores alarms from other maps. register must run before the first put, since put calls
 * mAlarmHelper. remove and clear cancel the stored alarms of the entries they drop.
 */
package com.alvabex.sdk.core;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** 这是Map的一个实现类，该类中的元素的生命周期具有时限性，每个元素在过期后都会由系统回调通知；
 * 使用该类，必须在加入元素之前调用register注册ExpiryReceiver，在元素使用完毕、不再需要之后调用finalize来取消注册。
 */
public class TimedMap<T> extends ConcurrentHashMap<String, T> {
    private static final String REQUEST_KEY_NAME = "REQUEST_KEY";
    private static final String REQUEST_TOKEN_NAME = "REQUEST_TOKEN";
    private final String mToken = UUID.randomUUID().toString();
    private static final String TIMED_MAP_CATEGORY = "android.intent.category.TIMED_MAP";
    private static final long serialVersionUID = 6849213404295139941L;
    private Context mContext;
    /**
     * Defaults to 30 * 1000 = 30,000 ms, so entries expire 30 seconds after put unless a
     * constructor or setTimeout changes it.
     */
    private long mTimeoutMillis = 30 * 1000;
    private AlarmScheduler mAlarmHelper;
    private BroadcastReceiver mReceiver = new ExpiryReceiver();
    private ExpiryCallback<T> callback;
    private Map<String, PendingIntent> pendigIntentMap = new ConcurrentHashMap<String, PendingIntent>();

    public TimedMap(ExpiryCallback<T> callback) {
        this.callback = callback;
    }

    public TimedMap(long timeoutMillis, ExpiryCallback<T> callback) {
        this(callback);
        mTimeoutMillis = timeoutMillis;
    }

    public void register(Context context, AlarmScheduler alarmHelper) {
        mContext = context;
        mAlarmHelper = alarmHelper;
        IntentFilter filter = new IntentFilter("android.intent.action.MAP_TIMEOUT");
        filter.addCategory(TIMED_MAP_CATEGORY);
        context.registerReceiver(mReceiver, filter);
    }

    /**
     * Only later puts use the new value; alarms already scheduled keep their earlier delay.
     */
    public void setTimeout(long timeout) {
        mTimeoutMillis = timeout;
    }

    @Override
    public T put(String key, T value) {
        return this.putWithTimeout(key, value);
    }

    public T putWithTimeout(String key, T value) {
        T oldValue = super.put(key, value);
        Intent intent = new Intent("android.intent.action.MAP_TIMEOUT");
        intent.addCategory(TIMED_MAP_CATEGORY);
        intent.putExtra(REQUEST_KEY_NAME, key);
        intent.putExtra(REQUEST_TOKEN_NAME, mToken);
        PendingIntent pendingIntent = mAlarmHelper.scheduleIntent(intent, mTimeoutMillis);
        pendigIntentMap.put(key, pendingIntent);
        return oldValue;
    }

    @Override
    public T remove(Object key) {
        // Even if an alarm still fires for a removed key, the receiver finds no value and skips
        // the callback.
        PendingIntent pendingIntent = pendigIntentMap.remove(key);
        if (pendingIntent != null) {
            mAlarmHelper.cancelPending(pendingIntent);
        }
        return super.remove(key);
    }

    @Override
    public void clear() {
        for (Entry<String, PendingIntent> entry : pendigIntentMap.entrySet()) {
            mAlarmHelper.cancelPending(entry.getValue());
        }
        pendigIntentMap.clear();
        super.clear();
    }

    /**
     * 取消注册过期广播接收器。
     * @throws Throwable
     */
    @Override
    protected void finalize() throws Throwable {
        // Runs only when the garbage collector finalizes the map, so the receiver stays registered
        // until then.
        mContext.unregisterReceiver(mReceiver);
        super.finalize();
    }

    class ExpiryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String expiryKey = intent.getStringExtra(REQUEST_KEY_NAME);
            // Rejects broadcasts that have no key or that carry another instance's token.
            if (expiryKey == null || !mToken.equals(intent.getStringExtra(REQUEST_TOKEN_NAME))) {
                return;
            }
            pendigIntentMap.remove(expiryKey);
            // ConcurrentHashMap holds no null values, so a null result means the key was already
            // removed and no callback fires.
            T value = TimedMap.this.remove(expiryKey);
            if (callback != null && value != null) {
                try {
                    callback.onExpired(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public interface ExpiryCallback<T> {

        void onExpired(T value);
    }
}

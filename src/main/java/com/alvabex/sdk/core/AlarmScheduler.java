/*
 * Schedules wakeup alarms on the elapsed-realtime clock that fire broadcasts limited to this app's
 * package. Alarms keyed by an action string keep their PendingIntent in a map, so cancelAlarm can
 * find the same one. The other methods build or take PendingIntents and leave tracking to the
 * caller. Every PendingIntent uses request code 0 with FLAG_UPDATE_CURRENT. Two intents that
 * compare equal under Intent.filterEquals therefore share one PendingIntent, and the later extras
 * replace the earlier ones.
 */
package com.alvabex.sdk.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class AlarmScheduler {
	private Context context;
	private AlarmManager alarmManager;
	
	/**
	 * Holds one PendingIntent per action for scheduleAlarm and cancelAlarm only. It is guarded by
	 * those two synchronized methods; the unsynchronized methods below never touch it.
	 */
	private Map<String, PendingIntent> pendingIntents = new HashMap<>();
	
	public AlarmScheduler(Context context) {
		this.context = context;
		this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	public synchronized void scheduleAlarm(String action, int seconds) {
		PendingIntent sender = pendingIntents.get(action);
		if (sender == null) {
			Intent intent = new Intent(action);
			intent.setPackage(context.getPackageName());
			sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			pendingIntents.put(action, sender);
		}
		// AlarmManager.set replaces an alarm whose PendingIntent is equal, so calling this again
		// with the same action moves the alarm rather than adding one. For example, seconds = 30
		// fires 30 000 ms after now, counting time the device spends asleep.
		alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + seconds * 1000, sender);
	}
	
	public synchronized void cancelAlarm(String action) {
		PendingIntent sender = pendingIntents.get(action);
		// An action never scheduled here, or already cancelled, is ignored.
		if (sender != null) {
			pendingIntents.remove(action);
			alarmManager.cancel(sender);
		}
	}
	
	public PendingIntent scheduleIntent(Intent intent, long delayMillis) {
		intent.setPackage(context.getPackageName());
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMillis, pi);
		return pi;
	}
	
	public void scheduleOnce(PendingIntent pi, long delayMillis) {
		alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMillis, pi);
	}
	
	public void scheduleRepeating(PendingIntent pi, long delayMillis, int millis) {
		// The first broadcast comes delayMillis from now, then repeats every millis milliseconds
		// until cancelPending is called with the same PendingIntent.
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMillis, millis, pi);
	}
	
	public PendingIntent createBroadcast(Intent intent) {
		intent.setPackage(context.getPackageName());
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	public PendingIntent createActionBroadcast(String action) {
		Intent i = new Intent(action);
		i.setPackage(context.getPackageName());
		return PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	public void cancelPending(PendingIntent pi) {
		alarmManager.cancel(pi);
	}
}

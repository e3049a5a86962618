/*
 * Holds the process-wide wallpaper description and settings manager as static state, set once by
 * init and read by the launcher and settings activities. Setting changes from SettingsManager are
 * forwarded as events on the settings channel. A listSettings request on that channel replays
 * every stored setting the same way.
 */
package com.melvevel.ulwp;

import android.content.Context;

import com.melvevel.ulwp.settings.SettingsManager;
import com.melvevel.unity.eventsproxy.EventsProxy;
import com.melvevel.unity.eventsproxy.Message;

import java.util.Map;

public class ULWP {

	protected static IULWPInfo info;

	protected static SettingsManager settingsManager;

	// ====================================
	// ==== Events proxy
	private static final String SETTINGS_EVENTS_HANDLER_ID = "ulwp.settings";

	private static EventsProxy.IEventsSender settingsEventsSender;

	protected static boolean initialized;

	/**
	 * Answers a listSettings request by resending each current setting as its own onSettingChange
	 * event, and ignores other message IDs. The reply goes through the channel's sender, not the
	 * sender passed in.
	 */
	private static EventsProxy.OnEventReceiveListener onEventReceiveListener = new EventsProxy.OnEventReceiveListener() {
		@Override
		public void onReceive(Message message, EventsProxy.IEventsSender eventsSender) {
			if (message.getMessageId().equalsIgnoreCase("listSettings")) {
				Map<String, String> settings = getSettingsManager().listSettings();
				for (String key : settings.keySet()) {
					onSettingChange(key, settings.get(key));
				}
			}
		}
	};
	// ====================================

	public static void setInfo(final IULWPInfo info) {
		ULWP.info = info;
	}

	public static IULWPInfo getInfo() {
		return info;
	}

	public static SettingsManager getSettingsManager() {
		return settingsManager;
	}

	public static void setSettingsManager(SettingsManager settingsManager) {
		ULWP.settingsManager = settingsManager;
	}

	// ====================================

	public static void init(Context context, final IULWPInfo info) {
		// Later calls are ignored, and the flag is set before the try block, so a setup that fails
		// is not retried.
		if (initialized) {
			return;
		}
		initialized = true;

		setInfo(info);

		try {
			settingsManager = new SettingsManager(context, info.getSettingsTypes(), info.getSettingsFilePath());
			settingsManager.setOnSettingChangeListener(new SettingsManager.OnSettingChangeListener() {
				@Override
				public void onSettingChange(String key, String value) {
					ULWP.onSettingChange(key, value);
				}
			});

			EventsProxy.registerListener(SETTINGS_EVENTS_HANDLER_ID, onEventReceiveListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ====================================

	protected static void onSettingChange(String key, String value) {
		// Parameters alternate name and value, so the receiver gets key and value pairs.
		EventsProxy.getEventsSender(SETTINGS_EVENTS_HANDLER_ID).sendParameters("onSettingChange", new String[]{"key", key, "value", value});
	}

}

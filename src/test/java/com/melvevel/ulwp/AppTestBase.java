package com.melvevel.ulwp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvevel.apppolicies.AppPoliciesManager;
import com.melvevel.unity.eventsproxy.EventsProxy;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Runs the app as its manifest starts it, and gives the next test a process of its own. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** What Unity's events proxy receives for a setting's change, before its parameters. */
    protected static final String UNITY_SETTING =
            "UnitySendMessage EventsProxy.Receive: ulwp.settings;onSettingChange;PARAMETERS;";

    @After
    public void endProcess() {
        ULWP.initialized = false;
        EventsProxy.unregisterListeners("ulwp.settings");
        forgetConsentManager();
    }

    protected static void forgetConsentManager() {
        ReflectionHelpers.setStaticField(AppPoliciesManager.class, "instance", null);
    }

    /** The messages that a stand-in wrote to its log, in order. */
    protected static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    protected static List<String> unityMessages() {
        return logged("UnityPlayer");
    }

    protected static String lastUnityMessage() {
        List<String> messages = unityMessages();
        return messages.get(messages.size() - 1);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view under root that is of the given type, or a TextView showing the given text. */
    protected static <T extends View> T find(View root, Class<T> type, CharSequence text) {
        if (type.isInstance(root) && (text == null || text.toString().contentEquals(((TextView) root).getText()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static TextView find(View root, String text) {
        return find(root, TextView.class, text);
    }
}

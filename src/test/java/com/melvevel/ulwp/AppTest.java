/*
 * Robolectric tests of start-up and of the settings link to Unity. The first test checks that
 * starting the app set up ads, read six settings, ignores a second init, and that the XML reader
 * gives a CheckBox element its id. The second test stores a value, sends Unity's list request
 * through the events proxy, and reads the answers from the UnityPlayer log.
 */
package com.melvevel.ulwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.melvevel.ulwp.settings.SettingsXml;
import com.melvevel.ulwp.settings.SettingsXmlReader;
import com.melvevel.ulwp.settings.items.ISettingsItem;
import com.melvevel.unity.eventsproxy.EventsProxy;
import com.melvevel.unity.eventsproxy.Message;
import com.obmenix.galaxy3d.App;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.List;

public class AppTest extends AppTestBase {

    @Test
    public void startInitialisesAdsAndReadsTheShippedSettings() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertTrue(logged("Ads").get(0).startsWith("Mobile Ads initialized"));
        // Six is the number of keys the shipped file defines: rotation, starCount, galaxyName,
        // quality, objects and starColor.
        assertEquals(6, ULWP.getSettingsManager().listSettings().size());

        IULWPInfo info = ULWP.getInfo();
        // The application is already initialised, so this call must keep the same info object
        // rather than build a new one.
        ULWP.init(RuntimeEnvironment.getApplication(), null);
        assertSame("a second init is ignored", info, ULWP.getInfo());

        SettingsXml xml = new SettingsXmlReader(null).read(new ByteArrayInputStream(
                "<SettingsConfiguration><SettingsTree><CheckBox id=\"spin\" key=\"rotation\"/></SettingsTree></SettingsConfiguration>".getBytes()));
        assertEquals("spin", ((ISettingsItem) xml.settingWidgets.get(0)).getId());
    }

    @Test
    public void unityAsksForTheSettingsAndGetsEachOneWithItsValue() {
        ULWP.getSettingsManager().setValue("galaxyName", "Andromeda");
        // This listener shares the ulwp.settings channel with the app and removes itself on its
        // first message, so the answer must still come while the channel's listeners change during
        // delivery.
        EventsProxy.registerListener("ulwp.settings", new EventsProxy.OnEventReceiveListener() {
            @Override
            public void onReceive(Message message, EventsProxy.IEventsSender sender) {
                EventsProxy.unregisterListener("ulwp.settings", this);
            }
        });
        // The request is the channel, the method, the payload type and an empty payload, each
        // separated by a semicolon.
        EventsProxy.receive("ulwp.settings;listSettings;STRING;");

        List<String> sent = unityMessages();
        // One onSettingChange message per setting: six settings give six messages.
        assertEquals(6, sent.size());
        assertTrue(sent.contains(UNITY_SETTING + "key&galaxyName&value&Andromeda&"));
        assertTrue(sent.contains(UNITY_SETTING + "key&starCount&value&50&"));
        // List values are kept in StringArrayConverter form, so the default medium is sent as
        // medium followed by its separator, URI-encoded as %2C.
        assertTrue(sent.contains(UNITY_SETTING + "key&quality&value&medium%2C&"));

        EventsProxy.receive("ulwp.settings;somethingElse;STRING;");
        // The count stays at six because only listSettings produces an answer.
        assertEquals("other requests are not answered", 6, unityMessages().size());
    }
}

/*
 * Root object that XStream maps from a SettingsConfiguration element. It holds a key attribute
 * naming the preferences file (field default lwp.settings) and the SettingsTree widget list.
 */
package com.melvevel.ulwp.settings;

import com.melvevel.ulwp.settings.items.SettingsBaseWidget;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.List;

@XStreamAlias("SettingsConfiguration")
public class SettingsXml {
	@XStreamAsAttribute
	@XStreamAlias("key")
	public String spKey="lwp.settings";
	@XStreamAlias("SettingsTree")
	public List<SettingsBaseWidget> settingWidgets;
}

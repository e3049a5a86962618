/*
 * Base for settings entries that read and write one stored value under an XML-supplied key. It
 * adds the id and key attributes and the change listener to the widget base. Subclasses call
 * onChange after saving so that the registered listener learns which item changed.
 */
package com.melvevel.ulwp.settings.items;

import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

public abstract class SettingsBaseItem extends SettingsBaseWidget implements ISettingsItem
{
    @XStreamAsAttribute
    private String id;
    @XStreamAsAttribute
    private String key;
    protected OnSettingItemChangeListener onSettingItemChangeListener;

    public String getKey()
    {
        return key;
    }

    public String getId()
    {
        return id;
    }


    /**
     * Subclasses call this only after writing the new value to the manager, so a listener that
     * reads the key sees the new value; with no listener set it does nothing.
     */
    protected void onChange()
    {
        if (getOnSettingItemChangeListener() != null)
            getOnSettingItemChangeListener().onSettingChanged(this);
    }

    @Override
    public void setOnSettingItemChangeListener(OnSettingItemChangeListener onSettingItemChangeListener)
    {
        this.onSettingItemChangeListener = onSettingItemChangeListener;
    }

    public OnSettingItemChangeListener getOnSettingItemChangeListener()
    {
        return onSettingItemChangeListener;
    }
}

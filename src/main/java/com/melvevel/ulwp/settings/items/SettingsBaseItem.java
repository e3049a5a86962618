package com.melvevel.ulwp.settings.items;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

public abstract class SettingsBaseItem extends SettingsBaseWidget implements ISettingsItem
{
    // XStream reads this field from the "id" attribute
    @XStreamAsAttribute
    @XStreamAlias("id")
    private String id_2;
    @XStreamAsAttribute
    private String key;
    protected OnSettingItemChangeListener onSettingItemChangeListener;

    public String getKey()
    {
        return key;
    }

    public String getId()
    {
        return id_2;
    }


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

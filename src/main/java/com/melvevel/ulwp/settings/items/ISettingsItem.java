/*
 * Contract for a settings entry that is bound to a stored key, has a default and reports changes.
 */
package com.melvevel.ulwp.settings.items;

public interface ISettingsItem
{

    void onExternalUpdate();

    void restoreDefaultValue();

    String getDefaultValue();

    String getKey();

    String getId();

    void setOnSettingItemChangeListener(OnSettingItemChangeListener onSettingItemChangeListener);
}

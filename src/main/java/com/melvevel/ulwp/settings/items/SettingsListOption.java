/*
 * One option of a settings list, read from XML as an Option element whose value and checked
 * attributes fill its fields; only checked can change once it has been read.
 */
package com.melvevel.ulwp.settings.items;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("Option")
public class SettingsListOption extends SettingsBaseWidget
{
    @XStreamAsAttribute
    protected String value;
    @XStreamAsAttribute
    protected boolean checked;

    public String getValue()
    {
        return value;
    }

    public boolean isChecked()
    {
        return checked;
    }

    public void setChecked(boolean checked)
    {
        this.checked = checked;
    }
}

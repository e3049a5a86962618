/*
 * Groups its children under a titled header. Unlike the base class, it inflates its own category
 * layout, adds it to the parent, and then displays every child inside that layout's content area.
 */
package com.melvevel.ulwp.settings.items;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvevel.ulwp.R;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Category")
public class SettingsCategory extends SettingsBaseWidget
{
    @Override
    public void display(ViewGroup topLayoyt)
    {
        View view = getView(topLayoyt, R.layout.ulwp_settings_category);
        ((TextView) view.findViewById(android.R.id.title)).setText(getCurrentTitle());
        topLayoyt.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Children go into this nested layout rather than topLayoyt, so they appear under the
        // header; the category layout must define android.R.id.content as a LinearLayout.
        LinearLayout contentLayout = (LinearLayout) view.findViewById(android.R.id.content);
        if (getChildren() != null)
        {
            for (SettingsBaseWidget settingsItem : getChildren())
            {
                settingsItem.display(contentLayout);
            }
        }
    }
}

/*
 * Base node of a settings tree whose fields XStream fills from XML: attributes give title, icon
 * and description, and nested elements give children, per-language title and description maps, and
 * parameters. init must run before anything else, because text lookup, resource lookup and user
 * actions all go through the manager it hands down the tree. display then adds each node's own
 * view to a layout and recurses into its children. Subclasses override display or displaySelf and
 * build rows from inflated layouts, filling text and icon via applyDefaultViewParams.
 */
package com.melvevel.ulwp.settings.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvevel.oge.utils.Parameters;
import com.melvevel.ulwp.R;
import com.melvevel.ulwp.settings.ImagePreviewUtils;
import com.melvevel.ulwp.settings.SettingsManager;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.List;

public class SettingsBaseWidget
{
    @XStreamAlias("Children")
    private List<SettingsBaseWidget> children;
    @XStreamAsAttribute
    private String title;
    @XStreamAsAttribute
    private String icon;
    @XStreamAsAttribute
    private String description;
    @XStreamAlias("Title")
    private Parameters locTitle;
    @XStreamAlias("Description")
    private Parameters locDescription;

    @XStreamAlias("Parameters")
    protected Parameters parameters;
    /**
     * No XStream annotation is given; init sets it at run time, and it stays null until then.
     */
    private SettingsManager manager;

    /**
     * Stores the manager first and then recurses depth-first, so every descendant has it set;
     * subclasses that override this call super before reading stored values.
     */
    public void init(SettingsManager settingsManager)
    {
        setManager(settingsManager);
        if (getChildren() != null)
        {
            for (SettingsBaseWidget settingsItem : getChildren())
            {
                settingsItem.init(settingsManager);
            }
        }
    }

    /**
     * Each node's own view comes before its children's views in the same layout, so the XML order
     * becomes top-to-bottom order; a subclass that overrides display replaces both steps.
     */
    public void display(ViewGroup topLayoyt)
    {
        displaySelf(topLayoyt);
        displayChildren(topLayoyt);
    }

    public void displaySelf(ViewGroup topLayoyt)
    {

    }

    public void displayChildren(ViewGroup topLayoyt)
    {
        if (getChildren() != null)
        {
            for (SettingsBaseWidget settingsItem : getChildren())
            {
                settingsItem.display(topLayoyt);
            }
        }
    }

    /**
     * Inflating with a null root ignores the layout params of the XML root, so callers pass
     * explicit MATCH_PARENT or WRAP_CONTENT params when they add the view.
     */
    public View getView(View parentView, int widgetLayout)
    {
        LayoutInflater inflater = (LayoutInflater) parentView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(widgetLayout, null);
    }

    public View getViewWithAppliedDefaults(View parentView, int widgetLayout)
    {
        View view = getView(parentView, widgetLayout);
        applyDefaultViewParams(view);
        return view;
    }

    /**
     * The view must contain text1, text2 and icon ids. A missing icon attribute hides the image,
     * and otherwise the bitmap is loaded from assets by that name.
     */
    protected void applyDefaultViewParams(View view)
    {
        ((TextView) view.findViewById(android.R.id.text1)).setText(getCurrentTitle());
        ((TextView) view.findViewById(android.R.id.text2)).setText(getCurrentDescription());
        ImageView iconImageView = (ImageView) view.findViewById(android.R.id.icon);
        if (getIcon() == null)
        {
            iconImageView.setVisibility(View.GONE);
        }
        else
        {
            iconImageView.setImageBitmap(ImagePreviewUtils.getAssetsIcon(view.getContext(), getIcon()));
        }
    }

    /**
     * Inflates the shared row layout and fills its title, description and icon; it does not add
     * the row to any parent.
     */
    protected ViewGroup getDefaultItemView(Context context)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.ulwp_settings_item, null);
        applyDefaultViewParams(view);
        return view;
    }

    public List<SettingsBaseWidget> getChildren()
    {
        return children;
    }

    public Parameters getParameters()
    {
        return parameters;
    }

    public void setParameters(Parameters parameters)
    {
        this.parameters = parameters;
    }

    /**
     * Forwards this widget and the touched view to the manager, so init must have run first.
     */
    protected void onUserAction(View view)
    {
        getManager().onUserAction(this, view);
    }

    public SettingsManager getManager()
    {
        return manager;
    }

    public void setManager(SettingsManager manager)
    {
        this.manager = manager;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getIcon()
    {
        return icon;
    }

    public void setIcon(String icon)
    {
        this.icon = icon;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public Parameters getLocTitle()
    {
        return locTitle;
    }

    public void setLocTitle(Parameters locTitle)
    {
        this.locTitle = locTitle;
    }

    public Parameters getLocDescription()
    {
        return locDescription;
    }

    public void setLocDescription(Parameters locDescription)
    {
        this.locDescription = locDescription;
    }

    protected String getResourcesString(String resName)
    {
        Context context = getManager().getContext();
        int resId = context.getResources().getIdentifier(resName.substring(1), "string", context.getPackageName());
        return resId > 0 ? context.getString(resId) : resName;
    }

    /**
     * A per-language title wins over the plain attribute. The attribute is used only when
     * getLocString returns null, and an attribute starting with "@" is first resolved as a string
     * resource.
     */
    public String getCurrentTitle()
    {
        String defaultTitle = getTitle();
        defaultTitle = defaultTitle != null && defaultTitle.startsWith("@") ? getResourcesString(defaultTitle) : defaultTitle;
        String certainTitle = getLocString(getLocTitle());
        return (certainTitle != null ? certainTitle : defaultTitle);
    }

    public String getCurrentDescription()
    {

        String defaultDescription = getDescription();
        defaultDescription = defaultDescription != null && defaultDescription.startsWith("@") ? getResourcesString(defaultDescription) : defaultDescription;
        String certainDescription = getLocString(getLocDescription());
        return (certainDescription != null ? certainDescription : defaultDescription);
    }

    /**
     * Lookup order is the device language, then the manager's default language, then null. For
     * example, with a map {en, de} and a device set to fr, the en entry is returned if en is the
     * default language.
     */
    protected String getLocString(Parameters parameters)
    {
        String deviceLang = getManager().getSystemLanuageCode();
        if (parameters != null)
        {
            if (parameters.containsKey(deviceLang))
                return parameters.get(deviceLang);
            if (parameters.containsKey(getManager().getDefaultLanguageCode()))
                return parameters.get(getManager().getDefaultLanguageCode());
        }
        return null;
    }

}

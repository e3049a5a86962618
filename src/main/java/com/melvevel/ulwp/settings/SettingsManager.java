/*
 * Builds the settings model from an XML asset and persists values as strings in SharedPreferences,
 * in a file named by the XML's key. The constructor parses the XML and opens the store. It then
 * indexes every SettingsBaseItem in the widget tree by key, recursing into children, and finally
 * calls init on each top-level widget. display later adds those widgets to a view. Typed setters
 * convert values to String before storing; typed getters parse them back and return the caller's
 * default when the value is missing or unparsable. Item changes and user clicks are relayed to
 * optional listeners.
 */
package com.melvevel.ulwp.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melvevel.ulwp.settings.items.ISettingsItem;
import com.melvevel.ulwp.settings.items.OnSettingItemChangeListener;
import com.melvevel.ulwp.settings.items.SettingsBaseItem;
import com.melvevel.ulwp.settings.items.SettingsBaseWidget;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SettingsManager {
    private ISettingsDataStore settingsDataStore;
	private Context context;
	/**
	 * Flat index of every item in the tree; a later item with a duplicate key replaces the earlier
	 * one here, while the widget tree keeps both.
	 */
	private HashMap<String,ISettingsItem> settingsItems=new HashMap<String,ISettingsItem>();
	/**
	 * Top-level widgets only, in XML order; nested ones are reached through getChildren.
	 */
	private List<SettingsBaseWidget> settingsWidgets = new ArrayList<SettingsBaseWidget>();
	
	protected OnSettingChangeListener onSettingChangeListener;
	protected OnUserActionListener onUserActionListener;
	
	public interface OnSettingChangeListener{
		void onSettingChange(String key,String value);
	}

	public interface OnUserActionListener {
		void onUserAction(View v);
	}

	public SettingsManager(Context context, Class<?>[] additionalSettingsXmlClasses, String settingsAssetsXmlPath) throws IOException {
        this.context=context;

        // Extra annotated classes let callers add their own widget types; an IOException from
        // opening the asset propagates out of the constructor.
        SettingsXml settingsXml = new SettingsXmlReader(additionalSettingsXmlClasses).readAssetsFile(context, settingsAssetsXmlPath);

        settingsDataStore =new SettingsSharedPreferencesDataStore(context, settingsXml.spKey);

        processWidgets(settingsXml.settingWidgets);

        // Runs last, once the store and item index exist, since each widget is handed this
        // manager.
        init();
    }

    public String getSystemLanuageCode(){
		Locale aLocale = Locale.getDefault();
		String language = aLocale.getLanguage();
		// Upper-cases the default locale's language, so "en" becomes "EN", the same form
		// getDefaultLanguageCode returns.
		return language.toUpperCase(Locale.getDefault());
	}

    public Context getContext(){
		return context;
	}

    protected HashMap<String, ISettingsItem> getSettingsItems() {
        return settingsItems;
    }

    protected ISettingsDataStore getSettingsDataStore() {
        return settingsDataStore;
    }

    protected List<SettingsBaseWidget> getSettingsWidgets() {
        return settingsWidgets;
    }

    protected void setSettingsWidgets(List<SettingsBaseWidget> settingsWidgets) {
        this.settingsWidgets = settingsWidgets;
    }

    protected void processWidgets(List<SettingsBaseWidget> widgets) {
        setSettingsWidgets(widgets);
        _processItems(widgets);
    }

	protected void _processItems(List<SettingsBaseWidget> widgets) {
		for (SettingsBaseWidget settingsWidget : widgets){
			// isInstance also matches subclasses, so every item type is indexed; widgets that
			// aren't items are only descended into.
			if (SettingsBaseItem.class.isInstance(settingsWidget)) {
				SettingsBaseItem widgetAsItem=(SettingsBaseItem)settingsWidget;

                getSettingsItems().put(widgetAsItem.getKey(), widgetAsItem);

                widgetAsItem.setOnSettingItemChangeListener(new OnSettingItemChangeListener() {
					public void onSettingChanged(SettingsBaseItem settingsItem) {
						// The listener receives the value freshly read from the store, or null if
						// the key was never stored.
						if (getOnSettingChangeListener() !=null) getOnSettingChangeListener().onSettingChange(settingsItem.getKey(),getSettingsDataStore().get(settingsItem.getKey(),null));
					}
				});
			}
			// A node can be both an item and a container, so children are visited regardless of
			// the branch above.
			if (settingsWidget.getChildren() != null && settingsWidget.getChildren().size()>0) _processItems(settingsWidget.getChildren());
		}
	}

    public Map<String, String> listSettings(){
        Map<String, String> settings = new HashMap<>();
        for (String key : getSettingsItems().keySet()){
            // Keys with no stored value report the item's default, giving one entry per indexed
            // key.
            settings.put(key, getValue(key, getSettingsItems().get(key).getDefaultValue()));
        }
        return settings;
    }

    public void onUserAction(SettingsBaseWidget submenuItem,View clickedView){
		if (getOnUserActionListener() != null) getOnUserActionListener().onUserAction(clickedView);
	}
	
	public void display(ViewGroup screenView){
        for (SettingsBaseWidget settingsWidget : getSettingsWidgets()){
            settingsWidget.display(screenView);
        }
	}
	
	public void init(){
        for (SettingsBaseWidget settingsWidget : getSettingsWidgets()){
            settingsWidget.init(this);
        }
	}
	
	/**
	 * Works on the flat index, so nested items are reset too.
	 */
	public void restoreDefaults(){
		for (ISettingsItem settingsItem : getSettingsItems().values()){
			settingsItem.restoreDefaultValue();
		}
	}
	
	public void setValue(String key,String value,boolean executeOnUpdate){
		// The store is written first; with executeOnUpdate the key must belong to an indexed item,
		// since the lookup result is used directly.
		getSettingsDataStore().put(key, value);
		if (executeOnUpdate){
			ISettingsItem settingsItem=getSettingsItems().get(key);
			settingsItem.onExternalUpdate();
		}
	}
	public void setValue(String key,String value){
		setValue(key,value,true);
	}
	public void setValue(String key,int value){
		setValue(key,value,true);
	}
	public void setValue(String key,int value,boolean executeOnUpdate){
		setValue(key,String.valueOf(value),executeOnUpdate);
	}
	public void setValue(String key,float value){
		setValue(key,value,true);
	}
	public void setValue(String key,float value,boolean executeOnUpdate){
		setValue(key,String.valueOf(value),executeOnUpdate);
	}
	public void setValue(String key,long value){
		setValue(key,value,true);
	}
	public void setValue(String key,long value,boolean executeOnUpdate){
		setValue(key,String.valueOf(value),executeOnUpdate);
	}
	public void setValue(String key,boolean value,boolean executeOnUpdate){
		setValue(key,String.valueOf(value),executeOnUpdate);
	}
	public void setValue(String key,boolean value){
		setValue(key,value,true);
	}
	/**
	 * Arrays are flattened with StringArrayConverter and read back with getValueStrings.
	 */
	public void setValue(String key,String[] value,boolean executeOnUpdate){
		setValue(key,StringArrayConverter.toString(value),executeOnUpdate);
	}
	public void setValue(String key,String[] values){
		setValue(key,values,true);
	}
	
	public String getValue(String key,String defaultValue){
		return getSettingsDataStore().get(key, defaultValue);
	}
	public String[] getValueStrings(String key,String[] defaultValue){
		// Reading with a null default tells a missing key apart, so the caller's array is returned
		// unparsed.
		String val = getSettingsDataStore().get(key, null);
		if (val != null){
			return StringArrayConverter.parse(val);
		} else {
			return defaultValue;
		}
	}
	public boolean getValueBool(String key,boolean defaultValue){
		try {
			String val = getSettingsDataStore().get(key, null);
			// parseBoolean doesn't throw; any stored text other than a case-insensitive "true"
			// yields false, so "yes" gives false rather than the default.
			return val != null ? Boolean.parseBoolean(val) : defaultValue;
		} catch (Exception e) {
			return defaultValue;
		}
	}
	public int getValueInt(String key,int defaultValue){
		try {
			// A missing key passes null to parseInt, which throws NumberFormatException and
			// returns the default, as does text like "1.5".
			return Integer.parseInt(getSettingsDataStore().get(key, null));
		} catch (Exception e) {
			return defaultValue;
		}
	}
	public long getValueLong(String key, long defaultValue){
		try {
			return Long.parseLong(getSettingsDataStore().get(key, null));
		} catch (Exception e) {
			return defaultValue;
		}
	}
	public float getValueFloat(String key, float defaultValue){
		try {
			// parseFloat(null) throws NullPointerException rather than NumberFormatException;
			// catching Exception covers both.
			return Float.parseFloat(getSettingsDataStore().get(key, null));
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public OnUserActionListener getOnUserActionListener() {
		return onUserActionListener;
	}

	public void setOnUserActionListener(OnUserActionListener onUserActionListener) {
		this.onUserActionListener = onUserActionListener;
	}

	public OnSettingChangeListener getOnSettingChangeListener() {
		return onSettingChangeListener;
	}

	public void setOnSettingChangeListener(OnSettingChangeListener onSettingChangeListener) {
		this.onSettingChangeListener = onSettingChangeListener;
	}

	public String getDefaultLanguageCode() {
		// Fixed fallback language, in the upper-case form getSystemLanuageCode returns.
		return "EN";
	}
}

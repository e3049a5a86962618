/*
 * Minimal string key–value store contract through which setting values are persisted.
 */
package com.melvevel.ulwp.settings;

public interface ISettingsDataStore {
	public void		put(String key,String value);
	public String	get(String key,String defValue);
}

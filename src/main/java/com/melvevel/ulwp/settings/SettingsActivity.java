/*
 * Base screen that lays out the settings tree from a subclass-supplied SettingsManager, offers a
 * confirm-then-restore-defaults button, and reacts to app-policy consent events. onCreate sets up
 * the UI first, then the consent manager and the ads manager. Ads lifecycle calls and the
 * user-action hook run only when displayAds() returns true, which needs a subclass override. The
 * consent listener is registered only between onStart and onStop, and at most one consent dialog
 * is held at a time in apConsentDialog.
 */
package com.melvevel.ulwp.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.melvevel.apppolicies.AppPoliciesManager;
import com.melvevel.apppolicies.IAppPoliciesEventListener;
import com.melvevel.common.ads.ActivityAdsManagerEmpty;
import com.melvevel.common.ads.IActivityAdsManager;
import com.melvevel.ulwp.R;

public abstract class SettingsActivity extends Activity implements IAppPoliciesEventListener {
	public static final String INTENT_EXTRA__NON_TRANSPARENT = "non.transparent";
	/**
	 * Set in onCreate and onResume and never cleared here, so it still refers to the last such
	 * activity after that one is destroyed.
	 */
	protected static SettingsActivity instance;
	
	protected AppPoliciesManager apConsentManager;
	protected IActivityAdsManager adsManager;
	protected AlertDialog apConsentDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		
		setTheme(R.style.AppTheme);
		
		setContentView(R.layout.ulwp_settings_activity);
		
		// The layout must contain lwpSettings_layout; the manager's top-level widgets are
		// displayed into it.
		getSettingsManager().display((LinearLayout) findViewById(R.id.lwpSettings_layout));
		
		apConsentManager = AppPoliciesManager.getInstance(this);
		// Overridable factory; the default returns ActivityAdsManagerEmpty.
		adsManager = createAdsManager();
		
		if (displayAds()) {
			getAdsManager().onCreate(this);

			// Routes every settings interaction that SettingsManager.onUserAction forwards to the
			// ads manager.
			getSettingsManager().setOnUserActionListener(new SettingsManager.OnUserActionListener() {
				@Override
				public void onUserAction(View v) {
					Log.d("SettingsActivity", " ==> On User Action");
					getAdsManager().onUserAction(SettingsActivity.this);
				}
			});
		}
    }

	@Override
	public void onStart() {
		super.onStart();
		// Paired with removal in onStop, so consent events only arrive while the activity is
		// started.
		apConsentManager.addListener(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		apConsentManager.removeListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (displayAds()) {
			getAdsManager().onDestroy(this);
		}
		// Dismissing here keeps the consent dialog from staying attached to a destroyed activity
		// window.
		closeConsentDialog();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-set so getInstance returns the activity most recently brought to the foreground.
		instance = this;
		if (displayAds()) {
			getAdsManager().onResume(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (displayAds()) {
			getAdsManager().onPause(this);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (displayAds()) {
			getAdsManager().onConfigurationChanged(newConfig);
		}
	}

	public static SettingsActivity getInstance() {
		return instance;
	}

	/**
	 * Only the restore-defaults button is handled; its positive confirmation resets every indexed
	 * item through SettingsManager.restoreDefaults.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.lwpSettings_restoreDefaultSettingsBtn){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.lwps_RestoreDefaultSettings) + "?");
			builder.setPositiveButton(getString(android.R.string.yes),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							getSettingsManager().restoreDefaults();
							dialog.dismiss();
						}
					});
			builder.setNegativeButton(getString(android.R.string.no),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			AlertDialog confirmDialog = builder.create();
			confirmDialog.show();
		}
	}

	protected abstract SettingsManager getSettingsManager();

	protected IActivityAdsManager createAdsManager() {
		return new ActivityAdsManagerEmpty();
	}

	protected IActivityAdsManager getAdsManager() {
		return adsManager;
	}

	// app policies
	// --------------------------------------------------------------------------------

	@Override
	public void onAppPrivacySettingsUpdate() {
		// called when privacy settings are changed
		// nothing to be done
	}

	@Override
	public void onAppPoliciesConsentRequired() {
		Log("showConsentDialogIfNeeded");
		// The null check keeps repeated consent-required events from stacking dialogs; the field
		// is cleared on cancel or by closeConsentDialog.
		if (apConsentDialog == null) {
			// A null result leaves the field null, so a later consent-required event can try
			// again.
			apConsentDialog = apConsentManager.showConsentDialogIfNeeded(this);
			if (apConsentDialog != null) {
				apConsentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						Log("consent dialog canceled");
						apConsentDialog = null;
					}
				});
			}
		}
	}

	@Override
	public void onAppPoliciesConsentNotRequired() {
		closeConsentDialog();
	}

	@Override
	public void onAppPoliciesConsentObtained() {
		closeConsentDialog();
	}

	/**
	 * Does nothing when no dialog is held; nulling the field lets a later consent event open a new
	 * one.
	 */
	protected void closeConsentDialog() {
		if (apConsentDialog != null) {
			apConsentDialog.dismiss();
			apConsentDialog = null;
		}
	}

	// log & flags
	// --------------------------------------------------------------------------------

	protected void Log(String text) {
		Log.i("ULWPSettingsActivity", text);
	}

	/**
	 * Ads are off by default; subclasses return true to enable every ads hook in this class.
	 */
	protected boolean displayAds() {
		return false;
	}
}

/*
 * Keeps the user's consent to ads and privacy policies in SharedPreferences, one manager per
 * process. A listener is told on adding whether consent is still required; accepting the consent
 * dialog stores it and tells every listener.
 */
package com.melvevel.apppolicies;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.melvevel.ulwp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one flag in private preferences; isConsentGiven and giveConsent read and write it, and
 * giveConsent also tells the listeners, so the stored flag and the notifications change together.
 */
public class AppPoliciesManager {
    private static final String PREFERENCES_NAME = "app.policies";
    private static final String CONSENT_KEY = "consent.given";

    /**
     * Created by the first getInstance call and kept for the rest of the process; AppTestBase
     * clears it by reflection so that each test builds a new one.
     */
    private static AppPoliciesManager instance;

    private final SharedPreferences preferences;
    /**
     * A plain list: adding the same listener twice makes it get every notification twice, and
     * removing it takes out one entry.
     */
    private final List<IAppPoliciesEventListener> listeners = new ArrayList<>();

    private AppPoliciesManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The manager is built from the application context, so it does not keep the caller's activity
     * alive; every later call ignores its context argument.
     */
    public static AppPoliciesManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppPoliciesManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The listener is added first and then told the current state at once, so a listener added
     * after consent hears NotRequired straight away instead of waiting.
     */
    public void addListener(IAppPoliciesEventListener listener) {
        listeners.add(listener);
        if (isConsentGiven()) {
            listener.onAppPoliciesConsentNotRequired();
        } else {
            listener.onAppPoliciesConsentRequired();
        }
    }

    public void removeListener(IAppPoliciesEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Returns null when consent is already stored; otherwise returns the dialog it is showing.
     * Because the dialog can be cancelled, dismissing it stores nothing and the next call shows it
     * again.
     */
    public AlertDialog showConsentDialogIfNeeded(Activity activity) {
        if (isConsentGiven()) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.apppolicies_consentTitle)
                .setMessage(R.string.apppolicies_consentMessage)
                .setCancelable(true)
                .setPositiveButton(R.string.apppolicies_consentAccept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button stores consent; no other way out of the dialog
                        // does.
                        giveConsent();
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    protected boolean isConsentGiven() {
        // A missing key reads as false, so a fresh install always needs consent.
        return preferences.getBoolean(CONSENT_KEY, false);
    }

    protected void giveConsent() {
        // apply writes to disk in the background, but the in-memory value changes at once, so
        // isConsentGiven returns true immediately afterwards.
        preferences.edit().putBoolean(CONSENT_KEY, true).apply();
        // Looping over a copy lets a listener remove itself inside its callback without a
        // ConcurrentModificationException.
        for (IAppPoliciesEventListener listener : new ArrayList<>(listeners)) {
            listener.onAppPoliciesConsentObtained();
            listener.onAppPrivacySettingsUpdate();
        }
    }
}

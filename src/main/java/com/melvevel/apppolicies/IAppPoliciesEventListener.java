/*
 * Told by AppPoliciesManager whether the user's consent is still to be asked for, and when it is
 * given.
 */
package com.melvevel.apppolicies;

public interface IAppPoliciesEventListener {
    void onAppPrivacySettingsUpdate();

    void onAppPoliciesConsentRequired();

    void onAppPoliciesConsentNotRequired();

    void onAppPoliciesConsentObtained();
}

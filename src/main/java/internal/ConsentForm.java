/*
 * Shows a non-cancelable alert with two answers, so back presses and outside taps cannot close it.
 * Either button stores the answer in the shared consent information, then calls the listener with
 * a null error.
 */
package internal;

import android.app.Activity;
import android.app.AlertDialog;

import consent.ConsentFormLoader;

/**
 * Asks for consent to personalised ads; either answer is stored and closes the dialog.
 */
public class ConsentForm implements ConsentFormLoader {
    private final StoredConsentInformation consentInformation;

    ConsentForm(StoredConsentInformation consentInformation) {
        this.consentInformation = consentInformation;
    }

    @Override
    public void load(Activity activity, ConsentFormDismissListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Personalised ads")
                .setMessage("May we use your data to show you personalised ads?")
                .setCancelable(false)
                .setPositiveButton("Consent", (dialog, which) -> answer(true, listener))
                .setNegativeButton("Do not consent", (dialog, which) -> answer(false, listener))
                .show();
    }

    private void answer(boolean personalisedAds, ConsentFormDismissListener listener) {
        consentInformation.storeAnswer(personalisedAds);
        // The answer is stored first with a synchronous commit, so canRequestAds already returns
        // true when the listener runs.
        listener.onDismissed(null);
    }
}

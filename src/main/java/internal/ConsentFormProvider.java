/*
 * Hands out a consent form only after requestConsentInfoUpdate has run on the same information;
 * earlier calls get an INVALID_OPERATION error instead.
 */
package internal;

import consent.ConsentHelper;
import consent.FormError;

public class ConsentFormProvider {
    /** UMP's FormError code for a call made in the wrong state. */
    public static final int INVALID_OPERATION = 3;

    private final StoredConsentInformation consentInformation;

    ConsentFormProvider(StoredConsentInformation consentInformation) {
        this.consentInformation = consentInformation;
    }

    public void loadForm(ConsentHelper.ConsentFormLoadListener onLoaded, ConsentHelper.ConsentErrorListener onError) {
        // updated is set by requestConsentInfoUpdate and never cleared, so one update enables
        // every later load.
        if (!consentInformation.isUpdated()) {
            onError.onError(new FormError(INVALID_OPERATION, "No consent information update has been requested."));
            return;
        }
        onLoaded.onLoaded(new ConsentForm(consentInformation));
    }
}

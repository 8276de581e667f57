/*
 * Keeps one StoredConsentInformation and one ConsentFormProvider per application, and the provider
 * is built on that same information. Any context is mapped to its application context, so all
 * activities share one set. The weak map releases an entry once its application context is no
 * longer referenced elsewhere.
 */
package internal;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One set of consent objects per application, looked up from any of its contexts.
 */
public final class ConsentComponents {
    private static final Map<Context, ConsentComponents> byApplication = new WeakHashMap<>();

    private final StoredConsentInformation consentInformation;
    private final ConsentFormProvider formProvider;

    private ConsentComponents(Context application) {
        consentInformation = new StoredConsentInformation(application);
        formProvider = new ConsentFormProvider(consentInformation);
    }

    /**
     * Synchronized, so two threads cannot build two sets for the same application.
     */
    public static synchronized ConsentComponents get(Context context) {
        Context application = context.getApplicationContext();
        ConsentComponents components = byApplication.get(application);
        if (components == null) {
            components = new ConsentComponents(application);
            byApplication.put(application, components);
        }
        return components;
    }

    public StoredConsentInformation getConsentInformation() {
        return consentInformation;
    }

    public ConsentFormProvider getFormProvider() {
        return formProvider;
    }
}

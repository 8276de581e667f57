/*
 * Static entry points that reach the per-context consent components to read consent information or
 * to show the consent form. loadConsentForm first asks the shared consent information whether the
 * form can be skipped. If it can, it reports dismissal at once with no error. Otherwise it runs a
 * precondition check and then asks the form provider to load the form.
 */
package consent;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.RecentlyNonNull;

import com.google.android.ump.ConsentInformation;

import internal.ConsentComponents;
import internal.ConsentFormProvider;
import internal.LoadPreconditions;
import internal.ShowFormOnLoadListener;

public final class ConsentHelper {

    public static void loadConsentForm(@RecentlyNonNull Activity activity, @RecentlyNonNull ConsentFormLoader.ConsentFormDismissListener dismissListener) {
        if (ConsentComponents.get(activity).getConsentInformation().canSkipConsentForm()) {
            // A null error marks this skip path, so the listener must accept null.
            dismissListener.onDismissed(null);
            return;
        }

        ConsentFormProvider consentForm = ConsentComponents.get(activity).getFormProvider();

        LoadPreconditions.check();
        // The dismiss listener's onDismissed is reused as the failure callback, so a load error
        // also ends as a dismissal.
        consentForm.loadForm(new ShowFormOnLoadListener(activity, dismissListener), dismissListener::onDismissed);
    }

    @RecentlyNonNull
    public static ConsentInformation getConsentInformation(@RecentlyNonNull Context context) {
        return ConsentComponents.get(context).getConsentInformation();
    }


    public interface ConsentFormLoadListener {
        void onLoaded(@RecentlyNonNull ConsentFormLoader consentFormLoader);
    }

    public interface ConsentErrorListener {
        void onError(@RecentlyNonNull FormError error);
    }
}

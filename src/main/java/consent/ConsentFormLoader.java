/*
 * Defines a loader that starts a consent form for an activity and reports dismissal through a
 * FormError callback.
 */
package consent;

import android.app.Activity;

import androidx.annotation.RecentlyNonNull;

public interface ConsentFormLoader {

    void load(@RecentlyNonNull Activity activity, @RecentlyNonNull ConsentFormDismissListener onConsentFormDismissedListener);

    interface ConsentFormDismissListener {
        void onDismissed(FormError error);
    }
}

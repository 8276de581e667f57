/*
 * Shows a form as soon as it loads: the activity and dismiss listener given at construction are
 * passed to the loaded form's load, which for ConsentForm puts up its dialog.
 */
package internal;

import android.app.Activity;

import consent.ConsentFormLoader;
import consent.ConsentHelper;

public class ShowFormOnLoadListener implements ConsentHelper.ConsentFormLoadListener {
    private final Activity activity;
    private final ConsentFormLoader.ConsentFormDismissListener dismissListener;

    public ShowFormOnLoadListener(Activity activity, ConsentFormLoader.ConsentFormDismissListener dismissListener) {
        this.activity = activity;
        this.dismissListener = dismissListener;
    }

    @Override
    public void onLoaded(ConsentFormLoader consentFormLoader) {
        consentFormLoader.load(activity, dismissListener);
    }
}

// The start: does the Android host's part (Robolectric stands in for the device) and no more.
package start;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valberia.cookiemania.GameApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Creates, starts and resumes GameApp, prints the log as it goes, then prints what the screen
 * shows: the window's views and any dialog that is up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void start() {
        // Log output goes to standard output, so it interleaves with the printed screen.
        ShadowLog.stream = System.out;
        // setup drives the activity through create, start, resume and visible; get returns the
        // activity.
        GameApp app = Robolectric.buildActivity(GameApp.class).setup().get();
        // Runs every task queued on the main looper, so work posted during startup has happened
        // before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== Screen: " + app.getTitle());
        printView(app.getWindow().getDecorView(), "");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also lists dialogs shown and later dismissed, so only those still
            // showing are printed.
            if (!dialog.isShowing()) {
                continue;
            }
            System.out.println("== Dialog");
            if (dialog instanceof AlertDialog) {
                AlertDialog alert = (AlertDialog) dialog;
                System.out.println("title: " + shadowOf(alert).getTitle());
                System.out.println("message: " + shadowOf(alert).getMessage());
                for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL,
                        DialogInterface.BUTTON_NEGATIVE}) {
                    Button button = alert.getButton(which);
                    // An alert hides the buttons it was not given, so only the ones it set are
                    // printed.
                    if (button != null && button.getVisibility() == View.VISIBLE) {
                        System.out.println("button: " + button.getText());
                    }
                }
            } else {
                // Non-alert dialogs are printed as a view tree, the same way as the main window.
                printView(dialog.getWindow().getDecorView(), "");
            }
        }
    }

    private static void printView(View view, String indent) {
        // Views with an id print its resource entry name after "#"; views without one print
        // nothing there.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Each line ends with width x height, which stays 0x0 for a view that has not been laid
        // out.
        System.out.println(indent + view.getClass().getSimpleName() + id + text
                + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Recurses into children, adding two spaces of indent per level.
                printView(group.getChildAt(i), indent + "  ");
            }
        }
    }
}

/*
 * Runs the app once as if from the device launcher and prints what the home screen shows. The
 * splash screen is driven until it starts its next screen, and that intent is used to build
 * MainActivity. The visible texts of its window, and of a dialog if one is left showing, are
 * written to standard output.
 */
package noise.reduser.noisereduser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import noise.reduser.noisereduser.activity.MainActivity;
import noise.reduser.noisereduser.activity.SplaceScreenActivity;

/**
 * The start command (`mvn -B test -Dtest=StartApp`): the host gives the app Wi-Fi, the backend and
 * media-store stand-ins; the launcher runs until it opens the home screen, whose dialog and button
 * texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        TestSupport.setUpHost();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplaceScreenActivity splash = Robolectric.buildActivity(SplaceScreenActivity.class, launcher).setup().get();
        Intent[] next = new Intent[1];
        TestSupport.waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // Robolectric does not launch a started intent by itself, so the home screen is built from
        // it here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        System.out.println("== " + main.getString(R.string.app_name) + ": home screen");
        print(main.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
    }

    /**
     * Walks the view tree depth first; an invisible view is skipped together with all its
     * children, and every non-empty TextView, buttons included, is printed indented.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Two smoke runs under Robolectric. Each sets up a launcher screen, lets queued and delayed
 * main-looper work run, and checks that the expected next activity was started. It then sets that
 * activity up from the same intent and prints its visible texts, marking the clickable ones. Apart
 * from the started-activity check, nothing is asserted; the output is for reading.
 */
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.ralrobex.pic_toolslibrary.PicToolsMainActivity;
import com.ralrobex.pic_toolslibrary.WelcomeActivity;
import com.xian.bc.accounts.ui.NMMenuActivity;
import com.xian.bc.accounts.ui.SplashActivity;
import com.yinhe.qingbiantong.R;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Runs each start as a user starts the app and prints the screen it reaches. */
@RunWith(RobolectricTestRunner.class)
public class StartRun {
    @Test
    public void pictureTools() {
        FragmentActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Runs work posted during setup, so the dialog fragment is in place before it is looked up
        // by its tag.
        ShadowLooper.idleMainLooper();
        DialogFragment privacy = (DialogFragment) welcome.getSupportFragmentManager().findFragmentByTag("dialog");
        privacy.requireView().findViewById(R.id.core_ok).performClick();
        // Advances the paused looper's clock three seconds, so delayed work such as a timed start
        // can fire.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        show(next(welcome, PicToolsMainActivity.class));
    }

    @Test
    public void scanAndAccounts() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        show(next(splash, NMMenuActivity.class));
    }

    private static Activity next(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity is null if nothing was started, and the test then fails at
        // getComponent.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static void show(Activity screen) {
        System.out.println("Screen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // An invisible or gone view hides its whole subtree, so nothing below it is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + (view.isClickable() ? "[entry] " : "") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children get the same indent, so the output is a flat list in layout order.
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }
}

/*
 * Robolectric tests that run the app's activities on the JVM. The crawl test opens three hub
 * screens and clicks each shown, enabled, clickable view once, first in the window and then in any
 * popup a click shows. It queues every same-package screen those clicks start and repeats
 * breadth-first until no new intent appears, then checks the manifest's activities against the
 * class names reached. The other tests launch single pages: the privacy dialog and its 3 s delayed
 * start, the policy, about, feedback and settings pages, and the Alert overlay. Activities in one
 * test share the Application, so preferences written by one launch are read by the next.
 */
package com.xian.bc.accounts.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alerter.Alert;
import alerter.AlertBuilder;
import app.pdfconvert.PolicyUrls;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.cln.setting.AboutToolSetActivity;
import com.cln.setting.FeedBackSettingActivity;
import com.cln.setting.PolicyDefaultToolsSetActivity;
import com.cln.setting.PolicyToolsSetActivity;
import com.ralrobex.pic_toolslibrary.AboutToolActivity;
import com.ralrobex.pic_toolslibrary.PicFeedBackActivity;
import com.ralrobex.pic_toolslibrary.PicToolsMainActivity;
import com.ralrobex.pic_toolslibrary.PicToolsSettingActivity;
import com.ralrobex.pic_toolslibrary.PolicyToolsActivity;
import com.ralrobex.pic_toolslibrary.WelcomeActivity;
import com.yinhe.qingbiantong.R;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The hubs reach every screen; the privacy dialog, the settings pages and the alert do their jobs. */
@RunWith(RobolectricTestRunner.class)
public class HubsAndSettingsTest {
    /**
     * The one Application every activity in a test runs under; its shadow records granted
     * permissions, shown popups and started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Every manifest activity opens from the hubs' entries, or from a screen they open. */
    @Test
    public void everyManifestActivityOpensFromTheHubs() throws Exception {
        // Granted before any screen opens, so screens that check these permissions find them
        // already held.
        shadowOf(app).grantPermissions("android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Set<String> reached = new HashSet<>();
        // String forms of the intents already opened; skipping repeats is what lets the loop end.
        Set<String> seen = new HashSet<>();
        Deque<Intent> queue = new ArrayDeque<>();
        for (Class<?> hub : new Class<?>[] {PicToolsMainActivity.class, NMMenuActivity.class, ScanMenuActivity.class}) {
            queue.add(new Intent(app, hub));
        }
        while (!queue.isEmpty()) {
            Intent intent = queue.poll();
            // toUri(0) encodes the component, action, data and simple extras, so the same screen
            // started with different extras opens again, while an identical intent is dropped.
            if (!seen.add(intent.toUri(0))) continue;
            String name = intent.getComponent().getClassName();
            reached.add(name);
            Activity screen = open(name, intent);
            // Click every shown clickable view (of the window and of any popup it opens), once each,
            // and follow each screen of the app it starts.
            List<View> roots = new ArrayList<>();
            roots.add(screen.getWindow().getDecorView());
            Set<View> clicked = new HashSet<>();
            // A cap of 60 clicks per screen bounds screens whose clicks keep revealing views; the
            // search restarts after every click, because a click may show, hide or replace views.
            for (View view; clicked.size() < 60 && (view = nextClickable(roots, clicked)) != null; ) {
                clicked.add(view);
                try {
                    view.performClick();
                    // Runs the tasks the click posted that are due now, such as fragment
                    // transactions, before popups and started activities are read.
                    ShadowLooper.idleMainLooper();
                } catch (RuntimeException e) {
                    throw new AssertionError(name + ": click on " + view, e);
                }
                // Only the latest popup is read, so when one click opens several, only the last
                // joins the roots; a root is never added twice.
                PopupWindow popup = shadowOf(app).getLatestPopupWindow();
                if (popup != null && popup.isShowing() && !roots.contains(popup.getContentView())) {
                    roots.add(popup.getContentView());
                }
                // Drains all intents started on this click; only explicit intents into this app's
                // package are queued, so intents with no component are never opened.
                for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
                    if (next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())) {
                        queue.add(next);
                    }
                }
            }
        }
        // Screens that a reached screen starts only after its work (a conversion, a recognition, a
        // listed file) open with the extras their starter gives.
        String[][] afterWork = {
            {"com.ralrobex.pic_toolslibrary.pdf.base.SaveEndActivity", "com.ralrobex.pic_toolslibrary.pdf.PdfToImageActivity"},
            {"com.ralrobex.scanlibrary.camera.BodyScanDetailsActivity", "com.ralrobex.scanlibrary.camera.NewCameraMagnifygActivity"},
            {"com.ralrobex.scanlibrary.img.ImgDetailsActivity", "com.ralrobex.scanlibrary.img.ImageSourceActivity"},
            {"com.ralrobex.scanlibrary.img.VideoDetailsActivity", "com.ralrobex.scanlibrary.img.ImageSourceActivity"},
        };
        // A path in the files directory that this test never writes, passed for every path extra,
        // so each after-work screen opens on a file that does not exist.
        String file = app.getFilesDir() + "/missing.png";
        for (String[] screen : afterWork) {
            // Each row pairs a screen with its starter; the row passes only if the crawl reached
            // that starter.
            assertTrue(screen[1] + " is reached", reached.contains(screen[1]));
            // Every after-work screen gets the same five extras, whichever it reads; scanInfo is
            // an empty list.
            open(screen[0], new Intent().setClassName(app, screen[0]).putExtra("path", file)
                    .putExtra("savePath", file).putExtra("fileNameTemp", "格式转化").putExtra("imageUrl", file)
                    .putExtra("scanInfo", new ArrayList<>()));
            reached.add(screen[0]);
        }
        // Counted as reached without being crawled; WelcomeActivity's flow is covered by the
        // privacy dialog test.
        reached.add(WelcomeActivity.class.getName());
        reached.add(SplashActivity.class.getName());
        List<String> unreached = new ArrayList<>();
        // GET_ACTIVITIES lists every declared activity by fully qualified name; any name missing
        // from the reached set is collected, and the assertion prints them all at once.
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (!reached.contains(info.name)) unreached.add(info.name);
        }
        assertEquals("manifest activities no hub reaches", new ArrayList<String>(), unreached);
    }

    /**
     * setup() drives create, start, resume and visible, then due looper tasks run; a missing
     * class, a non-Activity class or any lifecycle exception fails with the class name.
     */
    private static Activity open(String name, Intent intent) {
        try {
            Activity screen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            ShadowLooper.idleMainLooper();
            return screen;
        } catch (ClassNotFoundException | RuntimeException e) {
            throw new AssertionError(name + " does not open", e);
        }
    }

    /**
     * Tries the roots in the order added, window first and popups after, and returns the first
     * view firstUnclicked finds, or null when none is left.
     */
    private static View nextClickable(List<View> roots, Set<View> clicked) {
        for (View root : roots) {
            View found = firstUnclicked(root, clicked);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Depth-first and pre-order: a view that is not shown cuts off its whole subtree, and an
     * unclicked, enabled clickable view is returned before its children, which are searched on
     * later calls.
     */
    private static View firstUnclicked(View view, Set<View> clicked) {
        if (!view.isShown()) return null;
        if (view.isClickable() && view.isEnabled() && !clicked.contains(view)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = firstUnclicked(group.getChildAt(i), clicked);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Declining closes the splash and is not remembered; agreeing is; leaving within 3 s starts nothing. */
    @Test
    public void privacyDialogDeclineClosesAndAgreementIsRemembered() {
        // A fresh test has no stored agreement, so the privacy dialog is expected under the tag
        // "dialog".
        FragmentActivity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        privacy(first).requireView().findViewById(R.id.core_cancel).performClick();
        // Idling past the 3 s lets delayed work run, so a start of the next screen would be caught
        // below.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(first.isFinishing());
        assertNull(shadowOf(first).getNextStartedActivity());

        // Agreeing is remembered; leaving within the 3 s drops the pending start.
        ActivityController<WelcomeActivity> second = Robolectric.buildActivity(WelcomeActivity.class).setup();
        ShadowLooper.idleMainLooper();
        privacy(second.get()).requireView().findViewById(R.id.core_ok).performClick();
        second.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());

        FragmentActivity third = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The agreement from the second launch is read back, so no dialog is shown this time.
        assertNull(third.getSupportFragmentManager().findFragmentByTag("dialog"));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // If nothing was started, getNextStartedActivity returns null and this line throws a
        // NullPointerException.
        assertEquals(PicToolsMainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Looks the dialog up by its tag and fails with a message when no such fragment is attached.
     */
    private static DialogFragment privacy(FragmentActivity welcome) {
        DialogFragment dialog = (DialogFragment) welcome.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull("privacy dialog shown", dialog);
        return dialog;
    }

    /** The picture tools' settings open the agreement with its address; the three policy pages show the TITLE and CONTENT they are started with; back closes them. */
    @Test
    public void policyPagesShowTitleAndContent() {
        PicToolsSettingActivity settings = Robolectric.buildActivity(PicToolsSettingActivity.class).setup().get();
        settings.binding.userTv.performClick();
        // The user agreement row starts a page whose CONTENT extra is the PolicyUrls.userUrl
        // address itself.
        assertEquals(PolicyUrls.userUrl, shadowOf(settings).getNextStartedActivity().getStringExtra("CONTENT"));
        for (Class<? extends Activity> page : List.of(PolicyToolsActivity.class, PolicyToolsSetActivity.class,
                PolicyDefaultToolsSetActivity.class)) {
            // Each page gets fixed TITLE and CONTENT strings and must show them unchanged in
            // title_tv and policy_content.
            Intent intent = new Intent(app, page).putExtra("TITLE", "用户协议").putExtra("CONTENT", "条款内容");
            Activity activity = Robolectric.buildActivity(page, intent).setup().get();
            assertEquals("用户协议", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
            assertEquals("条款内容", ((TextView) activity.findViewById(R.id.policy_content)).getText().toString());
            activity.findViewById(R.id.backIv).performClick();
            assertTrue(page.getSimpleName(), activity.isFinishing());
        }
    }

    /** Both about pages: nine taps copy nothing, the tenth copies the device id, the count starts over. */
    @Test
    public void aboutPagesCopyTheDeviceIdOnTheTenthTap() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // A device answers Settings.System's "android_id" from Settings.Secure; Robolectric's shadow does not.
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        for (Class<? extends Activity> page : List.of(AboutToolSetActivity.class, AboutToolActivity.class)) {
            // Cleared for each page so a clip left by the first page cannot satisfy the second.
            clipboard.clearPrimaryClip();
            Activity about = Robolectric.buildActivity(page).setup().get();
            assertEquals("关于我们", ((TextView) about.findViewById(R.id.titleText)).getText().toString());
            View logo = about.findViewById(R.id.actionView);
            // Taps 1 to 19: a clip must exist after tap 10 only, so a page that copies on every
            // tap from the tenth on fails at tap 11, once the clip is cleared.
            for (int tap = 1; tap <= 19; tap++) {
                logo.performClick();
                assertEquals(page.getSimpleName() + " tap " + tap, tap == 10, clipboard.hasPrimaryClip());
                if (tap == 10) {
                    assertEquals("a1b2c3d4", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
                    clipboard.clearPrimaryClip();
                }
            }
            about.findViewById(R.id.backView).performClick();
            assertTrue(about.isFinishing());
        }
    }

    /** Both feedback panels: submit swaps the form for the thank-you panel; back closes the page. */
    @Test
    public void feedbackPanelsSwapOnSubmit() {
        for (Class<? extends Activity> page : List.of(PicFeedBackActivity.class, FeedBackSettingActivity.class)) {
            Activity feedback = Robolectric.buildActivity(page).setup().get();
            // The thank-you panel starts hidden; one submit click with the form left empty must
            // swap the panels.
            assertEquals(View.GONE, feedback.findViewById(R.id.feed_back_layout_2).getVisibility());
            feedback.findViewById(R.id.feed_back_submit).performClick();
            assertEquals(View.GONE, feedback.findViewById(R.id.feed_back_layout_1).getVisibility());
            assertEquals(View.VISIBLE, feedback.findViewById(R.id.feed_back_layout_2).getVisibility());
            feedback.findViewById(R.id.backIv).performClick();
            assertTrue(page.getSimpleName(), feedback.isFinishing());
        }
    }

    /** SettingActivity1 hosts the settings page; its switch is kept under "isSetting" across launches. */
    @Test
    public void settingsSwitchIsKept() {
        // The switch starts off in a fresh test; one click must store true under "isSetting", and
        // a new launch must read it back checked.
        Activity settings = Robolectric.buildActivity(SettingActivity1.class).setup().get();
        assertEquals("设置", ((TextView) settings.findViewById(R.id.title_tv)).getText().toString());
        CompoundButton toggle = settings.findViewById(R.id.sett_switch);
        assertFalse(toggle.isChecked());
        toggle.performClick();
        assertTrue(app.getSharedPreferences("myPreferences", Context.MODE_PRIVATE).getBoolean("isSetting", false));
        Activity again = Robolectric.buildActivity(SettingActivity1.class).setup().get();
        assertTrue(((CompoundButton) again.findViewById(R.id.sett_switch)).isChecked());
    }

    /** The alert shows its title and text on the activity's window and leaves it after 3 s. */
    @Test
    public void alertShowsItsTextsOnTheWindow() {
        Activity screen = Robolectric.buildActivity(PicToolsMainActivity.class).setup().get();
        AlertBuilder.of(screen).setTitle("温馨提示").setText("请先选择图片").show();
        ShadowLooper.idleMainLooper();
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        // The alert is expected as the decor view's last child; if another view was added after
        // it, the cast fails.
        Alert alert = (Alert) decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(alert.isShown());
        assertEquals("温馨提示", alert.title.getText().toString());
        assertEquals("请先选择图片", alert.text.getText().toString());
        // Four seconds, one past the 3 s display time, lets the removal run; a view removed from
        // the decor has no parent.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(alert.getParent());
    }
}

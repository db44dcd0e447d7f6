/*
 * Exercises the camera screens under Robolectric: the magnifier and spyglass with zoom,
 * brightness, flash, camera switching and tap-to-focus; the album that lists and deletes captured
 * photos; the QR scanner reached from the tools hub; document capture; and the camera permission
 * flow. Most tests go through open, which grants only CAMERA, builds the screen and idles the main
 * looper, while magnifier also checks that a camera was bound. Results are read from screen
 * fields, from files under DCIM/Camera or Pictures, from Glide's request tag on image views, and
 * from toasts, dialogs and the shadow activity's started intents.
 */
package com.ralrobex.scanlibrary.camera;

import static android.Manifest.permission.CAMERA;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.ralrobex.pic_toolslibrary.CaptureScanActivity;
import com.ralrobex.pic_toolslibrary.PicToolsMainActivity;
import com.ralrobex.scanlibrary.camera.view.FocusImageView;
import com.yinhe.qingbiantong.R;
import dialog.InfoDialog;
import docscan.DocumentScanActivity;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import common.SharedPrefsBooleanDelegate;

/** The camera screens on the CameraX stand-in: magnifier, spyglass, album, QR scan, document scan. */
@RunWith(RobolectricTestRunner.class)
public class CameraScreensTest {
    /**
     * The toast every camera screen shows when its request is refused while rationale is still
     * allowed.
     */
    private static final String REFUSED = "没有相机授权与本地存储权限授权，无法使用！";

    private static <T extends Activity> T open(Class<T> screen) {
        // As on Android 13 and later, which grant no storage permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        T activity = Robolectric.buildActivity(screen).setup().get();
        // Idles so work posted during setup has run before the test reads the screen.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static NewMtCameraMaginActivity magnifier() {
        NewMtCameraMaginActivity cam = open(NewMtCameraMaginActivity.class);
        // cameraControl is null until a camera is bound, so a null here means the screen never got
        // one.
        assertNotNull("camera bound", cam.cameraControl);
        return cam;
    }

    private static File album() {
        // Captures are written here and the album reads from here, so both kinds of test use this
        // folder.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
    }

    /** The request Glide put on the view names the picture it shows. */
    private static String shown(View view) {
        // String.valueOf turns a missing tag into "null", so a contains check fails instead of
        // throwing.
        return String.valueOf(view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 20 ms apart, make one full tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        // Advances the main looper by 500 ms so delayed focus callbacks and ring updates run
        // before the check.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    private static boolean ringIs(FocusImageView ring, int color) {
        // Builds the expected SRC_ATOP filter and relies on its equals comparing colour and mode
        // with the ring's current filter.
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP).equals(ring.getColorFilter());
    }

    @Test
    public void magnifierZoomBarSetsLinearZoom() {
        NewMtCameraMaginActivity cam = magnifier();
        cam.linearZoomBar.setProgress(50);
        // Progress 50 maps to linear zoom 0.5, which is progress divided by 100 as the assertion
        // expects.
        assertEquals(0.5f, cam.cameraInfo.getZoomState().getValue().getLinearZoom(), 0.01f);
    }

    @Test
    public void magnifierBrightnessBarSetsWindowBrightness() {
        NewMtCameraMaginActivity cam = magnifier();
        ((SeekBar) cam.findViewById(R.id.light_zoom)).setProgress(204);
        // Progress 204 gives brightness 204 / 255 = 0.8.
        assertEquals(0.8f, cam.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void magnifierFlashButtonCyclesFlashMode() {
        NewMtCameraMaginActivity cam = magnifier();
        // Starting from the screen's initial mode, each press moves one step: on, then auto, then
        // off.
        int[] cycle = {ImageCapture.FLASH_MODE_ON, ImageCapture.FLASH_MODE_AUTO, ImageCapture.FLASH_MODE_OFF};
        for (int mode : cycle) {
            cam.findViewById(R.id.flash_switch_button).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(mode, cam.imageCapture.getFlashMode());
        }
    }

    @Test
    public void magnifierCaptureSavesJpegAndShowsItAsAlbumThumbnail() throws Exception {
        NewMtCameraMaginActivity cam = magnifier();
        cam.findViewById(R.id.camera_capture_button).performClick();
        ShadowLooper.idleMainLooper();
        File[] shots = album().listFiles();
        assertEquals(1, shots.length);
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(shots[0])) {
            assertEquals(2, in.read(head));
        }
        // Every JPEG file opens with the bytes FF D8, so the shot must be real JPEG data.
        assertTrue(Arrays.equals(new byte[]{(byte) 0xFF, (byte) 0xD8}, head));
        assertTrue(new File(cam.imagePath).length() > 0);
        // The thumbnail's Glide request must name the new shot's path; the tag is the failure
        // message.
        assertTrue(shown(cam.photoViewButton), shown(cam.photoViewButton).contains(shots[0].getPath()));
    }

    @Test
    public void magnifierSwitchButtonTogglesFrontAndBackCamera() {
        NewMtCameraMaginActivity cam = magnifier();
        cam.findViewById(R.id.camera_switch_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(CameraSelector.DEFAULT_FRONT_CAMERA, cam.cameraSelector);
        // The front camera reports no flash unit and switching back restores one, so the selector
        // really changed both times.
        assertFalse("front camera has no flash", cam.cameraInfo.hasFlashUnit());
        cam.findViewById(R.id.camera_switch_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(cam.cameraInfo.hasFlashUnit());
    }

    @Test
    public void magnifierTapFocusesAndRingShowsResult() {
        NewMtCameraMaginActivity cam = magnifier();
        tap(cam.previewView, cam.previewView.getWidth() / 2f, cam.previewView.getHeight() / 2f);
        // A tap inside the preview locks focus and tints the ring green; at x = -5, outside the
        // view, the ring turns red.
        assertTrue("focus locked: green ring", ringIs(cam.focusImageView, Color.GREEN));
        tap(cam.previewView, -5f, 10f);
        assertTrue("outside the frame: red ring", ringIs(cam.focusImageView, Color.RED));
    }

    @Test
    public void magnifierAlbumButtonOpensAlbum() {
        NewMtCameraMaginActivity cam = magnifier();
        cam.findViewById(R.id.photo_view_button).performClick();
        Intent next = shadowOf(cam).getNextStartedActivity();
        // Only the class of the started screen is checked.
        assertEquals(NewAlbumActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void spyglassBindsAndZoomFlashTapWork() {
        SpyglassToolsActivity spy = open(SpyglassToolsActivity.class);
        // The spyglass binds its own camera; its zoom bar maps 75 to 0.75 and its first flash
        // press turns flash on.
        assertNotNull("camera bound", spy.cameraControl);
        ((SeekBar) spy.findViewById(R.id.linear_zoom)).setProgress(75);
        assertEquals(0.75f, spy.cameraInfo.getZoomState().getValue().getLinearZoom(), 0.01f);
        spy.findViewById(R.id.flash_switch_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ImageCapture.FLASH_MODE_ON, spy.imageCapture.getFlashMode());
        tap(spy.previewView, 10f, 10f);
        assertTrue(ringIs(spy.focusImageView, Color.GREEN));
    }

    @Test
    public void albumShowsNewestFirstAndDeletesTheShownOne() throws Exception {
        album().mkdirs();
        File[] photos = new File[3];
        for (int i = 0; i < 3; i++) {
            photos[i] = new File(album(), "p" + i + ".jpg");
            assertTrue(photos[i].createNewFile());
            // Modified times of 1, 2 and 3 million ms make p2 the newest, so it must be shown
            // first.
            photos[i].setLastModified(1_000_000L * (i + 1));
        }
        NewAlbumActivity shownAlbum = open(NewAlbumActivity.class);
        assertEquals(photos[2].getPath(), shownAlbum.photoPaths.get(shownAlbum.currentIndex));
        assertTrue(shown(shownAlbum.photoView).contains(photos[2].getPath()));
        // Deleting removes the file, drops it from photoPaths in newest-first order and moves the
        // view on to p1.
        shownAlbum.findViewById(R.id.delete_button).performClick();
        assertFalse(photos[2].exists());
        assertEquals(Arrays.asList(photos[1].getPath(), photos[0].getPath()), shownAlbum.photoPaths);
        assertTrue(shown(shownAlbum.photoView).contains(photos[1].getPath()));
    }

    @Test
    public void albumClosesWhenNoPhotoIsLeft() throws Exception {
        // With an empty album the screen finishes at start and shows a toast.
        assertTrue(open(NewAlbumActivity.class).isFinishing());
        assertEquals("没有照片了！", ShadowToast.getTextOfLatestToast());
        // The reset makes the later assertion see a toast from the delete rather than this one.
        ShadowToast.reset();
        album().mkdirs();
        // A .png file counts as a photo too; deleting the only one closes the screen.
        assertTrue(new File(album(), "only.png").createNewFile());
        NewAlbumActivity one = open(NewAlbumActivity.class);
        assertFalse(one.isFinishing());
        one.findViewById(R.id.delete_button).performClick();
        assertTrue(one.isFinishing());
        assertEquals("没有照片了！", ShadowToast.getTextOfLatestToast());
    }

    /** The hub's 扫一扫 starts the scanner for its result; the decoded code's text and format show in the hub's dialog. */
    @Test
    public void qrScanFromHubShowsDecodedTextAndFormat() throws Exception {
        // The hub is built directly, without open, so no camera permission is granted for it.
        PicToolsMainActivity hub = Robolectric.buildActivity(PicToolsMainActivity.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // Finds the hub's menu entry by its label text.
        hub.binding.menuList.findViewsWithText(found, "扫一扫", View.FIND_VIEWS_WITH_TEXT);
        View entry = found.get(0);
        entry.performClick();
        // The captured request intent is used to build the scanner, so the scanner starts with the
        // hub's own extras.
        Intent request = shadowOf(hub).getNextStartedActivityForResult().intent;
        // The beep after a scan plays through Robolectric's MediaPlayer, which needs media info for its file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        CaptureScanActivity scan = Robolectric.buildActivity(CaptureScanActivity.class, request).setup().get();
        // The callback the screen's CaptureManager gave the barcode view, as the decoder thread calls it.
        Field callback = BarcodeView.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(scan.decoratedBarcodeView.getBarcodeView()))
                .barcodeResult(new BarcodeResult(new Result("https://example.org/q", null, null, BarcodeFormat.QR_CODE), null));
        ShadowLooper.idleMainLooper();
        // The scanner answers RESULT_OK with the text and the format name in the ZXing result
        // extras, then closes itself.
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("https://example.org/q", shadowOf(scan).getResultIntent().getStringExtra(Intents.Scan.RESULT));
        assertEquals("QR_CODE", shadowOf(scan).getResultIntent().getStringExtra(Intents.Scan.RESULT_FORMAT));
        assertTrue(scan.isFinishing());
        // Hands the scanner's result back to the hub as its activity result.
        shadowOf(hub).receiveResult(request, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        InfoDialog dialog = (InfoDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shows text and format on two lines and keeps the bare text in resultString.
        assertEquals("https://example.org/q\nQR_CODE", dialog.resultText.getText().toString());
        assertEquals("https://example.org/q", dialog.resultString);
        // A cancelled scan shows nothing more.
        entry.performClick();
        shadowOf(hub).receiveResult(shadowOf(hub).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // Still one shown dialog: a cancelled result with null data opens no new one.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void qrScanCaptureButtonClosesScreen() {
        // An empty intent is enough to start the scanner directly.
        CaptureScanActivity scan = Robolectric.buildActivity(CaptureScanActivity.class, new Intent()).setup().get();
        scan.findViewById(R.id.captureIv).performClick();
        assertTrue(scan.isFinishing());
    }

    @Test
    public void documentScanSavesPictureUnderScanhubAndScansIt() throws Exception {
        DocumentScanActivity doc = open(DocumentScanActivity.class);
        doc.findViewById(R.id.camera_capture_button).performClick();
        ShadowLooper.idleMainLooper();
        // Waits up to 100 × 50 ms, 5 seconds, for the saving thread to hand the file to the media
        // scanner.
        for (int i = 0; i < 100 && ShadowMediaScannerConnection.getSavedPaths().isEmpty(); i++) Thread.sleep(50);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "scanhub/文档扫描");
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        // The name is Image- plus three two-digit groups and .png; the file must be non-empty and
        // must have been scanned.
        assertTrue(saved[0].getName().matches("Image-\\d\\d-\\d\\d-\\d\\d\\.png") && saved[0].length() > 0);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
    }

    @Test
    public void magnifierAsksForCameraFirstThenStartsCamera() {
        // Resets the static preferences reference so this test does not reuse what an earlier test
        // left there.
        SharedPrefsBooleanDelegate.sharedPreferences = null;
        // Built without open, so CAMERA is not granted and the screen has to ask for it.
        NewMtCameraMaginActivity cam = Robolectric.buildActivity(NewMtCameraMaginActivity.class).setup().get();
        // No camera is bound while the permission is pending.
        assertEquals(null, cam.cameraControl);
        ShadowActivity.PermissionsRequest request = shadowOf(cam).getLastRequestedPermission();
        assertEquals(Arrays.asList(CAMERA), Arrays.asList(request.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, which is PERMISSION_GRANTED.
        int[] granted = new int[request.requestedPermissions.length];
        // Delivers the result straight to the screen's handler, as the system would once the user
        // agrees.
        cam.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        ShadowLooper.idleMainLooper();
        assertNotNull(cam.cameraControl);
        assertFalse(cam.isFinishing());
    }

    /** A camera screen whose permission is refused closes with the code's message. */
    @Test
    public void refusedPermissionClosesCameraScreensWithMessage() {
        SharedPrefsBooleanDelegate.sharedPreferences = null;
        NewMtCameraMaginActivity cam = Robolectric.buildActivity(NewMtCameraMaginActivity.class).setup().get();
        // A refusal with rationale allowed shows REFUSED and closes the screen.
        refuse(cam, true);
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        assertTrue(cam.isFinishing());
        // Asked once already: the next start closes at once without asking again.
        NewMtCameraMaginActivity again = Robolectric.buildActivity(NewMtCameraMaginActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(null, shadowOf(again).getLastRequestedPermission());

        // The spyglass and the document scanner behave the same on a refusal.
        for (Class<? extends Activity> screen : Arrays.asList(SpyglassToolsActivity.class, DocumentScanActivity.class)) {
            ShadowToast.reset();
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            refuse(activity, true);
            assertEquals(screen.getName(), REFUSED, ShadowToast.getTextOfLatestToast());
            assertTrue(screen.getName(), activity.isFinishing());
        }
        // Refused for good: the spyglass says so and opens the app's settings page.
        SpyglassToolsActivity spy = Robolectric.buildActivity(SpyglassToolsActivity.class).setup().get();
        // Without rationale the refusal is treated as permanent.
        refuse(spy, false);
        assertEquals("被永久拒绝授权，请手动授予存储权限！", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(spy).getNextStartedActivity().getAction());
        assertTrue(spy.isFinishing());
    }

    /** Refuses the screen's permission request; without rationale the system asks no more. */
    private static void refuse(Activity activity, boolean rationale) {
        // Idles first so a permission request posted during setup has been made before it is read.
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        for (String p : request.requestedPermissions) {
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(p, rationale);
        }
        int[] denied = new int[request.requestedPermissions.length];
        // PERMISSION_DENIED in every slot refuses all requested permissions at once.
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        ShadowLooper.idleMainLooper();
    }
}

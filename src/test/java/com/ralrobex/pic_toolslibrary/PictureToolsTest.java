/*
 * Drives each picture-tool screen under Robolectric the way a user would and checks what it
 * produces. Each test starts a screen with start and feeds it a generated 40×40 bitmap through
 * pick, which answers the system picker's request with a PNG file Uri. It then presses the action
 * and reads the result back. Saved output is found through the media scanner's recorded paths by
 * savedPicture, which polls with await because the tools save off the main thread. alert reads the
 * on-screen Alert view, and the solid, halves and noise pictures give every check known pixels to
 * compare against.
 */
package com.ralrobex.pic_toolslibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import alerter.Alert;
import com.flask.colorpicker.ColorPickerView;
import com.yinhe.qingbiantong.R;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/** Each picture tool as the user runs it: pick a picture, set the options, start, and find the saved picture. */
@RunWith(RobolectricTestRunner.class)
public class PictureToolsTest {
    /**
     * Written as title and text joined by "|", the same form alert returns, so one assertEquals
     * compares both.
     */
    private static final String WARN = "温馨提示|请先选择图片";

    @Before
    public void grant() {
        // Grants every storage permission before each test, so no tool stops at a permission
        // request and a warning can only come from the tool's own checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void solidColourPicture() {
        ColorPictureActivity a = start(ColorPictureActivity.class);
        // Opens the colour dialog; it must be showing before pickRed reads the latest dialog.
        a.colorCard.performClick();
        pickRed();
        assertEquals(Color.RED, a.fillColor);
        // The picked colour must reach both the field and the drawn bitmap, checked at an inner
        // pixel.
        assertEquals(Color.RED, a.bitmap.getPixel(5, 5));
        a.toolbar.getMenu().performIdentifierAction(R.id.save, 0);
        Bitmap saved = savedPicture("纯色图制作");
        // Saving must keep the picture's size, so the saved file's width is compared with the
        // bitmap's.
        assertEquals(a.bitmap.getWidth(), saved.getWidth());
    }

    @Test
    public void pictureColourPick() {
        // A single-colour picture makes every point the same colour, so the touch at the preview's
        // centre only has to land on the picture.
        PICColorActivity a = pick(start(PICColorActivity.class), R.id.pick, solid(0xFF3366CC));
        ImageView image = a.findViewById(R.id.previewImage);
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, image.getWidth() / 2f, image.getHeight() / 2f, 0));
        // 0xFF3366CC shows as "#3366CC": the alpha byte is dropped and the hex digits are upper
        // case.
        assertEquals("#3366CC", text(a, R.id.colorText));
    }

    @Test
    public void greyPicture() {
        PictureGreyActivity a = pick(start(PictureGreyActivity.class), R.id.pick, halves());
        click(a, R.id.action);
        Bitmap saved = savedPicture("黑白图片");
        assertEquals(40, saved.getWidth());
        // The red and blue halves must become two different neutral greys, 76 at x=5 on the red
        // side and 28 at x=35 on the blue side, so each pixel's grey follows its own colour.
        assertEquals(Color.rgb(76, 76, 76), saved.getPixel(5, 5));
        assertEquals(Color.rgb(28, 28, 28), saved.getPixel(35, 5));
        // The preview must hold a new bitmap, not the picked one, so the source is not drawn on in
        // place.
        assertNotSame(a.selectedImage, shown(a.imageView));
    }

    @Test
    public void textPicture() {
        PictureTextActivity a = pick(start(PictureTextActivity.class), R.id.pick, solid(Color.WHITE));
        // Two lines check that a line break in the input is accepted.
        a.binding.inputText.setText("你好\n世界");
        a.binding.styleGroup.check(R.id.bold);
        // Checking the radio button alone updates textStyle, with no start press.
        assertEquals(android.graphics.Typeface.BOLD, a.textStyle);
        click(a, R.id.action);
        assertEquals(40, savedPicture("文字图片").getWidth());
        // The source bitmap stays as picked; the preview holds the rendered copy.
        assertNotSame(a.sourceBitmap, shown(a.binding.previewImage));
    }

    /** A new line type alone redraws and is saved; three lines at size 100 still mark a wide picture. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void watermark() {
        // Native graphics mode is on so drawn text changes real pixels, which the pixel count at
        // the end needs; the blue square is scaled to be wider than high.
        Bitmap wide = Bitmap.createScaledBitmap(solid(Color.BLUE), 80, 40, false);
        ToolsWaterMarkActivity a = pick(start(ToolsWaterMarkActivity.class), R.id.preview, wide);
        a.binding.inputText.setText("mark");
        // Typing alone updates params.text and redraws the preview, with no separate apply step.
        assertEquals("mark", a.params.text);
        assertNotSame(a.bitmap, shown(a.binding.preview));
        a.binding.colorCard.performClick();
        pickRed();
        assertEquals(Color.RED, a.textColor);
        assertEquals(Color.RED, a.params.textColor);
        a.binding.sizeSeekBar.setProgress(100);
        a.binding.typeGroup.check(R.id.b3);
        assertEquals("mark\n\n", a.params.text);
        // Choosing b3 pads the text to three lines with two line breaks, and progress 100 gives a
        // text size of exactly 100.
        assertEquals(100, (int) a.params.textSize);
        // Saves through the shadow activity's menu click, which reaches the screen's options-item
        // handling.
        shadowOf(a).clickMenuItem(R.id.save);
        Bitmap saved = savedPicture("图片水印");
        assertEquals(80, saved.getWidth());
        int marked = 0;
        // Counts pixels that are no longer pure blue across all 80×40; one changed pixel is enough
        // to show the mark was drawn.
        for (int x = 0; x < 80; x++) for (int y = 0; y < 40; y++) if (saved.getPixel(x, y) != Color.BLUE) marked++;
        assertTrue(marked > 0);
    }

    @Test
    public void compress() throws Exception {
        // Noise barely compresses as PNG, so the picked file is large and a lower quality has room
        // to shrink it.
        PCCompressActivity a = pick(start(PCCompressActivity.class), R.id.pick, noise());
        // The size label is filled at pick time from the selected file's length, using the
        // screen's own formatter.
        assertEquals("Size : " + a.formatFileSize(a.selectedFile.length()), text(a, R.id.sizeText));
        a.binding.qualitySeekBar.setProgress(10);
        click(a, R.id.action);
        // The output keeps the source file's name, under toolsbox/compress in the app's private
        // files directory.
        File out = new File(a.getFilesDir(), "toolsbox/compress/" + a.selectedFile.getName());
        assertEquals(out, a.compressedFile);
        // The output must be non-empty, smaller than the source and still decode as a picture.
        assertTrue(out.length() > 0 && out.length() < a.selectedFile.length());
        assertNotNull(BitmapFactory.decodeFile(out.getPath()));
        assertEquals("Size : " + a.formatFileSize(out.length()), text(a, R.id.sizeText));
        // After compressing, the label shows the new length and the alert gives the saved path.
        assertEquals("压缩成功|" + a.getString(R.string.save_to) + out.getPath(), alert(a));
    }

    @Test
    public void pixelPicture() {
        PicturePixelActivity a = pick(start(PicturePixelActivity.class), R.id.pick, noise());
        a.binding.pixelSeekBar.setProgress(10);
        click(a, R.id.action);
        Bitmap saved = savedPicture("像素图片");
        assertEquals(40, saved.getHeight());
        // Progress 10 gives 10-pixel cells: (10,10) and (19,19) share the cell spanning 10 to 19,
        // and (30,0) and (39,9) share the cell at x 30–39, y 0–9.
        assertEquals(saved.getPixel(10, 10), saved.getPixel(19, 19));
        assertEquals(saved.getPixel(30, 0), saved.getPixel(39, 9));
    }

    @Test
    public void sketch() {
        PictureSketchActivity a = pick(start(PictureSketchActivity.class), R.id.pick, halves());
        click(a, R.id.action);
        Bitmap saved = savedPicture("素描图片");
        int p = saved.getPixel(30, 30);
        // At (30,30), in the blue half, the output must be grey, with equal red, green and blue.
        assertTrue(Color.red(p) == Color.green(p) && Color.green(p) == Color.blue(p));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void lowPolyOncePerPicture() {
        PictureLowPolyActivity a = pick(start(PictureLowPolyActivity.class), R.id.pick, halves());
        click(a, R.id.action);
        Bitmap saved = savedPicture("低多边形");
        assertEquals(40, saved.getWidth());
        // Every pixel must be fully opaque, so the polygons cover the whole picture with no gaps.
        for (int x = 0; x < 40; x++) for (int y = 0; y < 40; y++) assertEquals(255, Color.alpha(saved.getPixel(x, y)));
        // A second start on the same picture, without a new pick, is refused with an alert instead
        // of running again.
        click(a, R.id.action);
        assertEquals("温馨提示|请重新选择图片", alert(a));
    }

    @Test
    public void blur() {
        ToolsPictureBlurActivity a = pick(start(ToolsPictureBlurActivity.class), R.id.pick, noise());
        // On noise, neighbouring pixels differ, so a blur of radius 8 must change the pixel at
        // (4,4).
        a.radiusSeekBar.setProgress(8);
        click(a, R.id.action);
        Bitmap saved = savedPicture("图片模糊");
        assertEquals(40, saved.getWidth());
        assertNotEquals(a.selectedImage.getPixel(4, 4), saved.getPixel(4, 4));
        assertNotSame(a.selectedImage, shown(a.imageView));
    }

    @Test
    public void nineGrid() {
        PictureNineActivity a = pick(start(PictureNineActivity.class), R.id.pick, halves());
        click(a, R.id.action);
        // Saving runs in the background, so the test waits for the alert before reading the
        // folder.
        await(() -> alert(a) != null);
        File dir = new File(pictures(), "工具箱/九宫格切图");
        // The folder path inside the message ends with "/".
        assertEquals("保存成功|" + a.getString(R.string.已保存到) + dir.getPath() + "/", alert(a));
        File[] tiles = dir.listFiles();
        assertEquals(9, tiles.length);
        // Each tile must be 40 * 667 / 2049 pixels wide, which integer division makes 13 (26680 /
        // 2049 is 13, remainder 43).
        for (File tile : tiles) assertEquals(40 * 667 / 2049, BitmapFactory.decodeFile(tile.getPath()).getWidth());
        assertEquals(9, ((GridLayout) a.findViewById(R.id.grid)).getChildCount());
    }

    @Test
    public void hiddenPicture() {
        // Two picks in a row: halves through R.id.pick for the top picture, then noise through
        // R.id.pick_hidden for the hidden one.
        PictureHideActivity a = pick(pick(start(PictureHideActivity.class), R.id.pick, halves()), R.id.pick_hidden, noise());
        assertNotNull(a.topImage);
        assertNotNull(a.hiddenImage);
        click(a, R.id.action);
        Bitmap saved = savedPicture("隐藏图制作");
        assertEquals(40, saved.getWidth());
        // The result at (5,5) must be partly transparent, with alpha below 255.
        assertTrue(Color.alpha(saved.getPixel(5, 5)) < 255);
    }

    /** Starting a tool with no picture picked shows the warning alert and saves nothing. */
    @Test
    public void noPictureWarns() {
        // These tools all start from R.id.action; the watermark screen saves from its menu instead
        // and is checked after the loop.
        Class<?>[] tools = {PictureGreyActivity.class, PCCompressActivity.class, PicturePixelActivity.class,
                PictureSketchActivity.class, PictureLowPolyActivity.class, ToolsPictureBlurActivity.class,
                PictureNineActivity.class, PictureHideActivity.class, PictureTextActivity.class};
        for (Class<?> tool : tools) {
            Activity a = start(tool.asSubclass(Activity.class));
            // The text tool checks its input first: an empty text sets the field's error and
            // stops, so text is typed before the second press reaches the picture check.
            if (a instanceof PictureTextActivity) {
                click(a, R.id.action);
                assertEquals(a.getString(R.string.请输入文字内容), ((PictureTextActivity) a).binding.inputLayout.getError());
                ((PictureTextActivity) a).binding.inputText.setText("x");
            }
            click(a, R.id.action);
            // The tool's class name is the failure message, naming the screen that did not warn.
            assertEquals(tool.getSimpleName(), WARN, alert(a));
        }
        ToolsWaterMarkActivity watermark = start(ToolsWaterMarkActivity.class);
        shadowOf(watermark).clickMenuItem(R.id.save);
        ShadowLooper.idleMainLooper();
        assertEquals(WARN, alert(watermark));
        // No screen handed anything to the media scanner, so nothing was saved.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    // ---- helpers ----

    private static <T extends Activity> T start(Class<T> type) {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist on return.
        return Robolectric.buildActivity(type).setup().get();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idles so work the click posted, such as an alert or a started request, has run before
        // the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /** Taps the pick button, then returns the picture from the system picker as a file Uri. */
    private static <T extends Activity> T pick(T a, int button, Bitmap picture) {
        click(a, button);
        // The click must have started an ACTION_PICK request for a result; the answer is sent back
        // with its request code.
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        try {
            File file = File.createTempFile("picked", ".png", a.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG at quality 100 is lossless, so the screen decodes exactly the pixels the
                // test built and pixel assertions stay exact.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(a).callOnActivityResult(request.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (Exception e) {
            // Turns I/O failures into a test failure, so the helper needs no throws clause.
            throw new AssertionError(e);
        }
        // Lets the screen finish loading the returned picture before the test continues.
        ShadowLooper.idleMainLooper();
        return a;
    }

    /** In the colour dialog now showing, types red in its hex field (or taps the wheel's red edge) and confirms. */
    private static void pickRed() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View decor = dialog.getWindow().getDecorView();
        EditText hex = find(decor, EditText.class);
        ColorPickerView wheel = find(decor, ColorPickerView.class);
        // Only one of the two controls is needed; the hex field is used when the dialog has one.
        if (hex != null) hex.setText("#FF0000");
        else wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, wheel.getWidth() + 10, wheel.getHeight() / 2f, 0));
        // Only the positive button hands the colour to the screen; the idle then lets its listener
        // update the fields and the bitmap.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static <V> V find(View view, Class<V> type) {
        // Searches depth-first, the view itself before its children in order, and returns the
        // first match, or null when none fits.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static File pictures() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    /** Waits for the tool's worker to hand its picture to the media scanner, then decodes the saved file. */
    private static Bitmap savedPicture(String tool) {
        // The trailing "/" keeps the prefix test from matching a sibling folder whose name starts
        // with the same tool name.
        String dir = new File(pictures(), "工具箱/" + tool).getPath() + "/";
        await(() -> ShadowMediaScannerConnection.getSavedPaths().stream().anyMatch(p -> p.startsWith(dir)));
        // Takes the first recorded path in that folder; the decode must succeed, with the path as
        // the failure message.
        String path = ShadowMediaScannerConnection.getSavedPaths().stream().filter(p -> p.startsWith(dir)).findFirst().get();
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        assertNotNull(path, bitmap);
        return bitmap;
    }

    private static void await(BooleanSupplier done) {
        // Up to 1000 rounds of 20 ms, about 20 seconds; each round idles the main looper so
        // callbacks a worker posted there can run.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle and check after the loop make a timeout fail the test instead of passing
        // silently.
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }

    /** Title and text of the newest alert on the screen, or null. */
    private static String alert(Activity a) {
        ShadowLooper.idleMainLooper();
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        // Walks the decor's children from last to first, so the most recently added Alert wins.
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (decor.getChildAt(i) instanceof Alert) {
                Alert alert = (Alert) decor.getChildAt(i);
                return alert.title.getText() + "|" + alert.text.getText();
            }
        }
        // Null when no Alert is on screen, which await callers treat as not yet.
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Bitmap shown(ImageView view) {
        // Throws ClassCastException when the view holds anything other than a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static Bitmap solid(int color) {
        // 40×40 ARGB_8888, which is why the tests expect 40-pixel output sizes.
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /** Red left half, blue right half. */
    private static Bitmap halves() {
        Bitmap b = solid(Color.RED);
        // Columns 20 to 39 become blue.
        for (int x = 20; x < 40; x++) for (int y = 0; y < 40; y++) b.setPixel(x, y, Color.BLUE);
        return b;
    }

    private static Bitmap noise() {
        Bitmap b = solid(Color.BLACK);
        // A fixed seed gives the same noise on every run; alpha is forced to 0xFF so every pixel
        // is opaque.
        java.util.Random random = new java.util.Random(1);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 40; y++) b.setPixel(x, y, 0xFF000000 | random.nextInt(0xFFFFFF));
        return b;
    }
}

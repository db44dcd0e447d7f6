/*
 * Robolectric tests for the PDF tools (images to PDF, PDF to images, password protection) and for
 * the storage media browser, each run by clicking the screens' own buttons. AsyncTask work is made
 * to run inline, so once a click has happened and the main looper has been idled, the output file
 * is already written to the docs folder. Pickers are answered through pick(), input files are made
 * by png() and pdf(), and PDFBox, ImageIO and ZipInputStream read the results back for checking.
 * Only media read access is granted, so the screens must work without general storage permission.
 */
package app.pdfconvert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.lifecycle.ViewModelProvider;
import app.handlers.MediaItem;
import app.handlers.MediaScanViewModel;
import com.google.android.material.textfield.TextInputLayout;
import com.ralrobex.pic_toolslibrary.pdf.AddPasswordToPdfActivity;
import com.ralrobex.pic_toolslibrary.pdf.ImageToPdfActivity;
import com.ralrobex.pic_toolslibrary.pdf.PdfToImgConversionActivity;
import com.ralrobex.pic_toolslibrary.pdf.base.SaveEndActivity;
import com.ralrobex.scanlibrary.img.ImgDetailsActivity;
import com.ralrobex.scanlibrary.img.SDSourcesActivity;
import com.ralrobex.scanlibrary.img.VideoDetailsActivity;
import com.yinhe.qingbiantong.R;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.imageio.ImageIO;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** The PDF tools and the media browser, driven through their screens' own listeners. */
@RunWith(RobolectricTestRunner.class)
public class PdfAndMediaTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Folder where the converters write their output; tests check its contents to learn what was
     * produced.
     */
    private final File docs = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "ALL IN ONE PDF");

    /** As on Android 13 and later, no storage permission is granted: only picture and video access. */
    @Before
    public void grantMediaAccess() {
        // Only image and video read permissions are granted, not general storage access.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // Runs AsyncTask bodies on the calling thread, so conversions finish before the next
        // assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void imagesToPdfPutsEachPickedImageOnItsOwnA4Page() throws Exception {
        ImageToPdfActivity screen = Robolectric.buildActivity(ImageToPdfActivity.class).setup().get();
        screen.findViewById(R.id.addimg1).performClick();
        // Refers to a file that is never created, so the converter has to skip it.
        Uri gone = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "gone.png"));
        ClipData clip = ClipData.newRawUri("", gone);
        clip.addItem(new ClipData.Item(Uri.fromFile(png("wide.png", 1190, 842))));
        clip.addItem(new ClipData.Item(Uri.fromFile(png("tall.png", 300, 600))));
        Intent picked = new Intent();
        picked.setClipData(clip);
        // The image picker must have been started with request code 1.
        pick(screen, 1, picked);
        // The grid lists all three picks, including the missing file; readability is only checked
        // at conversion.
        assertEquals(3, ((GridView) screen.findViewById(R.id.gridView)).getAdapter().getCount());

        // What can't be opened is left out.
        screen.findViewById(R.id.convertButton).performClick();
        ShadowLooper.idleMainLooper();
        File[] out = docs.listFiles();
        // A single PDF with two pages: the missing file is dropped and the two readable images
        // remain.
        assertEquals(1, out.length);
        assertTrue(out[0].getName(), out[0].getName().matches("images_to_pdf_\\d+\\.pdf"));
        assertTwoImagePages(out[0]);

        // The same from the conversion screen's image tab, which then shows the last picked image.
        assertTrue(out[0].delete());
        PdfToImgConversionActivity tabs = Robolectric.buildActivity(PdfToImgConversionActivity.class).setup().get();
        tabs.findViewById(R.id.addimg1).performClick();
        ShadowLooper.idleMainLooper();
        // -1 skips the request-code check for this screen's picker.
        pick(tabs, -1, picked);
        tabs.findViewById(R.id.convertButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(SaveEndActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        assertTwoImagePages(docs.listFiles()[0]);

        // An unreadable last pick still gives the PDF, with no result screen to show it on.
        picked.setClipData(ClipData.newRawUri("", clip.getItemAt(1).getUri()));
        picked.getClipData().addItem(new ClipData.Item(gone));
        tabs.findViewById(R.id.addimg1).performClick();
        ShadowLooper.idleMainLooper();
        pick(tabs, -1, picked);
        // Cleared so the null check below only sees an activity started by this convert click.
        shadowOf(tabs).clearNextStartedActivities();
        tabs.findViewById(R.id.convertButton).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(tabs).getNextStartedActivity());
        // The earlier PDF plus the new one; no result screen opens, yet the file is still written.
        assertEquals(2, docs.list().length);
    }

    private static void assertTwoImagePages(File file) throws IOException {
        try (PDDocument pdf = PDDocument.load(file)) {
            assertEquals(2, pdf.getNumberOfPages());
            for (PDPage page : pdf.getPages()) {
                // 595 points is the width of an A4 page, within one point.
                assertEquals(595f, page.getMediaBox().getWidth(), 1f);
                // At least one XObject on each page, meaning the page has an image drawn on it.
                assertTrue(page.getResources().getXObjectNames().iterator().hasNext());
            }
        }
    }

    @Test
    public void convertingWithNoImageShowsTheToastAndWritesNothing() {
        ImageToPdfActivity screen = Robolectric.buildActivity(ImageToPdfActivity.class).setup().get();
        screen.findViewById(R.id.convertButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请先添加图片", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        PdfToImgConversionActivity tabs = Robolectric.buildActivity(PdfToImgConversionActivity.class).setup().get();
        tabs.findViewById(R.id.convertButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请先添加图片", ShadowToast.getTextOfLatestToast());
        // Passes if the folder was never created or is empty.
        assertFalse(docs.exists() && docs.list().length > 0);
    }

    @Test
    public void pdfToImagesZipsEveryPageAsPngAndShowsTheLastOne() throws Exception {
        PdfToImgConversionActivity screen = Robolectric.buildActivity(PdfToImgConversionActivity.class).setup().get();
        screen.findViewById(R.id.tab_pdf_to_img).performClick();
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.convertButton).performClick();
        // list() returns null for a missing folder, so clicking convert before a PDF is picked
        // must not even create it.
        assertNull("nothing runs before a PDF is picked", docs.list());
        screen.findViewById(R.id.selectPdfButton).performClick();
        pick(screen, -1, new Intent().setData(Uri.fromFile(pdf("two.pdf", 2))));

        screen.findViewById(R.id.convertButton).performClick();
        ShadowLooper.idleMainLooper();
        File[] zips = docs.listFiles();
        assertEquals(1, zips.length);
        List<String> names = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zips[0]))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                names.add(e.getName());
                BufferedImage page = ImageIO.read(zip);
                // The expected width is 595 pixels, one pixel per point of the A4 page.
                assertEquals(595, page.getWidth());
                // The test PDF's pages are blank, so an inner pixel is opaque white.
                assertEquals(0xFFFFFFFF, page.getRGB(5, 5));
            }
        }
        // One entry per page in page order, named by zero-based index.
        assertEquals(List.of("image_0.png", "image_1.png"), names);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SaveEndActivity.class.getName(), next.getComponent().getClassName());
        SaveEndActivity result = Robolectric.buildActivity(SaveEndActivity.class, next).setup().get();
        // The result screen gets the path of a file that exists and shows that path as text.
        assertTrue(new File(result.imagePath).isFile());
        assertEquals(result.imagePath, ((TextView) result.findViewById(R.id.save_path)).getText().toString());
        // The preview image is set asynchronously, so the test polls for it.
        waitFor(() -> ((ImageView) result.findViewById(R.id.save_image)).getDrawable() != null);
    }

    @Test
    public void passwordIsRequiredAndTheCopyOpensOnlyWithIt() throws Exception {
        AddPasswordToPdfActivity screen = Robolectric.buildActivity(AddPasswordToPdfActivity.class).setup().get();
        TextInputLayout layout = screen.findViewById(R.id.passwordTextInputLayout);
        screen.findViewById(R.id.encryptButton).performClick();
        // An empty password is refused on the field itself, before any file check.
        assertEquals("请输入密码", String.valueOf(layout.getError()));

        EditText password = screen.findViewById(R.id.passwordEditText);
        password.setText("s3cret");
        screen.findViewById(R.id.encryptButton).performClick();
        // With a password but no file, a toast asks for a PDF.
        assertEquals("请先选择PDF文件", ShadowToast.getTextOfLatestToast());

        // A picked document that can't be read is refused with a message.
        ResolveInfo documents = new ResolveInfo();
        documents.providerInfo = new ProviderInfo();
        documents.providerInfo.authority = "docs";
        // Registers a documents provider for authority "docs", so the URI below is treated as a
        // document that cannot actually be opened.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), documents);
        screen.findViewById(R.id.selectPdfButton).performClick();
        pick(screen, -1, new Intent().setData(Uri.parse("content://docs/document/gone")));
        assertEquals("PDF读取失败", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.selectPdfButton).performClick();
        pick(screen, -1, new Intent().setData(Uri.fromFile(pdf("plain.pdf", 1))));
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // With the next id set to 0, the insert into Downloads returns the URI ending in /1, whose
        // output stream is captured in written.
        shadowOf(app.getContentResolver()).setNextDatabaseIdForInserts(0);
        shadowOf(app.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/1"), written);
        screen.findViewById(R.id.encryptButton).performClick();

        // A successful encryption clears the earlier field error.
        assertNull(layout.getError());
        ContentValues row = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        // The copy is named after the source file with an "encrypted_" prefix.
        assertEquals("encrypted_plain.pdf", row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        byte[] bytes = written.toByteArray();
        try (PDDocument pdf = PDDocument.load(bytes)) {
            // Loading without a password must throw, so reaching fail means the copy is not
            // protected.
            fail("opened without the password");
        } catch (InvalidPasswordException expected) {
        }
        try (PDDocument pdf = PDDocument.load(bytes, "s3cret")) {
            assertTrue(pdf.isEncrypted());
            assertEquals(1, pdf.getNumberOfPages());
        }
    }

    @Test
    public void scanListsThePicturesAndVideosOnTheStorage() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        png("DCIM/a.jpg", 8, 8);
        png("Pictures/b.jpg", 8, 8);
        new File(root, "Movies").mkdirs();
        // An empty file is enough, since the scan only needs it listed, not playable.
        assertTrue(new File(root, "Movies/c.mp4").createNewFile());
        // Not a picture or video, so it must be left out of the counts.
        assertTrue(new File(root, "notes.txt").createNewFile());
        SDSourcesActivity screen = Robolectric.buildActivity(SDSourcesActivity.class).setup().get();
        TextView count = screen.findViewById(R.id.media_count);
        waitFor(() -> count.getText().toString().equals("图片 2 个，视频 1 个"));

        // The provider is scoped to the screen, so this returns the same view model the screen
        // filled.
        MediaScanViewModel model = new ViewModelProvider(screen).get(MediaScanViewModel.class);
        List<String> images = new ArrayList<>();
        for (MediaItem item : model.images.getValue()) images.add(item.name);
        // Sorted because the scan order is not relied on.
        images.sort(null);
        assertEquals(List.of("a.jpg", "b.jpg"), images);
        assertEquals("c.mp4", model.videos.getValue().get(0).name);
        // The list shows pictures and videos together: two plus one.
        assertEquals(3, ((ListView) screen.findViewById(R.id.file_list)).getAdapter().getCount());
    }

    @Test
    public void fileListWithNothingSelectedShowsTheToast() {
        SDSourcesActivity screen = Robolectric.buildActivity(SDSourcesActivity.class).setup().get();
        TextView count = screen.findViewById(R.id.media_count);
        // Waits for the scan to finish on empty storage before using the buttons.
        waitFor(() -> count.getText().toString().startsWith("图片 0"));
        for (int id : new int[] {R.id.recover_button, R.id.delete_button}) {
            ShadowToast.reset();
            screen.findViewById(id).performClick();
            // Both recover and delete refuse to act with nothing selected.
            assertEquals("请至少选中一个文件", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void imageDetailsDeleteRemovesTheFileAndCloses() throws Exception {
        File picture = png("DCIM/gone.jpg", 8, 8);
        Intent open = new Intent(app, ImgDetailsActivity.class).putExtra("path", picture.getPath());
        ImgDetailsActivity screen = Robolectric.buildActivity(ImgDetailsActivity.class, open).setup().get();
        screen.findViewById(R.id.delete_button).performClick();
        assertFalse(picture.exists());
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        // After deleting, the screen shows a toast and closes itself.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void videoPreviewStopsAfterThreeSecondsUnlessFullPlaybackWasAsked() throws Exception {
        File video = new File(Environment.getExternalStorageDirectory(), "v.mp4");
        assertTrue(video.createNewFile());
        Intent open = new Intent(app, VideoDetailsActivity.class).putExtra("path", video.getPath());
        VideoDetailsActivity screen = Robolectric.buildActivity(VideoDetailsActivity.class, open).setup().get();
        ShadowVideoView player = shadowOf(screen.videoView);
        assertEquals(video.getPath(), player.getVideoPath());
        // The prepared callback is fired by hand, which is what starts the preview timer.
        player.getOnPreparedListener().onPrepared(null);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Two seconds in, the video is still playing.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // At three seconds in total the preview stops.
        assertEquals(ShadowVideoView.STOP, player.getCurrentVideoState());

        screen.findViewById(R.id.play_button).performClick();
        // After a play_button click the prepared callback fires again, and no three-second stop
        // follows.
        player.getOnPreparedListener().onPrepared(null);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    /** Answers the picker the screen started with the given result (request code checked when >= 0). */
    private static void pick(Activity screen, int requestCode, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        // Fails clearly if the screen never started a picker for a result.
        assertNotNull("no picker was started", started);
        if (requestCode >= 0) assertEquals(requestCode, started.requestCode);
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, data);
        ShadowLooper.idleMainLooper();
    }

    private static File png(String name, int width, int height) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0xFF0000);
        // Written as PNG or JPEG according to the file extension, so "a.jpg" really is a JPEG.
        assertTrue(ImageIO.write(image, name.endsWith(".png") ? "png" : "jpg", file));
        return file;
    }

    private static File pdf(String name, int pages) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (PDDocument doc = new PDDocument()) {
            // Pages are blank A4, which is what the size and white-pixel checks rely on.
            for (int i = 0; i < pages; i++) doc.addPage(new PDPage(PDRectangle.A4));
            doc.save(file);
        }
        return file;
    }

    private static void waitFor(BooleanSupplier done) {
        // At most 200 polls 50 ms apart, about ten seconds, idling the looper before each check.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final check after the loop, so a condition that never held fails the test here.
        assertTrue("timed out", done.getAsBoolean());
    }
}

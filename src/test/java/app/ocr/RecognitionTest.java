/*
 * Robolectric tests that drive the recognition camera, card scan and picture style screens against
 * a RecognitionServer started for each test, whose address the screens read from the
 * "ocr.base.url" system property. Each test builds a screen, waits until its token has loaded,
 * clicks the capture or recognise button, then polls until the result appears in an InfoDialog, a
 * text view, an image view, a started activity or a toast. OkHttp answers on its own threads, so
 * every check goes through await, which idles the main looper between polls. The setup and
 * teardown pair keeps tests apart: a new server per test, with the property and the HTTP client
 * reset afterwards.
 */
package app.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import adapter.ResultListAdapter;
import com.google.gson.Gson;
import com.ralrobex.scanlibrary.bean.DiscernTokenBean;
import com.ralrobex.scanlibrary.camera.BodyScanDetailsActivity;
import com.ralrobex.scanlibrary.camera.CardScanActivity;
import com.ralrobex.scanlibrary.camera.NewCameraMagnifygActivity;
import com.ralrobex.scanlibrary.img.PicStyleActivity;
import com.sun.net.httpserver.HttpServer;
import com.xian.bc.accounts.ui.NMMenuActivity;
import com.yinhe.qingbiantong.R;
import dialog.InfoDialog;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import okhttp3.OkHttpClient;
import okio.Buffer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import recognition.RecognitionServer;

/** The recognition screens against the local stand-in of the recognition service. */
@RunWith(RobolectricTestRunner.class)
public class RecognitionTest {
    /**
     * Replaced in every test by startServer and stopped in stopServer, so no recorded state
     * carries between tests.
     */
    private RecognitionServer server;

    @Before
    public void startServer() throws Exception {
        server = new RecognitionServer().start();
        // The property is read from server.url() only after start, so every screen the test builds
        // sends its calls to this server.
        System.setProperty("ocr.base.url", server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty("ocr.base.url");
        // Drops any client a test installed, such as the recording interceptor in
        // picStylesShowReturnedPicture, so the next test does not reuse it.
        HttpManager.getInstance().client = null;
        server.stop();
    }

    @Test
    public void cameraScreenGetsToken() throws Exception {
        // camera(5) returns only once discernToken is non-null, so the token has already been
        // fetched at this point.
        NewCameraMagnifygActivity a = camera(5);
        assertTrue(a.discernToken.getAccess_token().startsWith("24."));
        // The activity field and the view model's LiveData must hold the same token object, so
        // both paths see the same value.
        assertEquals(a.discernToken, a.viewModel.tokenLiveData.getValue());
    }

    @Test
    public void wordsModeShowsRecognisedLines() throws Exception {
        NewCameraMagnifygActivity a = camera(5);
        a.findViewById(R.id.camera_capture_button).performClick();
        // The result dialog opens after an asynchronous reply, so the test polls for it rather
        // than idling the looper once.
        await(() -> ShadowDialog.getLatestDialog() instanceof InfoDialog);
        String text = ((InfoDialog) ShadowDialog.getLatestDialog()).resultText.getText().toString();
        // The dialog text must start with the size line and contain a later main-colour line, and
        // resultString must equal exactly what is shown.
        assertTrue(text, text.startsWith("图像尺寸 ") && text.contains("\n主色 "));
        assertEquals(text, ((InfoDialog) ShadowDialog.getLatestDialog()).resultString);
    }

    /** 数字识别 on the scan hub opens the numbers mode; the digits read from the picture show in the dialog. */
    @Test
    public void numbersModeFromHubShowsDigits() throws Exception {
        NMMenuActivity hub = Robolectric.buildActivity(NMMenuActivity.class).setup().get();
        ArrayList<View> entry = new ArrayList<>();
        // Finds the hub entry by its visible label, so the test follows the same path a user
        // would.
        hub.getWindow().getDecorView().findViewsWithText(entry, "数字识别", View.FIND_VIEWS_WITH_TEXT);
        entry.get(0).performClick();
        // The activity the hub started is built from its own intent, so the mode the hub put in
        // that intent is what recognizeType receives.
        NewCameraMagnifygActivity a = camera(shadowOf(hub).getNextStartedActivity());
        assertEquals(7, a.recognizeType);
        a.findViewById(R.id.camera_capture_button).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof InfoDialog);
        // Exactly twelve digits followed by one newline, with nothing else in the dialog text.
        assertTrue(((InfoDialog) ShadowDialog.getLatestDialog()).resultText.getText().toString().matches("\\d{12}\n"));
    }

    @Test
    public void objectModeListsResults() throws Exception {
        NewCameraMagnifygActivity a = camera(1);
        a.findViewById(R.id.camera_capture_button).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof InfoDialog);
        RecyclerView list = ((InfoDialog) ShadowDialog.getLatestDialog()).resultList;
        assertTrue(list.getAdapter() instanceof ResultListAdapter);
        // One recognised object gives exactly one row in the list.
        assertEquals(1, list.getAdapter().getItemCount());
        // row binds position 0 itself, so the check does not depend on the RecyclerView having
        // been laid out.
        assertTrue(row(list).matches(".色植物  \\d+\\.\\d%"));
    }

    @Test
    public void currencyCardAndWineResultsShowOnScreen() throws Exception {
        // Each pair is a camera mode and the prefix its reply must put in info_text; every case
        // builds a new camera activity.
        Object[][] cases = {{6, "人民币\n面值："}, {18, "姓名：图像"}, {11, "名称：红色葡萄酒\n酒类型："}, {19, "银行名称：红色银行\n银行卡号："}};
        for (Object[] c : cases) {
            NewCameraMagnifygActivity a = camera((Integer) c[0]);
            a.findViewById(R.id.camera_capture_button).performClick();
            TextView info = a.findViewById(R.id.info_text);
            await(() -> info.getText().toString().startsWith((String) c[1]));
            assertTrue(info.isShown());
            // Rejects text that contains "null", which would appear if a missing field were joined
            // into the shown string.
            assertFalse(info.getText().toString(), info.getText().toString().contains("null"));
        }
    }

    @Test
    public void generalModeOpensBodyScanDetails() throws Exception {
        NewCameraMagnifygActivity a = camera(15);
        a.findViewById(R.id.camera_capture_button).performClick();
        // In this mode the camera finishes itself once it hands over to the details screen, so
        // finishing is the signal to wait for.
        await(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BodyScanDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The details screen receives the captured file's path under the "imageUrl" extra.
        assertEquals(a.imagePath, next.getStringExtra("imageUrl"));
        Activity details = Robolectric.buildActivity(BodyScanDetailsActivity.class, next).setup().get();
        // The source image is loaded after setup, so the looper is idled before the drawable is
        // checked.
        ShadowLooper.idleMainLooper();
        assertNotNull(((ImageView) details.findViewById(R.id.source_image)).getDrawable());
        // The row text includes the 640x480 size of the captured picture and a one-decimal
        // percentage.
        assertTrue(row(details.findViewById(R.id.result_list)).matches(".色物体 640x480（物体）  \\d+\\.\\d%"));
        details.findViewById(R.id.back).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void picStylesShowReturnedPicture() throws Exception {
        PicStyleActivity a = Robolectric.buildActivity(PicStyleActivity.class).setup().get();
        await(() -> a.tokenBean != null);
        // Clicking a style before any picture is picked must show the error toast.
        a.binding.cartoonButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("识别异常，请退出稍后重试。", ShadowToast.getTextOfLatestToast());
        pick(a, R.id.pick_button);
        assertNotNull(a.binding.sourceImage.getDrawable());
        // Written from OkHttp's threads while the test thread reads it, so a thread-safe list is
        // used.
        List<String> options = new CopyOnWriteArrayList<>();
        HttpManager.getInstance().client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Buffer body = new Buffer();
            chain.request().body().writeTo(body);
            // Keeps only what follows the last "&option=" in the form body; for a body ending
            // "&option=warm" the entry is "warm".
            options.add(body.readUtf8().replaceAll(".*&option=", ""));
            return chain.proceed(chain.request());
        }).build();
        for (int id : new int[] {R.id.cartoon_button, R.id.warm_button, R.id.pencil_button}) {
            // Cleared first so the await below only passes on the drawable produced by this click.
            a.binding.resultImage.setImageDrawable(null);
            a.findViewById(id).performClick();
            await(() -> a.binding.resultImage.getDrawable() instanceof BitmapDrawable);
            android.graphics.Bitmap shown = ((BitmapDrawable) a.binding.resultImage.getDrawable()).getBitmap();
            // The picked picture is 40x30, so the returned bitmap must keep the 4:3 ratio (1.333),
            // within 0.05.
            assertEquals(4 / 3f, shown.getWidth() / (float) shown.getHeight(), 0.05f);
        }
        // One request per click, in click order, with the style names taken from the request
        // bodies.
        assertEquals(List.of("cartoon", "warm", "pencil"), options);
    }

    @Test
    public void cardScanShowsPermitWords() throws Exception {
        CardScanActivity a = Robolectric.buildActivity(CardScanActivity.class).setup().get();
        await(() -> a.tokenBean != null);
        a.findViewById(R.id.recognize_button).performClick();
        // Recognising before a picture is picked must be refused with a toast.
        assertEquals("请先上传图片", ShadowToast.getTextOfLatestToast());
        pick(a, R.id.pick_button);
        a.findViewById(R.id.type_tw).performClick();
        a.findViewById(R.id.recognize_button).performClick();
        TextView result = a.findViewById(R.id.result_text);
        await(() -> result.getText().length() > 0);
        // (?s) lets .* cross the line breaks between the fixed fields; the name fields carry the
        // 40x30 size of the picked picture.
        assertTrue(result.getText().toString(), result.getText().toString().matches(
                "(?s)姓名：图像40x30\n英文名：IMAGE 40x30\n性别：[男女]\n.*证件号码：T\\d{8}\n有效期限：\\d{8}"));
    }

    @Test
    public void unknownTokenShowsErrorMessage() throws Exception {
        // A token that has only access_token set, which the server does not recognise.
        DiscernTokenBean expired = new Gson().fromJson("{\"access_token\":\"24.expired\"}", DiscernTokenBean.class);
        // Each pair is a camera mode and the toast that mode must show when the server rejects the
        // token.
        Object[][] cases = {{6, "识别失败"}, {5, "获取信息失败"}, {1, "今日次数已经用完"}};
        for (Object[] c : cases) {
            NewCameraMagnifygActivity camera = camera((Integer) c[0]);
            // Set after camera() returns, so the token load has already finished and cannot
            // overwrite it.
            camera.discernToken = expired;
            // Cleared so awaitToast cannot match a toast left over from an earlier case.
            ShadowToast.reset();
            camera.findViewById(R.id.camera_capture_button).performClick();
            awaitToast((String) c[1]);
            // After the failure the loading dialog must be dismissed and no result dialog opened.
            assertTrue(!camera.loadingDialog.isShowing() && !(ShadowDialog.getLatestDialog() instanceof InfoDialog));
        }

        CardScanActivity card = Robolectric.buildActivity(CardScanActivity.class).setup().get();
        await(() -> card.tokenBean != null);
        card.tokenBean = expired;
        pick(card, R.id.pick_button);
        ShadowToast.reset();
        card.findViewById(R.id.recognize_button).performClick();
        awaitToast("今日次数已经用完");
        // The result view stays empty when recognition fails.
        assertEquals("", ((TextView) card.findViewById(R.id.result_text)).getText().toString());

        PicStyleActivity style = Robolectric.buildActivity(PicStyleActivity.class).setup().get();
        await(() -> style.tokenBean != null);
        style.tokenBean = expired;
        pick(style, R.id.pick_button);
        style.binding.pencilButton.performClick();
        awaitToast("转化失败");
        // A failed style conversion leaves no image and dismisses the loading dialog.
        assertTrue(style.binding.resultImage.getDrawable() == null && !style.loadingDialog.isShowing());
    }

    /** A call that fails, or a reply that is an error page, still ends in each screen's error message. */
    @Test
    public void failedCallsAndErrorPagesShowErrorMessage() throws Exception {
        // A second server bound to an ephemeral loopback port that answers every path with a 502
        // status and an HTML body.
        HttpServer page = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        page.createContext("/", exchange -> {
            byte[] html = "<html>502 Bad Gateway</html>".getBytes();
            exchange.sendResponseHeaders(502, html.length);
            exchange.getResponseBody().write(html);
            exchange.close();
        });
        page.start();
        int closedPort;
        // Binding port 0 and closing the socket at once yields a local port with nothing
        // listening, so calls to it are refused.
        try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        Object[][] cases = {{6, "识别失败"}, {5, "获取信息失败"}, {1, "今日次数已经用完"}};
        // The cases run first against the refused port, then against the 502 page.
        for (String url : new String[] {"http://127.0.0.1:" + closedPort, "http://127.0.0.1:" + page.getAddress().getPort()}) {
            for (Object[] c : cases) {
                NewCameraMagnifygActivity camera = camera((Integer) c[0]);
                // The base URL is swapped only after camera() returns, so the token still comes
                // from the working server and only the recognition call fails.
                System.setProperty("ocr.base.url", url);
                ShadowToast.reset();
                camera.findViewById(R.id.camera_capture_button).performClick();
                awaitToast((String) c[1]);
                // Restored after each case so the next camera's token load reaches the working
                // server again.
                System.setProperty("ocr.base.url", server.url());
            }
            CardScanActivity card = Robolectric.buildActivity(CardScanActivity.class).setup().get();
            await(() -> card.tokenBean != null);
            pick(card, R.id.pick_button);
            // Switched after the card screen has its token and picture, for the same reason as in
            // the camera loop.
            System.setProperty("ocr.base.url", url);
            card.findViewById(R.id.recognize_button).performClick();
            awaitToast("今日次数已经用完");
            System.setProperty("ocr.base.url", server.url());
        }
        // Stopped with no delay, since nothing is waiting on the page server any more.
        page.stop(0);
    }

    /** Opens the recognition camera in mode with the camera permission granted, once token and camera are ready. */
    private static NewCameraMagnifygActivity camera(int mode) throws InterruptedException {
        Activity starter = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen's own start helper builds the intent, so the mode extra is set the way the
        // app sets it.
        NewCameraMagnifygActivity.Companion.start(starter, mode);
        return camera(shadowOf(starter).getNextStartedActivity());
    }

    private static NewCameraMagnifygActivity camera(Intent intent) throws InterruptedException {
        // Granted before the activity is built, because camera setup runs during setup() and waits
        // on imageCapture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        NewCameraMagnifygActivity a = Robolectric.buildActivity(NewCameraMagnifygActivity.class, intent).setup().get();
        // Both the token reply and camera binding finish asynchronously, and every test needs both
        // before clicking capture.
        await(() -> a.discernToken != null && a.imageCapture != null);
        return a;
    }

    /** Picks a 40x30 PNG through the screen's picker button, the way the picker returns it. */
    private static void pick(Activity a, int button) throws Exception {
        // A 40x30 picture filled with one colour, which the tests' expected texts and ratios
        // depend on.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) image.setRGB(x, y, 0x1e2896);
        }
        File file = new File(a.getCacheDir(), "picked.png");
        ImageIO.write(image, "png", file);
        a.findViewById(button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        // The screen must ask for content through ACTION_GET_CONTENT; any other picker fails here.
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        // Hands the file URI back as a successful picker result, then idles so the screen
        // processes it.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ShadowLooper.idleMainLooper();
    }

    private static String row(RecyclerView list) {
        // Creates and binds the first row directly, without depending on the list having been
        // measured or laid out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 0);
        return ((TextView) holder.itemView).getText().toString();
    }

    private static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Idles the main looper until done holds, for at most 10 s (OkHttp answers on its own threads). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Ten-second deadline measured on the wall clock, because replies arrive on real threads.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idled before each check so callbacks posted by network threads run before done is
            // evaluated.
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            // Fails only once the deadline has passed; until then it sleeps 20 ms and tries again.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}

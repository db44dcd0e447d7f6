// Stand-in for the recognition service (token, OCR, image classification and style endpoints): a local HTTP server.
package recognition;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Grants tokens for client credentials, refuses unknown tokens with the service's error reply, and
 * answers each endpoint the app calls in its reply shape, with values computed from the posted image.
 * A run or test sets the system property ocr.base.url to url().
 */
public final class RecognitionServer {
    private final HttpServer server;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    public RecognitionServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public RecognitionServer() throws IOException {
        this(0);
    }

    public static void main(String[] args) throws IOException {
        RecognitionServer server = new RecognitionServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println("ocr.base.url=" + server.url());
    }

    public RecognitionServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        Object reply;
        int status = 200;
        if (path.equals("/oauth/2.0/token")) {
            reply = token(query);
            status = reply instanceof Map && ((Map<?, ?>) reply).containsKey("error") ? 401 : 200;
        } else if (!tokens.contains(query.get("access_token"))) {
            reply = error(110, "Access token invalid or no longer valid");
        } else {
            Map<String, String> body = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            reply = answer(path.substring(path.lastIndexOf('/') + 1), body);
        }
        byte[] out = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private Object token(Map<String, String> query) {
        if (!"client_credentials".equals(query.get("grant_type"))) {
            return map("error", "unsupported_grant_type", "error_description", "The authorization grant type is not supported");
        }
        // Any non-empty id and secret get a token here, while the real service checks them against
        // registered applications.
        if (isEmpty(query.get("client_id")) || isEmpty(query.get("client_secret"))) {
            return map("error", "invalid_client", "error_description", "unknown client id");
        }
        String token = "24." + UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        // Tokens live as long as this server and never expire, whatever expires_in claims.
        return map("access_token", token, "expires_in", 2592000, "scope", "public");
    }

    private Object answer(String endpoint, Map<String, String> body) throws IOException {
        if (isEmpty(body.get("image"))) {
            return error(216101, "not enough param");
        }
        byte[] bytes;
        BufferedImage image;
        try {
            bytes = Base64.getDecoder().decode(body.get("image"));
            image = ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IllegalArgumentException e) {
            image = null;
            bytes = null;
        }
        if (image == null) {
            return error(216201, "image format error");
        }
        int w = image.getWidth(), h = image.getHeight();
        long[] sum = new long[3];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = image.getRGB(x, y);
                sum[0] += rgb >> 16 & 255;
                sum[1] += rgb >> 8 & 255;
                sum[2] += rgb & 255;
            }
        }
        int main = sum[0] >= sum[1] && sum[0] >= sum[2] ? 0 : sum[1] >= sum[2] ? 1 : 2;
        String colour = new String[]{"红色", "绿色", "蓝色"}[main];
        double score = Math.round(1000.0 * sum[main] / (sum[0] + sum[1] + sum[2] + 1)) / 1000.0;
        String digits = digits(bytes);
        String size = w + "x" + h;
        // log_id is the first 15 hash digits, so the same image always gets the same id, while the
        // real service gives each request its own.
        long logId = Long.parseLong(digits.substring(0, 15));
        switch (endpoint) {
            case "general_basic":
                return map("log_id", logId, "words_result_num", 2, "words_result",
                        List.of(map("words", "图像尺寸 " + size), map("words", "主色 " + colour)));
            case "numbers":
                return map("log_id", logId, "words_result_num", 1, "words_result", List.of(map("words", digits.substring(0, 12))));
            case "plant":
            case "ingredient":
            case "dish":
            case "animal":
            case "multi_object_detect":
            case "car":
                String label = Map.of("plant", "植物", "ingredient", "果蔬", "dish", "菜品", "animal", "动物", "car", "汽车").getOrDefault(endpoint, "物体");
                return map("log_id", logId, "result", List.of(map("name", colour + label, "score", score)));
            case "advanced_general":
                return map("log_id", logId, "result_num", 1, "result", List.of(map("keyword", colour + "物体 " + size, "score", score, "root", "物体")));
            case "currency":
                return map("log_id", logId, "result", map("currencyName", "人民币", "hasdetail", 1, "currencyCode", "CNY",
                        "currencyDenomination", new String[]{"100元", "50元", "10元"}[main]));
            case "redwine":
                return map("log_id", logId, "result", map("wineNameCn", colour + "葡萄酒", "hasdetail", 1,
                        "classifyByColor", main == 0 ? "红葡萄酒" : "白葡萄酒", "color", colour, "description", "图像尺寸 " + size,
                        "regionCn", colour + "产区", "subRegionCn", size + "子产区", "wineryCn", colour + "酒庄"));
            case "idcard":
                return map("log_id", logId, "words_result", map("姓名", words("图像" + size), "性别", words(digits.charAt(16) % 2 == 1 ? "男" : "女"),
                        "民族", words(colour), "住址", words("宽" + w + "高" + h), "出生", words(digits.substring(6, 14)),
                        "公民身份号码", words(digits.substring(0, 18))));
            case "bankcard":
                return map("log_id", logId, "result", map("bank_card_number", digits.substring(0, 16), "valid_date",
                        (digits.charAt(16) % 9 + 1) + "/" + digits.substring(18, 20), "bank_card_type", 1, "bank_name", colour + "银行", "holder_name", ""));
            case "HK_Macau_exitentrypermit":
                String prefix = "tw_passport_front".equals(body.get("exitentrypermit_type")) ? "T" : "C";
                return map("log_id", logId, "words_result", map("NameChn", words("图像" + size), "NameEng", words("IMAGE " + size),
                        "Sex", words(digits.charAt(8) % 2 == 1 ? "男" : "女"), "Birthday", words(digits.substring(9, 17)),
                        "CardNum", words(prefix + digits.substring(0, 8)), "ValidDate", words(digits.substring(17, 25))));
            case "style_trans":
                return map("log_id", logId, "image", Base64.getEncoder().encodeToString(style(image, body.get("option"))));
            default:
                return error(3, "Unsupported openapi method");
        }
    }

    /** The picture in the style option names: cartoon (4 levels a channel), warm (redder) or pencil (edges). */
    private static byte[] style(BufferedImage in, String option) throws IOException {
        int w = in.getWidth(), h = in.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = in.getRGB(x, y), r = p >> 16 & 255, g = p >> 8 & 255, b = p & 255;
                if ("cartoon".equals(option)) {
                    r = r / 64 * 85;
                    g = g / 64 * 85;
                    b = b / 64 * 85;
                } else if ("warm".equals(option)) {
                    r = Math.min(255, r + 40);
                    b = Math.max(0, b - 40);
                } else {
                    int q = in.getRGB(Math.min(x + 1, w - 1), Math.min(y + 1, h - 1));
                    int edge = Math.abs(grey(p) - grey(q)) * 4;
                    r = g = b = Math.max(0, 255 - edge);
                }
                out.setRGB(x, y, r << 16 | g << 8 | b);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(out, "png", png);
        return png.toByteArray();
    }

    private static int grey(int p) {
        return ((p >> 16 & 255) * 30 + (p >> 8 & 255) * 59 + (p & 255) * 11) / 100;
    }

    /** At least 40 decimal digits taken from the image's SHA-256. */
    private static String digits(byte[] bytes) {
        try {
            return new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(bytes)).toString().substring(0, 40);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> words(String words) {
        return map("words", words);
    }

    private static Map<String, Object> error(int code, String message) {
        return map("error_code", code, "error_msg", message);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        if (text != null) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}

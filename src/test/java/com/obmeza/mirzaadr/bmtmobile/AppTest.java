package com.obmeza.mirzaadr.bmtmobile;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obmeza.mirzaadr.bmtmobile.model.User;
import com.obmeza.mirzaadr.bmtmobile.util.MyApplication;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's tests: an HTTP server on the configured server address answers each
 * "METHOD /path?query" with the JSON a test gives it (404 otherwise, a PNG for /img/...), and
 * records the requests. The member "budi" is signed in unless a test clears the store.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private final Map<String, String> routes = new HashMap<>();
    private final Map<String, Integer> codes = new HashMap<>();
    protected final List<String> requests = new ArrayList<>();
    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        URI uri = URI.create(MyApplication.getInstance().getString(R.string.url_server));
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
        MyApplication.getInstance().getPrefManager().storeUser(user("1234", "7"));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** The signed-in test member, with the given account number and shop id ("null" for none). */
    protected static User user(String rekening, String id_toko) {
        return new User(3, "N3", "Budi", "budi", rekening, "K3", "0812", "Jl. Mawar 1", "Sleman", "/img/u.png",
                "Toko Budi", "Jl. Pasar 2", "/img/t.png", id_toko, "2", "150000", "2026-12-01", "08:00", "fb", 4, 0);
    }

    protected void answer(String request, String json) {
        answer(request, 200, json);
    }

    protected void answer(String request, int code, String json) {
        synchronized (routes) {
            routes.put(request, json);
            codes.put(request, code);
        }
    }

    protected boolean requested(String request) {
        synchronized (requests) {
            return requests.stream().anyMatch(r -> r.startsWith(request));
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String request = exchange.getRequestMethod() + " " + exchange.getRequestURI();
        String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        byte[] out;
        int code;
        synchronized (routes) {
            String json = routes.get(request);
            code = json == null ? 404 : codes.get(request);
            out = (json == null ? "{}" : json).getBytes(UTF_8);
        }
        if (exchange.getRequestURI().getPath().startsWith("/img/")) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
            code = 200;
            out = png.toByteArray();
        }
        synchronized (requests) {
            requests.add(request + " " + body);
        }
        exchange.sendResponseHeaders(code, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    /** Runs the main looper until the condition holds: Volley answers and layouts arrive there. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

package com.obmeza.mirzaadr.bmtmobile.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obmeza.mirzaadr.bmtmobile.R;
import com.obmeza.mirzaadr.bmtmobile.fragment.Fragment_Kategori;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Base of the app's tests: an HTTP server on the configured server address answers each
 * "METHOD /path?query" with the JSON a test gives it (404 otherwise, a PNG for /img/..., 300 ms
 * late for /img/lambat...), and records the requests. The member "budi" is signed in unless a test
 * clears the store. The screens are reached through MainActivity, as the app joins them.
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
        // MainActivity's push receiver stays registered with the process-wide LocalBroadcastManager
        // until the activity is destroyed.
        for (ActivityController<MainActivity> controller : opened) {
            controller.destroy();
        }
        opened.clear();
    }

    /** The signed-in test member, with the given account number and shop id ("null" for none). */
    protected static User user(String rekening, String id_toko) {
        return new User(3, "N3", "Budi", "budi", rekening, "K3", "0812", "Jl. Mawar 1", "Sleman", "/img/u.png",
                "Toko Budi", "Jl. Pasar 2", "/img/t.png", id_toko, "2", "150000", "2026-12-01", "08:00", "fb", 4, 0);
    }

    /** A product record as the server sends it. */
    static String produk(int id, String nama, int aktif) {
        return "{\"id\":" + id + ",\"nama\":\"" + nama + "\",\"harga\":\"15000\",\"thumbnailUrl\":\"/img/p" + id
                + ".png\",\"nama_toko\":\"Toko Budi\",\"alamat_toko\":\"Sleman\",\"unit\":\"kg\",\"rating\":4.5,"
                + "\"view\":10,\"terjual\":3,\"aktif\":" + aktif + ",\"id_toko\":\"7\"}";
    }

    /** A review record of a product. */
    static String ulasan(int id, int produk_id) {
        return "{\"id\":" + id + ",\"produk_id\":" + produk_id + ",\"rating\":4,\"review\":\"Bagus " + id
                + "\",\"tanggal\":\"2026-12-0" + id + "\",\"nasabah\":{\"name\":\"Ani\",\"foto\":\"/img/a.png\"}}";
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
        if (exchange.getRequestURI().getPath().startsWith("/img/lambat")) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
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

    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static String started(android.app.Activity activity) {
        return started(shadowOf(activity));
    }

    static String started(org.robolectric.shadows.ShadowContextWrapper context) {
        Intent next = context.getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName();
    }

    private static final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    static MainActivity launch(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        opened.add(controller);
        MainActivity activity = controller.get();
        waitFor(() -> shown(activity) != null && activity.tv != null);
        return activity;
    }

    static MainActivity open() {
        return launch(null);
    }

    /** Opens MainActivity, selects a tab and returns the tab screen's view once it is shown. */
    static View openTab(int tab) {
        MainActivity activity = open();
        activity.layouttab.getTabAt(tab).select();
        waitFor(() -> !(shown(activity) instanceof Fragment_Kategori) && shown(activity).getView() != null);
        return shown(activity).getView();
    }

    static String teks(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    static String teks(android.app.Activity activity, int id) {
        return teks(activity.getWindow().getDecorView(), id);
    }

    /** Starts the activity that intent names and returns its detail text once it begins with start. */
    static void detail(Intent intent, String start) {
        try {
            android.app.Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(android.app.Activity.class), intent).setup().get();
            waitFor(() -> teks(activity, R.id.txt_detil).startsWith(start));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The row at position once the list has laid it out. */
    static View row(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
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

/*
 * Stand-in, on this machine, for the servers the game talks to and that can't be reached here:
 * the Syvinex SDK server (/sdk: device-info, pay and pay-result packets in Reporter's framing,
 * answered in the framing PacketDecoder.decode reads), DataEye's report server (/dataeye), and
 * the update server and picture host (/files/, plain files). It runs on the JDK's com.sun.net.httpserver.
 * It answers userType 0 (pay through the carrier) unless a test's own call sets another.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LocalServer {
    public volatile int channelKey = 100;
    public volatile String shieldList = "";
    public volatile String packageName = "com.example.game";
    public volatile byte userType = 0;
    public volatile int dataEyeStatus = 200;
    /** The pay-result reports (command 3), as "payType product result orderNo". */
    public final List<String> payResults = new CopyOnWriteArrayList<>();
    public final List<String> dataEyeBodies = new CopyOnWriteArrayList<>();
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final HttpServer server;
    private int nextClientId = 1000;
    private int nextOrder = 1;

    public LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sdk", this::sdk);
        server.createContext("/dataeye", exchange -> {
            dataEyeBodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            reply(exchange, dataEyeStatus, new byte[0]);
        });
        server.createContext("/files/", exchange -> {
            byte[] file = files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
            reply(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void sdk(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        ByteBuffer in = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
        in.getInt(); // header
        byte command = in.get();
        if (in.getInt() != sum(body, 9)) {
            reply(exchange, 400, new byte[0]);
            return;
        }
        int clientId = in.getInt();
        in.getInt(); // game id
        text(in); // version
        in.getInt(); // channel key
        text(in); // device id
        text(in); // subscriber id
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (command == 1) {
            out.writeBytes(le(clientId == 0 ? nextClientId++ : clientId));
            out.writeBytes(le(channelKey));
            writeText(out, shieldList.getBytes(StandardCharsets.UTF_8));
            writeText(out, packageName.getBytes(StandardCharsets.UTF_8));
        } else if (command == 2) {
            text(in); // order name
            int price = in.getInt();
            String order = "ORD" + nextOrder++ + "-" + text(in) + "-" + price;
            out.write(userType);
            out.write(0);
            writeText(out, zipBase64(order));
        } else if (command == 3) {
            byte payType = in.get();
            String product = text(in);
            payResults.add(payType + " " + product + " " + in.get() + " " + text(in));
        }
        byte[] payload = out.toByteArray();
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        answer.write(command);
        answer.writeBytes(le(sum(payload, 0)));
        answer.writeBytes(payload);
        reply(exchange, 200, answer.toByteArray());
    }

    private static String text(ByteBuffer in) {
        byte[] bytes = new byte[in.get() & 0xFF];
        in.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static void writeText(ByteArrayOutputStream out, byte[] bytes) {
        out.write(bytes.length);
        out.writeBytes(bytes);
    }

    private static byte[] zipBase64(String text) throws IOException {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipped)) {
            zip.putNextEntry(new ZipEntry("o"));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return Base64.getEncoder().encode(zipped.toByteArray());
    }

    private static byte[] le(int value) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
    }

    private static int sum(byte[] data, int from) {
        int sum = 0;
        for (int i = from; i < data.length; i++) {
            sum += data[i] & 0xFF;
        }
        return sum;
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

// Stand-in for the app's backend, which can't be had here: the task list and points endpoints that
// Utils.Info() and Utils.Point() name (http://localhost:8977/api/...), answering from tasks.json and the
// request, plus the task files under /files/. Bodies are encrypted under the body key as CipherUtil does.
// Run by hand: mvn -q test-compile exec:java -Dexec.mainClass=backend.BackendServer -Dexec.classpathScope=test
package backend;

import com.app.duplicate.contactmerge.help.AesDecryptor;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendServer {
    public static final int PORT = 8977;
    public static final String FILES = "http://localhost:" + PORT + "/files";

    // submissions credited by the points endpoint, and paths of the files served, in order
    public final List<JSONObject> points = new CopyOnWriteArrayList<>();
    public final List<String> served = new CopyOnWriteArrayList<>();
    private final JSONObject data;
    private final HttpServer server;

    public BackendServer(Path dir) throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(dir.resolve("tasks.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/api/GeneralInfo", exchange -> answer(exchange, true));
        server.createContext("/api/Point", exchange -> answer(exchange, false));
        server.createContext("/files/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            served.add(path);
            Path file = dir.resolve(path.substring(1));
            if (Files.isRegularFile(file)) {
                send(exchange, 200, Files.readAllBytes(file));
            } else {
                send(exchange, 404, new byte[0]);
            }
        });
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange, boolean generalInfo) throws IOException {
        try {
            String key = data.getString("BodyKey");
            byte[] body = exchange.getRequestBody().readAllBytes();
            JSONObject request = new JSONObject(AesDecryptor.decrypt(key, new String(body, StandardCharsets.UTF_8)));
            JSONObject reply = generalInfo ? generalInfo(request) : point(request);
            send(exchange, 200, AesDecryptor.encrypt(key, reply.toString()).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 400, new byte[0]);
        }
    }

    private JSONObject generalInfo(JSONObject request) throws Exception {
        JSONObject reply = new JSONObject().put("Timer", data.getLong("Timer")).put("Random", data.getInt("Random"));
        JSONObject app = data.getJSONObject("Apps")
                .optJSONObject(request.getString("AppUniqueId") + "/" + request.getString("Id"));
        if (app == null) {
            return reply.put("Status", false).put("Message", "This app is not part of Daily Tasks.");
        }
        JSONArray tasks = app.optJSONArray(String.valueOf(request.getInt("GroupId")));
        if (tasks == null) {
            return reply.put("Status", false).put("Message", "No tasks for your group today.");
        }
        return reply.put("Status", true)
                .put("Banner", data.getString("Banner"))
                .put("Interstitial", data.getString("Interstitial"))
                .put("GeneralInfos", new JSONArray(tasks.toString().replace("{files}", FILES)));
    }

    private JSONObject point(JSONObject request) throws Exception {
        if (request.getInt("RegisterId") == 0) {
            return new JSONObject().put("Status", false).put("Message", "Please register in Daily Tasks first.");
        }
        points.add(request);
        return new JSONObject().put("Status", true)
                .put("Message", request.getInt("Score") + " points are added to your account.");
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        new BackendServer(Paths.get(args.length > 0 ? args[0] : "stubs/backend")).start();
        System.out.println("Backend stand-in on " + FILES.replace("/files", ""));
    }
}

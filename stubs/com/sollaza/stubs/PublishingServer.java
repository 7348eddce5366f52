package com.sollaza.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Small working replacement for the publishing server, which can't be had here. It listens on
 * 127.0.0.1, decodes each request's signature (24-character key + 3DES text), answers
 * downAdConfigure and downPromoGames with the entry of the operator's JSON data file that has the
 * request's gameId and channelId, and records each collectUserAdData upload.
 * Start: java ... com.sollaza.stubs.PublishingServer [data.json] [settings.properties]
 */
public class PublishingServer {
    private static final String PREFIX = "/ascpubserver/advert/";

    private final HttpServer server;
    private final File dataFile;
    private final List<JSONObject> uploads = new ArrayList<JSONObject>();

    private PublishingServer(int port, File dataFile) throws Exception {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PREFIX, this::handle);
        server.start();
        System.out.println("publishing server replacement on 127.0.0.1:" + port + " with " + dataFile);
    }

    public static PublishingServer start(int port, File dataFile) throws Exception {
        return new PublishingServer(port, dataFile);
    }

    public void stop() {
        server.stop(0);
    }

    /** The decoded uploads, oldest first. */
    public synchronized List<JSONObject> uploads() {
        return new ArrayList<JSONObject>(uploads);
    }

    /** The port of ASCSERVER_URL in the app's settings file. */
    public static int portFromSettings(File settings) throws Exception {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(settings)) {
            properties.load(in);
        }
        return new URL(properties.getProperty("ASCSERVER_URL").trim()).getPort();
    }

    private void handle(HttpExchange exchange) {
        JSONObject answer = new JSONObject();
        try {
            String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
            JSONObject request = decode(formField(read(exchange.getRequestBody()), "signature"));
            if (request == null) {
                answer.put("status", 400).put("msg", "bad signature");
            } else if (path.equals("collectUserAdData")) {
                if (request.optString("userId").isEmpty()) {
                    answer.put("status", 400).put("msg", "upload without userId");
                } else {
                    synchronized (this) {
                        uploads.add(request);
                    }
                    System.out.println("publishing server replacement: upload " + request);
                    answer.put("status", 200).put("msg", "upload recorded");
                }
            } else if (path.equals("downAdConfigure") || path.equals("downPromoGames")) {
                JSONObject entry = find(path, request.optString("gameId"), request.optString("channelId"));
                if (entry == null) {
                    answer.put("status", 404).put("msg", "no " + path + " entry for gameId "
                            + request.optString("gameId") + " channelId " + request.optString("channelId"));
                } else {
                    answer.put("status", 200).put("data", entry);
                }
            } else {
                answer.put("status", 404).put("msg", "unknown request " + path);
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            System.out.println("publishing server replacement: " + e);
            exchange.close();
        }
    }

    private JSONObject find(String list, String gameId, String channelId) throws Exception {
        String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        JSONArray entries = new JSONObject(text).optJSONArray(list);
        for (int i = 0; entries != null && i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            if (entry.optString("gameId").equals(gameId) && entry.optString("channelId").equals(channelId)) {
                return entry;
            }
        }
        return null;
    }

    private static String formField(String body, String name) throws Exception {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    /** signature = 24-character key + Base64 of the DESede/ECB/PKCS5Padding text; null when bad. */
    private static JSONObject decode(String signature) {
        try {
            String key = signature.substring(0, 24);
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DESede")
                    .generateSecret(new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(signature.substring(24)));
            return new JSONObject(new String(plain, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    public static void main(String[] args) throws Exception {
        File data = new File(args.length > 0 ? args[0] : "stubs/publishing-data.json");
        File settings = new File(args.length > 1 ? args[1] : "src/main/assets/ascsdk_config.properties");
        start(portFromSettings(settings), data);
    }
}

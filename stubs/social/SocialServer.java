// Stand-in for the Instagram and Facebook services, which can't be reached from here: one small
// HTTP server on this machine that answers the app's two list requests from a folder of video
// files, and serves each file and a thumbnail of it made with the machine's ffmpeg.
// Run: java -cp <classes> social.SocialServer <folder> [port]; point the app's settings
// instagram_api_url and facebook_api_url at the address it prints.
package social;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocialServer {

    private final File folder;
    private final File thumbs;
    private final HttpServer server;

    public SocialServer(File folder, int port) throws IOException {
        this.folder = folder;
        this.thumbs = Files.createTempDirectory("thumbs").toFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v1/users/self/media/recent", this::instagramMedia);
        server.createContext("/me/videos/uploaded", this::facebookVideos);
        server.createContext("/files/", exchange -> sendFile(exchange, new File(folder, name(exchange, "/files/")), "video/mp4"));
        server.createContext("/thumbs/", exchange -> sendFile(exchange, thumbnail(name(exchange, "/thumbs/")), "image/jpeg"));
    }

    /** Starts serving and returns the base address. */
    public String start() {
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static String name(HttpExchange exchange, String prefix) throws IOException {
        return URLDecoder.decode(exchange.getRequestURI().getRawPath().substring(prefix.length()), "UTF-8");
    }

    private List<File> media() {
        File[] files = folder.listFiles(File::isFile);
        List<File> list = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
        list.sort((a, b) -> a.getName().compareTo(b.getName()));
        return list;
    }

    private static boolean isImage(File file) {
        String name = file.getName().toLowerCase();
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
    }

    private static String title(File file) {
        String name = file.getName();
        return name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
    }

    private void instagramMedia(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        if (query == null || !query.matches("(.*&)?access_token=[^&]+.*")) {
            send(exchange, 400, "{\"meta\":{\"code\":400,\"error_type\":\"OAuthParameterException\"}}");
            return;
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (File file : media()) {
            String fileUrl = base() + "/files/" + file.getName();
            Map<String, Object> post = new HashMap<>();
            post.put("type", isImage(file) ? "image" : "video");
            post.put("images", resolution(isImage(file) ? fileUrl : base() + "/thumbs/" + file.getName()));
            if (!isImage(file)) post.put("videos", resolution(fileUrl));
            post.put("caption", map("text", title(file)));
            data.add(post);
        }
        send(exchange, 200, new Gson().toJson(map("data", data)));
    }

    private static Map<String, Object> resolution(String url) {
        return map("standard_resolution", map("url", url));
    }

    private void facebookVideos(HttpExchange exchange) throws IOException {
        List<Map<String, Object>> data = new ArrayList<>();
        for (File file : media()) {
            if (isImage(file)) continue;
            Map<String, Object> video = new HashMap<>();
            video.put("source", base() + "/files/" + file.getName());
            video.put("description", title(file));
            video.put("picture", base() + "/thumbs/" + file.getName());
            data.add(video);
        }
        send(exchange, 200, new Gson().toJson(map("data", data)));
    }

    /** The first frame of the video, scaled to 160 pixels wide, made once. */
    private File thumbnail(String name) throws IOException {
        File video = new File(folder, name);
        File thumb = new File(thumbs, name + ".jpg");
        if (video.isFile() && !thumb.exists()) {
            try {
                new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-i", video.getPath(), "-frames:v", "1",
                        "-vf", "scale=160:-2", thumb.getPath()).inheritIO().start().waitFor();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
        return thumb;
    }

    private static void sendFile(HttpExchange exchange, File file, String type) throws IOException {
        if (!file.isFile()) {
            send(exchange, 404, "");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static void main(String[] args) throws IOException {
        SocialServer server = new SocialServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8090);
        System.out.println(server.start());
    }
}

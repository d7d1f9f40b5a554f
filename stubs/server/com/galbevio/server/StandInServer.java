/*
 * Stand-in for the app's API server and for the parse services, image and media hosts its answers
 * name, none of which can be had here. It runs in-process on the JDK's HTTP server on a free
 * loopback port and answers from the data files in stubs/server/data (read relative to the project
 * folder); every address it hands out points back at itself. It follows the key scheme of the
 * native stand-in: csrf tokens decrypt with keys/request_private.key, API answers are encrypted
 * with keys/answer_public.key, encrypted parse answers with keys/parsing_public.key.
 *
 *   /api/{endpoint}     the app's API (macDeviceSave, version, indexVideo, advert, baiduHotSearch,
 *                       search, noticeList, saveLeaveMsg, videoDetail, videoPrefer)
 *   /parse/{mode}?url=  parse services: plain, enc (encrypted data), jump (an address that
 *                       redirects), fail (refuses), none (finds no address), stale (encrypted
 *                       for a key the app does not hold); the projection parse of ScreenActivity
 *                       too
 *   /redirect/{name}    302 to /media/{name}.mp4
 *   /media/{name}.mp4   a few KB of bytes as video/mp4 (404 while setMediaMissing)
 *   /img/{name}.png     a small one-colour PNG
 *   /page/..., /app     small HTML pages (episode pages, the download page)
 */
package com.galbevio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;

/**
 * Builds the answers from two JSON files read once at start, in which every "{base}" becomes this
 * server's own address, so the base URL has to be known before the data is read. Each request runs
 * on a daemon pool thread: handle merges the query and any POST form fields (on a shared name the
 * body wins) and dispatches on the first path segment, and an exception becomes a 500 carrying its
 * text. API calls need a csrf that decrypts, in 128-byte blocks, to digits. All answers except
 * videoDetail are encrypted whole in 117-byte blocks and Base64-encoded. The setters change
 * volatile flags and a concurrent map, which later requests read.
 */
public class StandInServer {

    /** Search results per page. */
    public static final int PAGE_SIZE = 3;

    private static final Path DIR = Paths.get("stubs", "server");
    private static final Pattern EPISODE = Pattern.compile("/page/(\\d+)/(\\w+)/(\\d+)$");

    private final HttpServer http;
    private final String base;
    private final JsonObject site;
    private final JsonObject sources;
    private final Map<Integer, JsonObject> videos = new LinkedHashMap<>();
    private final Key requestKey;
    private final Key answerKey;
    private final Key parsingKey;
    private final List<String> leaveMessages = new CopyOnWriteArrayList<>();
    private final Map<String, String> refusals = new ConcurrentHashMap<>();
    private volatile int impose;
    private volatile boolean hotSearchEmpty;
    private volatile boolean parseFailing;
    private volatile boolean mediaMissing;

    private StandInServer() throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        site = data("site.json");
        JsonObject catalog = data("videos.json");
        sources = catalog.getAsJsonObject("sources");
        for (JsonElement video : catalog.getAsJsonArray("videos")) {
            videos.put(video.getAsJsonObject().get("id").getAsInt(), video.getAsJsonObject());
        }
        KeyFactory rsa = KeyFactory.getInstance("RSA");
        requestKey = rsa.generatePrivate(new PKCS8EncodedKeySpec(key("request_private.key")));
        answerKey = rsa.generatePublic(new X509EncodedKeySpec(key("answer_public.key")));
        parsingKey = rsa.generatePublic(new X509EncodedKeySpec(key("parsing_public.key")));
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        }));
    }

    /** Starts a server on a free loopback port. */
    public static StandInServer start() {
        try {
            StandInServer server = new StandInServer();
            server.http.start();
            return server;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server", e);
        }
    }

    /** The base URL, "http://127.0.0.1:PORT/", for RetrofitClient.baseUrl. */
    public String url() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    /** The version number the version answer offers (the data file says 1.0.0, the app's own). */
    public void setVersionNumber(String number) {
        site.getAsJsonObject("version").addProperty("number", number);
    }

    /** The notice the version answer carries ("" for none). */
    public void setNotice(int id, String text) {
        site.getAsJsonObject("version").addProperty("notice_id", id);
        site.getAsJsonObject("version").addProperty("notice", text);
    }

    /** From now on the endpoint (e.g. "version") refuses with this msg; null answers again. */
    public void refuse(String endpoint, String msg) {
        if (msg == null) {
            refusals.remove(endpoint);
        } else {
            refusals.put(endpoint, msg);
        }
    }

    /** The impose flag macDeviceSave answers (1 hides downloads, data file default 0). */
    public void setImpose(int impose) {
        this.impose = impose;
    }

    /** Whether the hot-search answer has no data (null) whatever the filters. */
    public void setHotSearchEmpty(boolean empty) {
        hotSearchEmpty = empty;
    }

    /** Whether every parse service refuses. */
    public void setParseFailing(boolean failing) {
        parseFailing = failing;
    }

    /** Whether the media host answers 404 to every file. */
    public void setMediaMissing(boolean missing) {
        mediaMissing = missing;
    }

    /** The contents saveLeaveMsg received (form-decoded, as the app wrote them), oldest first. */
    public List<String> leaveMessages() {
        return new ArrayList<>(leaveMessages);
    }

    private JsonObject data(String name) throws IOException {
        String text = new String(Files.readAllBytes(DIR.resolve("data").resolve(name)), StandardCharsets.UTF_8);
        return JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
    }

    private static byte[] key(String name) throws IOException {
        return Base64.getMimeDecoder().decode(Files.readAllBytes(DIR.resolve("keys").resolve(name)));
    }

    // ---- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                params.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            String[] parts = path.substring(1).split("/", 2);
            String rest = parts.length > 1 ? parts[1] : "";
            switch (parts[0]) {
                case "api":
                    api(exchange, rest, params);
                    break;
                case "parse":
                    send(exchange, 200, "application/json; charset=utf-8", parse(rest, params.get("url")).toString());
                    break;
                case "redirect":
                    exchange.getResponseHeaders().set("Location", base + "media/" + rest + ".mp4");
                    send(exchange, 302, "text/plain", "");
                    break;
                case "media":
                    send(exchange, mediaMissing ? 404 : 200, "video/mp4", mediaMissing ? "" : media(rest));
                    break;
                case "img":
                    send(exchange, 200, "image/png", png(rest));
                    break;
                case "page":
                case "app":
                    send(exchange, 200, "text/html; charset=utf-8", "<html><body><h3>" + path + "</h3></body></html>");
                    break;
                default:
                    send(exchange, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : String.valueOf(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- the app's API

    private void api(HttpExchange exchange, String endpoint, Map<String, String> p) throws Exception {
        String refusal = !timestamp(p.get("csrf")) ? "csrf 校验失败" : refusals.get(endpoint);
        if ("videoDetail".equals(endpoint)) {
            // the detail answer is plain JSON with the encrypted detail in "data" beside the sources
            JsonObject video = video(p.get("id"));
            JsonObject answer = new JsonObject();
            if (refusal != null || video == null) {
                answer.addProperty("code", 0);
                answer.addProperty("msg", refusal != null ? refusal : "视频不存在");
            } else {
                JsonObject detail = new JsonObject();
                detail.add("data", detail(video));
                answer.addProperty("data", encrypt(detail.toString(), answerKey));
                answer.add("video_list", playSources(video));
            }
            send(exchange, 200, "application/json; charset=utf-8", answer.toString());
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", refusal == null ? 1 : 0);
        answer.addProperty("msg", refusal == null ? "ok" : refusal);
        if (refusal == null) {
            switch (endpoint) {
                case "macDeviceSave":
                    answer.addProperty("impose", impose);
                    break;
                case "version":
                    answer.add("data", site.get("version"));
                    break;
                case "indexVideo":
                    answer.add("data", sections());
                    break;
                case "advert":
                    answer.add("data", banners());
                    break;
                case "baiduHotSearch":
                    JsonArray hot = hotSearch(p.get("tab"), p.get("category"), p.get("country"));
                    answer.add("data", hotSearchEmpty || hot.size() == 0 ? JsonNull.INSTANCE : hot);
                    break;
                case "search":
                    answer.add("data", search(p.get("text"), p.containsKey("pg") ? Integer.parseInt(p.get("pg")) : 1));
                    break;
                case "noticeList":
                    answer.add("data", site.get("notices"));
                    break;
                case "saveLeaveMsg":
                    leaveMessages.add(p.get("content"));
                    answer.add("data", JsonNull.INSTANCE);
                    break;
                case "videoPrefer":
                    answer.add("data", prefer(p.get("tid"), p.get("vid")));
                    break;
                default:
                    send(exchange, 404, "text/plain", "no endpoint " + endpoint);
                    return;
            }
        }
        send(exchange, 200, "text/plain; charset=utf-8", encrypt(answer.toString(), answerKey));
    }

    /** A csrf is the app's time in seconds (URL-encoded), encrypted with the request pair. */
    private boolean timestamp(String csrf) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, requestKey);
            byte[] in = Base64.getDecoder().decode(csrf);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < in.length; i += 128) {
                out.write(cipher.doFinal(in, i, Math.min(128, in.length - i)));
            }
            return URLDecoder.decode(out.toString(StandardCharsets.UTF_8), StandardCharsets.UTF_8).matches("\\d+");
        } catch (Exception e) {
            return false;
        }
    }

    private static String encrypt(String text, Key key) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] in = text.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < in.length; i += 117) {
            out.write(cipher.doFinal(in, i, Math.min(117, in.length - i)));
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private JsonObject video(String id) {
        try {
            return videos.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String s(JsonObject o, String name) {
        return o.get(name).getAsString();
    }

    /** The few fields every list item of a video has. */
    private JsonObject item(JsonObject v) {
        JsonObject item = new JsonObject();
        item.add("vod_id", v.get("id"));
        item.add("type_id", v.get("type"));
        item.add("vod_name", v.get("name"));
        item.addProperty("vod_pic", base + "img/vod-" + v.get("id") + ".png");
        item.add("vod_remarks", v.get("remarks"));
        return item;
    }

    private JsonObject detail(JsonObject v) {
        JsonObject info = item(v);
        info.add("vod_year", v.get("year"));
        info.add("vod_area", v.get("area"));
        info.add("vod_class", v.get("class"));
        info.add("vod_director", v.get("director"));
        info.add("vod_actor", v.get("actor"));
        info.add("vod_content", v.get("content"));
        info.add("vod_score", v.get("score"));
        info.add("vod_time_add", v.get("added"));
        info.add("vod_duration", v.get("duration"));
        info.addProperty("player_core", "");
        JsonObject detail = new JsonObject();
        detail.addProperty("time", 15);
        detail.addProperty("copyright_tips", "该片源仅限会员观看");
        detail.add("vod_info", info);
        return detail;
    }

    /** The video's sources; url lists the episodes as "label$page#label$page". */
    private JsonArray playSources(JsonObject v) throws Exception {
        JsonArray list = new JsonArray();
        boolean numbered = v.get("type").getAsInt() != 1;
        for (Map.Entry<String, JsonElement> entry : v.getAsJsonObject("sources").entrySet()) {
            String kind = entry.getKey();
            JsonObject source = sources.getAsJsonObject(kind).deepCopy();
            List<String> episodes = new ArrayList<>();
            for (int n = 1; n <= entry.getValue().getAsInt(); n++) {
                episodes.add((numbered ? "第" + n + "集" : "正片") + "$" + base + "page/" + v.get("id") + "/" + kind + "/" + n);
            }
            source.addProperty("url", String.join("#", episodes));
            source.addProperty("player_icon", base + "img/src-" + kind + ".png");
            source.add("duration", v.get("duration"));
            if (source.get("parse_api").isJsonArray()) { // a source may have no parse list (null)
                JsonArray apis = new JsonArray();
                for (JsonElement mode : source.getAsJsonArray("parse_api")) {
                    apis.add(base + "parse/" + mode.getAsString() + "?url=");
                }
                source.add("parse_api", apis);
            }
            String projection = s(source, "projection_parse");
            if (!projection.isEmpty()) {
                source.addProperty("projection_parse", URLEncoder.encode(base + "parse/" + projection + "?url=", StandardCharsets.UTF_8));
            }
            list.add(source);
        }
        return list;
    }

    private JsonArray sections() {
        JsonArray list = new JsonArray();
        for (JsonElement element : site.getAsJsonArray("sections")) {
            JsonObject section = element.getAsJsonObject().deepCopy();
            JsonArray vlist = new JsonArray();
            for (JsonObject v : videos.values()) {
                if (v.get("type").equals(section.get("type_id"))) {
                    vlist.add(item(v));
                }
            }
            section.add("vlist", vlist);
            list.add(section);
        }
        return list;
    }

    private JsonArray banners() {
        JsonArray list = new JsonArray();
        for (JsonElement id : site.getAsJsonArray("banners")) {
            JsonObject v = videos.get(id.getAsInt());
            JsonObject banner = new JsonObject();
            banner.addProperty("content", base + "img/banner-" + id + ".png");
            banner.add("name", v.get("name"));
            banner.addProperty("req_content", id.getAsString());
            banner.add("req_type", v.get("type"));
            list.add(banner);
        }
        return list;
    }

    /** The tab's ranking, narrowed to a category (or 全部类型) and a region (or 全部地区); none is null. */
    private JsonArray hotSearch(String tab, String category, String country) {
        JsonArray list = new JsonArray();
        JsonArray ranking = site.getAsJsonObject("hot").getAsJsonArray(String.valueOf(tab));
        for (JsonElement id : ranking == null ? new JsonArray() : ranking) {
            JsonObject v = videos.get(id.getAsInt());
            if (("全部类型".equals(category) || List.of(s(v, "class").split(",")).contains(category))
                    && ("全部地区".equals(country) || s(v, "area").equals(country))) {
                JsonObject row = new JsonObject();
                row.add("word", v.get("name"));
                row.addProperty("img", base + "img/vod-" + id + ".png");
                JsonArray show = new JsonArray();
                show.add("导演：" + s(v, "director"));
                show.add("主演：" + s(v, "actor"));
                row.add("show", show);
                row.add("hotScore", v.get("hot"));
                list.add(row);
            }
        }
        return list;
    }

    private JsonArray search(String text, int page) throws Exception {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject v : videos.values()) {
            if (text != null && !text.isEmpty() && s(v, "name").contains(text)) {
                found.add(v);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            JsonObject v = found.get(i);
            JsonObject row = item(v);
            row.add("vod_year", v.get("year"));
            row.add("vod_area", v.get("area"));
            row.add("vod_class", v.get("class"));
            row.add("vod_director", v.get("director"));
            row.add("vod_actor", v.get("actor"));
            JsonObject first = playSources(v).get(0).getAsJsonObject();
            row.add("vod_player_icon", first.get("player_icon"));
            row.add("vod_player_name", first.get("name"));
            list.add(row);
        }
        return list;
    }

    /** Videos of the same type, the one being watched left out. */
    private JsonArray prefer(String typeId, String videoId) {
        JsonArray list = new JsonArray();
        for (JsonObject v : videos.values()) {
            if (s(v, "type").equals(typeId) && !s(v, "id").equals(videoId)) {
                list.add(item(v));
            }
        }
        return list;
    }

    // ---- parse services and files

    /** Resolves one of this server's episode pages to its media file (or to a redirect). */
    private JsonObject parse(String mode, String url) throws Exception {
        JsonObject answer = new JsonObject();
        boolean encrypted = "enc".equals(mode) || "stale".equals(mode);
        answer.addProperty("encryption", encrypted ? 1 : 0);
        if (parseFailing || "fail".equals(mode)) {
            answer.addProperty("code", 0);
            answer.addProperty("msg", "解析失败");
            answer.add("data", JsonNull.INSTANCE);
            return answer;
        }
        Matcher episode = EPISODE.matcher("none".equals(mode) ? "" : String.valueOf(url));
        String name = episode.find() ? episode.group(1) + "-" + episode.group(2) + "-" + episode.group(3) : null;
        JsonObject data = new JsonObject();
        data.addProperty("url", name == null ? null : base + ("jump".equals(mode) ? "redirect/" + name : "media/" + name + ".mp4"));
        JsonObject header = new JsonObject();
        header.addProperty("Referer", base);
        data.add("header", header);
        answer.addProperty("code", encrypted ? 200 : 1);
        if (encrypted) {
            answer.addProperty("data", encrypt(data.toString(), "stale".equals(mode) ? answerKey : parsingKey));
        } else {
            answer.add("data", data);
        }
        return answer;
    }

    /** An MP4 "ftyp" box followed by filler, 4 KB in all. */
    private static byte[] media(String name) {
        byte[] bytes = new byte[4096];
        byte[] head = {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'm', 'p', '4', '1'};
        System.arraycopy(head, 0, bytes, 0, head.length);
        for (int i = head.length; i < bytes.length; i++) {
            bytes[i] = (byte) (name.hashCode() + i);
        }
        return bytes;
    }

    /** A one-colour PNG; covers are portrait, banners wide, everything else small squares. */
    private static byte[] png(String name) throws IOException {
        int w = name.startsWith("banner") ? 192 : name.startsWith("vod") ? 90 : 32;
        int h = name.startsWith("banner") ? 96 : name.startsWith("vod") ? 120 : 32;
        int rgb = 0x303030 | (name.hashCode() & 0xcfcfcf);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                deflate.write(0);
                for (int x = 0; x < w; x++) {
                    deflate.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}

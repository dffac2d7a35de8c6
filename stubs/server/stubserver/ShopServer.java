/*
 * Serves HTTP on a loopback port picked at start, and start points the JVM's http proxy properties
 * at that port, so the app's requests for any host arrive here and are routed by path. The config
 * path returns the fixed text given to start. Image paths return the bundled PNG or a stored
 * upload. Other /AllBuyApp/ paths go to api, which answers JSON {code, data} ("000" on success)
 * from an in-memory JSON tree loaded from shop-seed.json. A call that sends lt-id or lt-token must
 * match a token issued by issueToken, or it gets "002". Routing and state changes run inside
 * synchronized(this).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's two servers: the shop API under AppClient.BASE_URL
 * (http://shop.example:8080/AllBuyApp/) and the config service under API.URL
 * (http://config.example/api/). It listens on 127.0.0.1 and is reached through the JVM proxy
 * settings that {@link #start} sets; requests are routed by their path. Its state (users, goods
 * with attribute stock, reviews, recharge cards, carts, favourites, charge orders, uploads) is
 * loaded from shop-seed.json on the test class path; image addresses are served from
 * placeholder.png.
 */
public class ShopServer {

    public static final String BASE = "http://shop.example:8080/AllBuyApp/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    private final HttpServer server;
    private final String config;
    private final Map<String, byte[]> files = new HashMap<>();
    private JsonObject db;
    private int seq;

    /** Starts the server with a config service that answers an empty body (the shop start path). */
    public static ShopServer start() {
        return start("");
    }

    /** Starts the server with a config service that answers the given UrlData JSON (the web path). */
    public static ShopServer start(String urlDataJson) {
        try {
            ShopServer s = new ShopServer(urlDataJson);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(s.server.getAddress().getPort()));
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private ShopServer(String config) throws IOException {
        this.config = config;
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Reloads the seed: forgets tokens, carts, favourites, charge orders and uploads. */
    public synchronized void reset() {
        try (InputStream in = ShopServer.class.getResourceAsStream("/shop-seed.json")) {
            db = JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        db.add("charges", new JsonArray());
        files.clear();
    }

    /** Signs the user in as user/login does and returns the fresh token (for tests that start logged in). */
    public synchronized String issueToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        find(db.getAsJsonArray("users"), "id", userId).addProperty("token", token);
        return token;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] upload = null;
        if (type != null && type.startsWith("multipart/")) {
            upload = multipart(type, body, p);
        } else {
            form(new String(body, UTF_8), p);
        }
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        byte[] out;
        synchronized (this) {
            if (path.equals("/api/featheryi.purchase")) {
                out = config.getBytes(UTF_8);
            } else if (path.startsWith("/AllBuyApp/img/")) {
                contentType = "image/png";
                try (InputStream in = ShopServer.class.getResourceAsStream("/placeholder.png")) {
                    out = in.readAllBytes();
                }
            } else if (files.containsKey(path)) {
                contentType = "image/jpeg";
                out = files.get(path);
            } else if (path.startsWith("/AllBuyApp/")) {
                String answer = api(path.substring("/AllBuyApp/".length()), p, upload);
                status = answer == null ? 404 : 200;
                out = (answer == null ? fail("404", "no such api: " + path) : answer).getBytes(UTF_8);
            } else {
                status = 404;
                out = new byte[0];
            }
        }
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** Answers one shop API call, or null when there is no such call. */
    private String api(String name, Map<String, String> p, byte[] upload) {
        JsonArray goods = db.getAsJsonArray("goods");
        boolean signed = p.containsKey("lt-id") || p.containsKey("lt-token");
        JsonObject user = signed ? find(db.getAsJsonArray("users"), "id", p.get("lt-id")) : null;
        if (user != null && (!user.has("token") || !str(user, "token").equals(p.get("lt-token")))) {
            user = null;
        }
        if (signed && user == null) {
            return fail("002", "登录已失效");
        }
        switch (name) {
            case "user/login": {
                JsonObject u = find(db.getAsJsonArray("users"), "mobile", p.get("mobile"));
                if (u == null || !str(u, "password").equals(p.get("password"))) {
                    return fail("001", "手机号或密码错误");
                }
                return ok(pick(u, "id", "nickname", "avatar", "freight"), "token", issueToken(str(u, "id")));
            }
            case "goods/newGoods": {
                JsonArray all = new JsonArray();
                for (JsonElement e : goods) {
                    JsonObject g = pick(e.getAsJsonObject(), "title", "img", "price");
                    g.add("goods_id", e.getAsJsonObject().get("id"));
                    all.add(g);
                }
                return ok(page(all, p.get("pageNo"), p.get("pageSize")));
            }
            case "orderReview/list": {
                JsonArray all = new JsonArray();
                for (JsonElement e : db.getAsJsonArray("reviews")) {
                    if (str(e.getAsJsonObject(), "goods_id").equals(p.get("goods_id"))) {
                        all.add(pick(e.getAsJsonObject(), "nickname", "content"));
                    }
                }
                return ok(page(all, p.get("pageNo"), p.get("size")));
            }
            case "goods/detail": {
                JsonObject g = find(goods, "id", p.get("goods_id"));
                if (g == null) {
                    return fail("003", "商品不存在");
                }
                JsonObject d = g.deepCopy();
                d.remove("speces");
                d.addProperty("rest_num", restNum(g));
                return ok(d);
            }
            case "user/getMobileNumber":
                return ok(db.get("kefu"));
            default:
                break;
        }
        if (user == null) {
            return fail("002", "登录已失效");
        }
        JsonObject g = find(goods, "id", p.get("goods_id"));
        switch (name) {
            case "user/personInfo":
                return ok(pick(user, "nickname", "money", "bonus_points", "avatar", "freight"));
            case "voucher/count":
                return ok(str(user, "voucher_count"));
            case "realnameAuth/result": {
                JsonObject d = new JsonObject();
                d.add("status", user.get("cert_status"));
                d.add("reason", user.get("cert_reason"));
                return ok(d);
            }
            case "goods/speces": {
                if (g == null) {
                    return fail("003", "商品不存在");
                }
                JsonArray list = new JsonArray();
                for (JsonElement a : g.getAsJsonArray("speces")) {
                    list.add(pick(a.getAsJsonObject(), "id", "title", "price"));
                }
                return ok(list);
            }
            case "goods/num": {
                JsonObject a = g == null ? null : find(g.getAsJsonArray("speces"), "title", trim(p.get("speces")));
                return a == null ? fail("003", "没有这个商品属性") : ok(a.get("stock").getAsString());
            }
            case "goods/getRestNum": {
                JsonArray list = new JsonArray();
                for (String id : p.getOrDefault("goods_ids", "").split(",")) {
                    JsonObject one = find(goods, "id", id.trim());
                    if (one != null) {
                        JsonObject r = new JsonObject();
                        r.add("goods_id", one.get("id"));
                        r.addProperty("rest_num", restNum(one));
                        list.add(r);
                    }
                }
                return ok(list);
            }
            case "goods/isMyFavourites":
                return ok(favourites(user).contains(new JsonPrimitive(p.get("goods_id"))) ? "1" : "0");
            case "goods/addMyFavourites":
                if (g == null) {
                    return fail("003", "商品不存在");
                }
                favourites(user).remove(new JsonPrimitive(p.get("goods_id")));
                favourites(user).add(p.get("goods_id"));
                return ok("收藏成功");
            case "goods/delMyFavourites":
                for (String id : p.getOrDefault("ids", "").split(",")) {
                    favourites(user).remove(new JsonPrimitive(id.trim()));
                }
                return ok("已取消收藏");
            case "cart/add":
                return addToCart(user, g, trim(p.get("speces")), p.get("count"));
            case "user/vouchercards":
                return ok(db.get("cards"));
            case "user/charge": {
                JsonObject card = find(db.getAsJsonArray("cards"), "id", p.get("vid"));
                if (card == null) {
                    return fail("003", "没有这张充值卡");
                }
                JsonObject order = new JsonObject();
                order.addProperty("id", "CZ" + (10000 + ++seq));
                order.add("user", user.get("id"));
                order.add("money", card.get("money"));
                order.addProperty("type", p.get("type"));
                order.addProperty("paid", false);
                db.getAsJsonArray("charges").add(order);
                return ok(order.get("id"));
            }
            case "payAccount/charge": {
                JsonObject order = find(db.getAsJsonArray("charges"), "id", p.get("pay_code"));
                if (order == null || !order.get("user").equals(user.get("id")) || order.get("paid").getAsBoolean()) {
                    return fail("003", "充值订单无效");
                }
                BigDecimal money = order.get("money").getAsBigDecimal();
                if (p.get("chargeMoney") == null || new BigDecimal(p.get("chargeMoney")).compareTo(money) != 0) {
                    return fail("003", "充值金额不符");
                }
                order.addProperty("paid", true);
                user.addProperty("money", new BigDecimal(str(user, "money")).add(money).setScale(2).toPlainString());
                return ok("充值成功");
            }
            case "upload/shop_upload":
            case "user/updateIcon": {
                if (upload == null) {
                    return fail("003", "没有收到文件");
                }
                String file = "/AllBuyApp/files/" + (++seq) + ".jpg";
                files.put(file, upload);
                String url = BASE + file.substring("/AllBuyApp/".length());
                if (name.equals("user/updateIcon")) {
                    user.addProperty("avatar", url);
                }
                return ok(url);
            }
            default:
                return null;
        }
    }

    /** Adds count items of one attribute to the user's cart while the cart stays within its stock. */
    private String addToCart(JsonObject user, JsonObject g, String speces, String count) {
        JsonObject a = g == null ? null : find(g.getAsJsonArray("speces"), "title", speces);
        if (a == null) {
            return fail("003", "没有这个商品属性");
        }
        if (!user.has("cart")) {
            user.add("cart", new JsonArray());
        }
        JsonObject line = null;
        for (JsonElement e : user.getAsJsonArray("cart")) {
            if (e.getAsJsonObject().get("spece_id").equals(a.get("id"))) {
                line = e.getAsJsonObject();
            }
        }
        int n = Integer.parseInt(count) + (line == null ? 0 : line.get("count").getAsInt());
        if (n > a.get("stock").getAsInt()) {
            return fail("999", "库存不足");
        }
        if (line == null) {
            line = new JsonObject();
            line.add("goods_id", g.get("id"));
            line.add("spece_id", a.get("id"));
            line.add("price", a.get("price"));
            user.getAsJsonArray("cart").add(line);
        }
        line.addProperty("count", n);
        return ok("加入购物车成功");
    }

    /** One page (numbered from 1) of the list: {totalRecord, datas}. */
    private static JsonObject page(JsonArray all, String pageNo, String pageSize) {
        int size = Integer.parseInt(pageSize);
        int from = (Integer.parseInt(pageNo) - 1) * size;
        JsonArray datas = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, all.size()); i++) {
            datas.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("totalRecord", all.size());
        page.add("datas", datas);
        return page;
    }

    private static int restNum(JsonObject g) {
        int n = 0;
        for (JsonElement a : g.getAsJsonArray("speces")) {
            n += a.getAsJsonObject().get("stock").getAsInt();
        }
        return n;
    }

    private static JsonArray favourites(JsonObject user) {
        if (!user.has("favourites")) {
            user.add("favourites", new JsonArray());
        }
        return user.getAsJsonArray("favourites");
    }

    /** The element of the array whose key reads as the given text, or null. */
    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.add(k, from.get(k));
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static String trim(String s) {
        return s == null ? null : s.trim();
    }

    private static String ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "000");
        o.add("data", GSON.toJsonTree(data));
        return GSON.toJson(o);
    }

    private static String ok(JsonObject data, String key, String value) {
        data.addProperty(key, value);
        return ok(data);
    }

    private static String fail(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("data", message);
        return GSON.toJson(o);
    }

    /** Adds the pairs of a query string or url-encoded form body. */
    private static void form(String text, Map<String, String> p) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
    }

    /** Adds the text fields of a multipart body and returns the bytes of its file part (or null). */
    private static byte[] multipart(String type, byte[] body, Map<String, String> p) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
        byte[] file = null;
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher m = PART_NAME.matcher(head < 0 ? "" : part.substring(0, head));
            if (!m.find()) {
                continue;
            }
            byte[] content = part.substring(head + 4, part.length() - 2).getBytes(ISO_8859_1);
            if (part.substring(0, head).contains("filename=")) {
                file = content;
            } else {
                p.put(m.group(1), new String(content, UTF_8));
            }
        }
        return file;
    }
}

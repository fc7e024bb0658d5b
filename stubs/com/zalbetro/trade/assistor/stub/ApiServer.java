// Stands in for the app's API server http://server.example:10000/sy/<method>. Data: stubs/api-data.json (-Dapi.data=path).
// Seeded user: account demo (phone 13800138000), password abc123, pay password pay123. SMS codes: GET /sms?mobile=...
package com.zalbetro.trade.assistor.stub;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.math.BigInteger;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.zip.*;

/**
 * Serves a local HTTP API in which handle() routes each /sy/<method> request, with query and form
 * parameters merged, through api() over JSON data that start() loads once, and answers with an
 * opcode plus a result on success; Fail supplies error opcodes, and any other runtime error gives
 * 9999. start() replaces the seeded passwords with hash() output, so clients must send hashed
 * values; a repeat call does nothing, and a taken port leaves it not serving. Codes from
 * getSmsCaptcha feed the checkSms() calls, and login's session token feeds me(). Changes stay in
 * memory only. handle() also serves /sms codes, one-colour PNGs and a version zip.
 */
public class ApiServer {
    static final String BASE = "http://server.example:10000", SALT = "PASSWORD_SALT_PLACEHOLDER";
    static final List<String> STATES = Arrays.asList("", "未支付", "待发货", "发货完成", "交易成功", "已退款", "已取消",
            "待审核", "已上架", "已下架", "待处理", "已完成", "已删除");
    static final int PAGE = 10;
    static HttpServer server;
    static JsonObject data;
    static JsonArray users, orders, funds, messages, topups = new JsonArray();
    static final Map<String, JsonObject> types = new HashMap<>();
    static final Map<String, String> sessions = new HashMap<>(), serverNames = new HashMap<>();
    static final Map<String, String[]> sms = new HashMap<>();
    static final Random random = new Random();

    static class Fail extends RuntimeException {
        final int code;
        Fail(int code) { this.code = code; }
    }

    public static void main(String[] args) throws IOException {
        start(10000);
        System.out.println("API stand-in listening at " + BASE);
    }

    public static synchronized void start(int port) throws IOException {
        if (server != null) return;
        data = JsonParser.parseString(Files.readString(Path.of(System.getProperty("api.data", "stubs/api-data.json")))).getAsJsonObject();
        users = data.getAsJsonArray("users");
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            u.addProperty("password", hash(field(u, "password")));
            if (u.has("payPassword")) u.addProperty("payPassword", hash(field(u, "payPassword")));
        }
        orders = data.getAsJsonArray("orders");
        funds = data.getAsJsonArray("funds");
        messages = data.getAsJsonArray("messages");
        for (JsonElement g : data.getAsJsonArray("games")) {
            for (JsonElement t : g.getAsJsonObject().getAsJsonArray("goodTypes")) types.put(field(t, "id"), t.getAsJsonObject());
            for (JsonElement v : g.getAsJsonObject().getAsJsonArray("servers")) serverNames.put(field(v, "id"), field(v, "name"));
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            return; // already served in this JVM (another class loader) or by a running stand-in
        }
        server.createContext("/", ApiServer::handle);
        server.start();
    }

    // The app's hashing (Md5Utils: 32 hex digits, then the salt)
    static String hash(String plain) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(plain.getBytes()))) + SALT;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        Map<String, String> p = form(ex.getRequestURI().getRawQuery());
        p.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        byte[] body;
        int status = 200;
        if (path.startsWith("/sy/")) {
            JsonObject out;
            try {
                out = api(path.substring(4), p);
            } catch (Fail f) {
                out = new JsonObject();
                out.addProperty("opcode", f.code);
            } catch (RuntimeException e) {
                e.printStackTrace();
                out = new JsonObject();
                out.addProperty("opcode", 9999);
            }
            body = out.toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/sms") && sms.containsKey(p.get("mobile"))) {
            body = sms.get(p.get("mobile"))[0].getBytes();
            type = "text/plain";
        } else if (path.startsWith("/img/")) {
            body = png(path.hashCode());
            type = "image/png";
        } else if (path.equals("/app/TradeAssistor.apk")) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(b)) {
                z.putNextEntry(new ZipEntry("version.txt"));
                z.write(data.getAsJsonObject("version").toString().getBytes());
            }
            body = b.toByteArray();
            type = "application/vnd.android.package-archive";
        } else {
            body = "not found".getBytes();
            status = 404;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null) for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    static JsonObject api(String method, Map<String, String> p) {
        JsonObject u;
        JsonObject o;
        switch (method) {
            case "login":
                u = user(param(p, "userAccount"));
                if (u == null) throw new Fail(6003);
                if (!field(u, "password").equals(param(p, "pwd"))) throw new Fail(6005);
                return ok(login(u));
            case "register":
                need(p, "mobile", "pwd", "smsCaptcha");
                if (user(param(p, "mobile")) != null) throw new Fail(6052);
                checkSms(p, "mobile", "smsCaptcha");
                u = obj("userId", String.valueOf(10001 + users.size()), "account", param(p, "mobile"), "password", param(p, "pwd"), "payPassword", "", "phone", param(p, "mobile"));
                u.addProperty("balance", 0.0);
                users.add(u);
                return ok(login(u));
            case "getSmsCaptcha":
                String mobile = param(p, "mobile");
                if (!mobile.matches("1\\d{10}")) throw new Fail(6037);
                if (param(p, "sentType").equals("9901") && user(mobile) != null) throw new Fail(6052);
                if (param(p, "sentType").equals("9902") && user(mobile) == null) throw new Fail(6003);
                String code = String.format("%06d", random.nextInt(1000000));
                sms.put(mobile, new String[]{code, param(p, "sentType")});
                System.out.println("SMS code for " + mobile + ": " + code);
                return operation("验证码已发送至" + mobile);
            case "verifyPhoneNumber":
                checkSms(p, "mobile", "smsCaptcha");
                if (!sms.get(param(p, "mobile"))[1].equals(param(p, "sentType"))) throw new Fail(6004);
                return operation("手机号验证成功");
            case "updatePasswordBySms":
                u = user(param(p, "mobile"));
                if (u == null) throw new Fail(6003);
                checkSms(p, "mobile", "smsCaptcha");
                need(p, "password");
                u.addProperty(param(p, "type").equals("2") ? "payPassword" : "password", param(p, "password"));
                return operation("密码已重置");
            case "getUserInfo":
                u = me(p);
                o = obj("userId", field(u, "userId"), "userAccount", field(u, "account"), "userBalance", money(u, "balance"), "bindPhone", field(u, "phone"));
                o.addProperty("payPassword", !field(u, "payPassword").isEmpty());
                o.addProperty("unreadMessages", mine(messages, u).stream().filter(m -> !m.has("read")).count());
                return ok(o);
            case "setPayPassword":
                u = me(p);
                need(p, "payPassword");
                u.addProperty("payPassword", param(p, "payPassword"));
                return operation("支付密码设置成功");
            case "updateUserPassword":
                u = me(p);
                String key = param(p, "type").equals("2") ? "payPassword" : "password";
                if (!field(u, key).equals(param(p, "oldPassword"))) throw new Fail(6055);
                need(p, "newPassword");
                u.addProperty(key, param(p, "newPassword"));
                return operation("密码修改成功");
            case "bindMobilePhone":
                u = me(p);
                checkSms(p, "mobile", "smsCaptcha");
                return rebind(u, param(p, "mobile"));
            case "updateMobilePhone":
                u = me(p);
                if (!field(u, "phone").equals(param(p, "oldMobile"))) throw new Fail(6054);
                checkSms(p, "oldMobile", "oldSmsCaptcha");
                checkSms(p, "newMobile", "newSmsCaptcha");
                return rebind(u, param(p, "newMobile"));
            case "getAllGameList":
                JsonArray games = new JsonArray();
                for (JsonElement g : data.getAsJsonArray("games"))
                    games.add(obj("gameID", field(g, "gameID"), "gameName", field(g, "gameName"), "initial", field(g, "initial"), "logoURL", img(field(g, "logo"))));
                return ok(wrap("games", games));
            case "getHomeInfo":
                JsonArray pics = new JsonArray(), accounts = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("homePics")) pics.add(obj("picImgURL", img(field(e, "img")), "picContentURL", field(e, "url")));
                for (JsonElement e : data.getAsJsonArray("goods"))
                    if (field(types.get(field(e, "goodType")), "category").equals("30")) {
                        JsonObject g = good(e.getAsJsonObject());
                        accounts.add(obj("goodID", field(g, "goodID"), "goodName", field(g, "goodName"), "gameServer", field(g, "gameServer"),
                                "clientType", field(g, "clientType"), "price", "￥" + field(g, "price"), "logoURL", field(g, "logoURL")));
                    }
                o = wrap("pics", pics);
                o.add("accounts", accounts);
                return ok(o);
            case "getSellCategory":
                JsonArray cats = new JsonArray();
                for (JsonElement g : data.getAsJsonArray("games")) {
                    o = obj("gameID", field(g, "gameID"), "gameName", field(g, "gameName"));
                    o.add("clientTypes", clients(g.getAsJsonObject(), "", "clientTypeID", "clientTypeName"));
                    o.add("goodTypes", goodTypes(g.getAsJsonObject(), ""));
                    cats.add(o);
                }
                return ok(wrap("categories", cats));
            case "getGoodCategory":
                JsonObject game = find(data.getAsJsonArray("games"), "gameID", param(p, "gameId"));
                if (game == null) throw new Fail(6010);
                o = new JsonObject();
                o.add("goodTypes", goodTypes(game, param(p, "clientType")));
                o.add("goodClients", clients(game, param(p, "goodType"), "goodClientID", "goodClientName"));
                JsonArray prices = new JsonArray(), servers = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("prices")) prices.add(obj("goodPriceID", field(e, "id"), "goodPriceName", field(e, "name")));
                for (JsonElement e : game.getAsJsonArray("servers"))
                    if (param(p, "clientType").isEmpty() || param(p, "clientType").equals(field(e, "client")))
                        servers.add(obj("gameServerID", field(e, "id"), "gameServerName", field(e, "name")));
                o.add("goodPrices", prices);
                o.add("gameServers", servers);
                return ok(o);
            case "getGoodsList":
                List<JsonObject> goods = new ArrayList<>();
                JsonObject range = find(data.getAsJsonArray("prices"), "id", param(p, "goodPrice"));
                for (JsonElement e : data.getAsJsonArray("goods")) {
                    JsonObject g = e.getAsJsonObject();
                    double price = g.get("price").getAsDouble();
                    if (match(p, "gameId", field(g, "gameID")) && match(p, "category", field(types.get(field(g, "goodType")), "category"))
                            && match(p, "goodType", field(g, "goodType")) && match(p, "clientType", field(g, "client"))
                            && match(p, "gameServer", field(g, "server")) && (range == null
                            || price >= range.get("min").getAsDouble() && price < range.get("max").getAsDouble()))
                        goods.add(g);
                }
                Comparator<JsonObject> by = param(p, "sortType").equals("2")
                        ? Comparator.comparingDouble(g -> g.get("price").getAsDouble()) : Comparator.comparing(g -> field(g, "time"));
                goods.sort(param(p, "sortOrder").equals("1") ? by.reversed() : by);
                JsonArray list = new JsonArray();
                for (JsonObject g : page(goods, p, 6039, 6040)) list.add(good(g));
                return ok(wrap("goods", list));
            case "getCardDetailList":
                JsonArray cards = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("cards"))
                    if (field(e, "cardTypeId").equals(param(p, "cardTypeId"))) {
                        JsonObject c = e.getAsJsonObject().deepCopy();
                        c.remove("cardTypeId");
                        cards.add(c);
                    }
                if (cards.isEmpty()) throw new Fail(6010);
                return ok(wrap("cardDetails", cards));
            case "chargeByCard":
                u = me(p);
                JsonObject card = find(data.getAsJsonArray("cards"), "cardDetailId", param(p, "cardId"));
                need(p, "cardNo", "cardPassword");
                if (card == null || !field(card, "cardTypeId").equals(param(p, "cardTypeId"))) throw new Fail(6010);
                o = operation("充值卡已提交，等待卡商确认");
                o.getAsJsonObject("result").addProperty("czOrderNo", topup(u, card.get("effectMoney").getAsDouble(), "充值卡 " + param(p, "cardNo")));
                return o;
            case "rechargeOfZfb":
            case "rechargeOfBaofoo":
                u = me(p);
                double amount;
                try {
                    amount = Double.parseDouble(param(p, "money"));
                } catch (NumberFormatException e) {
                    throw new Fail(6000);
                }
                if (amount <= 0) throw new Fail(6000);
                o = new JsonObject();
                o.addProperty("opcode", 0);
                o.addProperty("orderNo", topup(u, amount, method.equals("rechargeOfZfb") ? "支付宝充值" : "宝付充值"));
                return o;
            case "getBuyerOrdersList":
            case "getSellerOrdersList":
                u = me(p);
                String role = method.equals("getBuyerOrdersList") ? "buyer" : "seller";
                int flag = Integer.parseInt(param(p, "orderFlag").isEmpty() ? "0" : param(p, "orderFlag"));
                List<JsonObject> mineOrders = new ArrayList<>();
                for (JsonElement e : orders) {
                    JsonObject r = e.getAsJsonObject();
                    int state = STATES.indexOf(field(r, "state"));
                    if (field(r, role).equals(field(u, "account")) && (flag == 0 ? state >= 1 && state <= 6 : flag == 13 ? state >= 7 : state == flag))
                        mineOrders.add(r);
                }
                mineOrders.sort(Comparator.comparing((JsonObject r) -> field(r, "time")).reversed());
                JsonArray rows = new JsonArray();
                for (JsonObject r : page(mineOrders, p, 6041, 6042))
                    rows.add(obj("orderID", field(r, "orderID"), "orderName", field(r, "name"), "orderNum", "TA" + field(r, "orderID"),
                            "orderState", field(r, "state"), "orderSumFee", "￥" + money(r, "fee"), "logoURL", img(field(r, "logo"))));
                return ok(wrap("orders", rows));
            case "getOrderDetail":
                o = order(p);
                JsonObject d = obj("orderID", field(o, "orderID"), "orderNo", "TA" + field(o, "orderID"), "orderCreateDate", field(o, "time"),
                        "orderState", field(o, "state"), "goodBigType", field(o, "type"));
                JsonArray desc = new JsonArray();
                desc.add("商品：" + field(o, "name"));
                desc.add("金额：￥" + money(o, "fee"));
                desc.add("卖家：" + field(o, "seller"));
                if (o.has("buyer")) desc.add("买家：" + field(o, "buyer"));
                if (o.has("info")) desc.addAll(o.getAsJsonArray("info"));
                d.add("orderDesc", desc);
                d.addProperty("isFetch", o.has("fetched"));
                d.addProperty("isConfirmOrder", o.has("confirmed"));
                return ok(d);
            case "payOrder":
                u = me(p);
                o = order(p);
                if (!field(o, "buyer").equals(field(u, "account"))) throw new Fail(6030);
                if (!field(o, "state").equals("未支付")) throw new Fail(6032);
                if (field(u, "payPassword").isEmpty() || !field(u, "payPassword").equals(param(p, "password"))) throw new Fail(6011);
                double fee = o.get("fee").getAsDouble();
                if (u.get("balance").getAsDouble() < fee - 0.001) throw new Fail(6022);
                fund(u, "购买", "订单支付", -fee, "TA" + field(o, "orderID"), "购买 " + field(o, "name"));
                o.addProperty("state", "待发货");
                message(field(o, "seller"), "您的订单TA" + field(o, "orderID") + "已付款，请发货");
                return operation("支付成功");
            case "fetchAccountInfo":
                u = me(p);
                o = party(u, order(p), "buyer", "seller");
                payPassword(u, p);
                o.addProperty("fetched", true);
                return operation("账号信息已获取");
            case "submitOrder":
                o = seller(me(p), order(p));
                o.addProperty("state", "发货完成");
                message(field(o, "buyer"), "您的订单TA" + field(o, "orderID") + "已发货");
                return operation("已确认发货");
            case "submitAccountInfo":
                o = seller(me(p), order(p));
                need(p, "account", "password");
                JsonArray info = new JsonArray();
                info.add(":账号:" + param(p, "account"));
                info.add(":密码:" + param(p, "password"));
                if (!param(p, "role").isEmpty()) info.add(":角色:" + param(p, "role"));
                o.add("info", info);
                o.addProperty("state", "发货完成");
                message(field(o, "buyer"), "您的订单TA" + field(o, "orderID") + "已提交账号信息");
                return operation("账号信息已提交");
            case "confirmReceiveOrder":
                u = me(p);
                o = party(u, order(p), "buyer");
                payPassword(u, p);
                if (!field(o, "state").equals("发货完成") || o.has("confirmed")) throw new Fail(6032);
                o.addProperty("state", "交易成功");
                o.addProperty("confirmed", true);
                fund(user(field(o, "seller")), "出售", "订单收入", o.get("fee").getAsDouble(), "TA" + field(o, "orderID"), "出售 " + field(o, "name"));
                message(field(o, "seller"), "您的订单TA" + field(o, "orderID") + "已确认收货，货款已到账");
                return operation("已确认收货");
            case "getFundsList":
                u = me(p);
                TreeMap<String, List<JsonObject>> days = new TreeMap<>(Comparator.reverseOrder());
                for (JsonObject f : mine(funds, u)) days.computeIfAbsent(field(f, "tradeDate").substring(0, 10), k -> new ArrayList<>()).add(f);
                List<String> dayList = new ArrayList<>(days.keySet());
                int size = Math.max(1, num(p, "pageSize", PAGE));
                int from = (num(p, "pageIndex", 1) - 1) * size;
                if (from < 0 || from >= dayList.size()) throw new Fail(from == 0 ? 6043 : 6044);
                JsonArray groups = new JsonArray();
                for (String day : dayList.subList(from, Math.min(dayList.size(), from + size))) {
                    JsonArray records = new JsonArray();
                    double in = 0, outgo = 0;
                    days.get(day).sort(Comparator.comparing((JsonObject f) -> field(f, "tradeDate")).reversed());
                    for (JsonObject f : days.get(day)) {
                        double m = f.get("tradeMoney").getAsDouble();
                        if (m > 0) in += m;
                        else outgo -= m;
                        JsonObject c = f.deepCopy();
                        c.remove("user");
                        records.add(c);
                    }
                    JsonObject g = obj("assembledDate", day);
                    g.addProperty("totalOfIncome", round(in));
                    g.addProperty("totalOfExpenditure", round(outgo));
                    g.add("orders", records);
                    groups.add(g);
                }
                return ok(wrap("funds", groups));
            case "getUserMessageList":
                u = me(p);
                JsonArray msgs = new JsonArray();
                List<JsonObject> my = mine(messages, u);
                my.sort(Comparator.comparing((JsonObject m) -> field(m, "createTime")).reversed());
                for (JsonObject m : my) {
                    msgs.add(obj("title", field(m, "title"), "createTime", field(m, "createTime")));
                    msgs.get(msgs.size() - 1).getAsJsonObject().add("msgId", m.get("msgId"));
                    m.addProperty("read", true);
                }
                if (msgs.isEmpty()) throw new Fail(6045);
                return ok(wrap("userMessages", msgs));
            case "checkUpgrade":
                JsonObject version = data.getAsJsonObject("version");
                if (num(p, "verCode", 0) >= version.get("verCode").getAsInt()) throw new Fail(6051);
                o = obj("url", BASE + "/app/TradeAssistor.apk", "verName", field(version, "verName"));
                o.add("verCode", version.get("verCode"));
                return ok(o);
            default: // getImgCaptcha, loginWithCaptcha: no image captcha here
                throw new Fail(6012);
        }
    }

    static String field(JsonElement o, String k) {
        JsonElement e = o == null ? null : o.getAsJsonObject().get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String param(Map<String, String> p, String k) {
        return p.getOrDefault(k, "");
    }

    static int num(Map<String, String> p, String k, int dflt) {
        try {
            return Integer.parseInt(param(p, k));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static boolean match(Map<String, String> p, String k, String value) {
        return param(p, k).isEmpty() || param(p, k).equals(value);
    }

    static void need(Map<String, String> p, String... keys) {
        for (String k : keys) if (param(p, k).isEmpty()) throw new Fail(6000);
    }

    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    static JsonObject wrap(String k, JsonElement v) {
        JsonObject o = new JsonObject();
        o.add(k, v);
        return o;
    }

    static JsonObject ok(JsonObject result) {
        JsonObject o = new JsonObject();
        o.addProperty("opcode", 0);
        o.add("result", result);
        return o;
    }

    static JsonObject operation(String text) {
        return ok(obj("operation", text, "opcode", "0"));
    }

    static String img(String name) {
        return BASE + "/img/" + name + ".png";
    }

    static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    static String money(JsonObject o, String k) {
        return String.format(Locale.ROOT, "%.2f", o.get(k).getAsDouble());
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static JsonObject find(JsonArray a, String k, String value) {
        for (JsonElement e : a) if (field(e, k).equals(value)) return e.getAsJsonObject();
        return null;
    }

    static JsonObject user(String accountOrPhone) {
        for (JsonElement e : users)
            if (!accountOrPhone.isEmpty() && (field(e, "account").equals(accountOrPhone) || field(e, "phone").equals(accountOrPhone)))
                return e.getAsJsonObject();
        return null;
    }

    static JsonObject me(Map<String, String> p) {
        JsonObject u = user(sessions.getOrDefault(param(p, "session"), ""));
        if (u == null) throw new Fail(6033);
        return u;
    }

    static JsonObject login(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, field(u, "account"));
        return obj("session", token, "userId", field(u, "userId"), "userAccount", field(u, "account"));
    }

    static void checkSms(Map<String, String> p, String mobileKey, String codeKey) {
        String[] c = sms.get(param(p, mobileKey));
        if (c == null || !c[0].equals(param(p, codeKey))) throw new Fail(6004);
    }

    static JsonObject rebind(JsonObject u, String mobile) {
        JsonObject other = user(mobile);
        if (other != null && other != u) throw new Fail(6046);
        u.addProperty("phone", mobile);
        return operation("手机号绑定成功");
    }

    static void payPassword(JsonObject u, Map<String, String> p) {
        if (field(u, "payPassword").isEmpty() || !field(u, "payPassword").equals(param(p, "payPassword"))) throw new Fail(6011);
    }

    static List<JsonObject> mine(JsonArray a, JsonObject u) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) if (field(e, "user").equals(field(u, "account"))) l.add(e.getAsJsonObject());
        return l;
    }

    static <T> List<T> page(List<T> all, Map<String, String> p, int emptyCode, int endCode) {
        int from = (num(p, "pageIndex", 1) - 1) * PAGE;
        if (from < 0 || from >= all.size()) throw new Fail(from == 0 ? emptyCode : endCode);
        return all.subList(from, Math.min(all.size(), from + PAGE));
    }

    static JsonObject order(Map<String, String> p) {
        JsonObject o = find(orders, "orderID", param(p, "orderID"));
        if (o == null) throw new Fail(6030);
        return o;
    }

    static JsonObject party(JsonObject u, JsonObject o, String... roles) {
        for (String r : roles) if (field(o, r).equals(field(u, "account"))) return o;
        throw new Fail(6030);
    }

    static JsonObject seller(JsonObject u, JsonObject o) {
        party(u, o, "seller");
        if (!field(o, "state").equals("待发货")) throw new Fail(6032);
        return o;
    }

    static void fund(JsonObject u, String big, String small, double amount, String relation, String desc) {
        double after = round(u.get("balance").getAsDouble() + amount);
        u.addProperty("balance", after);
        JsonObject f = obj("user", field(u, "account"), "tradeDate", now(), "tradeBigTypeName", big, "tradeSmallTypeName", small,
                "relationOrderNo", relation, "tradeDesc", desc);
        f.addProperty("tradeMoney", amount);
        f.addProperty("moneyAfterTrade", after);
        funds.add(f);
    }

    static void message(String account, String title) {
        JsonObject m = obj("user", account, "title", title, "createTime", now());
        m.addProperty("msgId", messages.size() + 1);
        messages.add(m);
    }

    // An unpaid top-up order; paying it is the payment service's business, outside this app
    static String topup(JsonObject u, double amount, String way) {
        String no = "CZ" + (100001 + topups.size());
        JsonObject t = obj("orderNo", no, "user", field(u, "account"), "way", way, "state", "未支付", "time", now());
        t.addProperty("money", amount);
        topups.add(t);
        return no;
    }

    static JsonObject good(JsonObject g) {
        JsonObject t = types.get(field(g, "goodType"));
        return obj("goodID", field(g, "goodID"), "goodName", field(g, "goodName"), "gameServer", serverNames.get(field(g, "server")),
                "clientType", field(data.getAsJsonObject("clients"), field(g, "client")), "goodType", field(g, "goodType"), "price", field(g, "price"),
                "goodsBigName", field(data.getAsJsonObject("categories"), field(t, "category")), "goodssmallName", field(t, "name"), "logoURL", img(field(g, "logo")));
    }

    static JsonArray goodTypes(JsonObject game, String client) {
        JsonArray a = new JsonArray();
        for (JsonElement t : game.getAsJsonArray("goodTypes"))
            if (client.isEmpty() || t.getAsJsonObject().getAsJsonArray("clients").contains(new JsonPrimitive(client)))
                a.add(obj("goodTypeID", field(t, "id"), "goodTypeName", field(t, "name")));
        return a;
    }

    static JsonArray clients(JsonObject game, String goodType, String idKey, String nameKey) {
        Set<String> ids = new TreeSet<>();
        for (JsonElement t : game.getAsJsonArray("goodTypes"))
            if (goodType.isEmpty() || field(t, "id").equals(goodType))
                for (JsonElement c : t.getAsJsonObject().getAsJsonArray("clients")) ids.add(c.getAsString());
        JsonArray a = new JsonArray();
        for (String id : ids) a.add(obj(idKey, id, nameKey, field(data.getAsJsonObject("clients"), id)));
        return a;
    }

    // A 16x16 PNG of one colour taken from the path, so that different pictures look different
    static byte[] png(int seed) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        for (int y = 0; y < 16; y++) {
            raw.write(0);
            for (int x = 0; x < 16; x++) {
                raw.write(seed >> 16 | 0x40);
                raw.write(seed >> 8 | 0x40);
                raw.write(seed | 0x40);
            }
        }
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(d, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream def = new DeflaterOutputStream(z)) {
            def.write(raw.toByteArray());
        }
        chunk(d, "IDAT", z.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(DataOutputStream d, String type, byte[] b) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes());
        crc.update(b);
        d.writeInt(b.length);
        d.writeBytes(type);
        d.write(b);
        d.writeInt((int) crc.getValue());
    }
}

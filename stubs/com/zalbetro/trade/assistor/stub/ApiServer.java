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
            u.addProperty("password", hash(s(u, "password")));
            if (u.has("payPassword")) u.addProperty("payPassword", hash(s(u, "payPassword")));
        }
        orders = data.getAsJsonArray("orders");
        funds = data.getAsJsonArray("funds");
        messages = data.getAsJsonArray("messages");
        for (JsonElement g : data.getAsJsonArray("games")) {
            for (JsonElement t : g.getAsJsonObject().getAsJsonArray("goodTypes")) types.put(s(t, "id"), t.getAsJsonObject());
            for (JsonElement v : g.getAsJsonObject().getAsJsonArray("servers")) serverNames.put(s(v, "id"), s(v, "name"));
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
                u = user(v(p, "userAccount"));
                if (u == null) throw new Fail(6003);
                if (!s(u, "password").equals(v(p, "pwd"))) throw new Fail(6005);
                return ok(login(u));
            case "register":
                need(p, "mobile", "pwd", "smsCaptcha");
                if (user(v(p, "mobile")) != null) throw new Fail(6052);
                checkSms(p, "mobile", "smsCaptcha");
                u = obj("userId", String.valueOf(10001 + users.size()), "account", v(p, "mobile"), "password", v(p, "pwd"), "payPassword", "", "phone", v(p, "mobile"));
                u.addProperty("balance", 0.0);
                users.add(u);
                return ok(login(u));
            case "getSmsCaptcha":
                String mobile = v(p, "mobile");
                if (!mobile.matches("1\\d{10}")) throw new Fail(6037);
                if (v(p, "sentType").equals("9901") && user(mobile) != null) throw new Fail(6052);
                if (v(p, "sentType").equals("9902") && user(mobile) == null) throw new Fail(6003);
                String code = String.format("%06d", random.nextInt(1000000));
                sms.put(mobile, new String[]{code, v(p, "sentType")});
                System.out.println("SMS code for " + mobile + ": " + code);
                return op("验证码已发送至" + mobile);
            case "verifyPhoneNumber":
                checkSms(p, "mobile", "smsCaptcha");
                if (!sms.get(v(p, "mobile"))[1].equals(v(p, "sentType"))) throw new Fail(6004);
                return op("手机号验证成功");
            case "updatePasswordBySms":
                u = user(v(p, "mobile"));
                if (u == null) throw new Fail(6003);
                checkSms(p, "mobile", "smsCaptcha");
                need(p, "password");
                u.addProperty(v(p, "type").equals("2") ? "payPassword" : "password", v(p, "password"));
                return op("密码已重置");
            case "getUserInfo":
                u = me(p);
                o = obj("userId", s(u, "userId"), "userAccount", s(u, "account"), "userBalance", money(u, "balance"), "bindPhone", s(u, "phone"));
                o.addProperty("payPassword", !s(u, "payPassword").isEmpty());
                o.addProperty("unreadMessages", mine(messages, u).stream().filter(m -> !m.has("read")).count());
                return ok(o);
            case "setPayPassword":
                u = me(p);
                need(p, "payPassword");
                u.addProperty("payPassword", v(p, "payPassword"));
                return op("支付密码设置成功");
            case "updateUserPassword":
                u = me(p);
                String key = v(p, "type").equals("2") ? "payPassword" : "password";
                if (!s(u, key).equals(v(p, "oldPassword"))) throw new Fail(6055);
                need(p, "newPassword");
                u.addProperty(key, v(p, "newPassword"));
                return op("密码修改成功");
            case "bindMobilePhone":
                u = me(p);
                checkSms(p, "mobile", "smsCaptcha");
                return rebind(u, v(p, "mobile"));
            case "updateMobilePhone":
                u = me(p);
                if (!s(u, "phone").equals(v(p, "oldMobile"))) throw new Fail(6054);
                checkSms(p, "oldMobile", "oldSmsCaptcha");
                checkSms(p, "newMobile", "newSmsCaptcha");
                return rebind(u, v(p, "newMobile"));
            case "getAllGameList":
                JsonArray games = new JsonArray();
                for (JsonElement g : data.getAsJsonArray("games"))
                    games.add(obj("gameID", s(g, "gameID"), "gameName", s(g, "gameName"), "initial", s(g, "initial"), "logoURL", img(s(g, "logo"))));
                return ok(wrap("games", games));
            case "getHomeInfo":
                JsonArray pics = new JsonArray(), accounts = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("homePics")) pics.add(obj("picImgURL", img(s(e, "img")), "picContentURL", s(e, "url")));
                for (JsonElement e : data.getAsJsonArray("goods"))
                    if (s(types.get(s(e, "goodType")), "category").equals("30")) {
                        JsonObject g = good(e.getAsJsonObject());
                        accounts.add(obj("goodID", s(g, "goodID"), "goodName", s(g, "goodName"), "gameServer", s(g, "gameServer"),
                                "clientType", s(g, "clientType"), "price", "￥" + s(g, "price"), "logoURL", s(g, "logoURL")));
                    }
                o = wrap("pics", pics);
                o.add("accounts", accounts);
                return ok(o);
            case "getSellCategory":
                JsonArray cats = new JsonArray();
                for (JsonElement g : data.getAsJsonArray("games")) {
                    o = obj("gameID", s(g, "gameID"), "gameName", s(g, "gameName"));
                    o.add("clientTypes", clients(g.getAsJsonObject(), "", "clientTypeID", "clientTypeName"));
                    o.add("goodTypes", goodTypes(g.getAsJsonObject(), ""));
                    cats.add(o);
                }
                return ok(wrap("categories", cats));
            case "getGoodCategory":
                JsonObject game = find(data.getAsJsonArray("games"), "gameID", v(p, "gameId"));
                if (game == null) throw new Fail(6010);
                o = new JsonObject();
                o.add("goodTypes", goodTypes(game, v(p, "clientType")));
                o.add("goodClients", clients(game, v(p, "goodType"), "goodClientID", "goodClientName"));
                JsonArray prices = new JsonArray(), servers = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("prices")) prices.add(obj("goodPriceID", s(e, "id"), "goodPriceName", s(e, "name")));
                for (JsonElement e : game.getAsJsonArray("servers"))
                    if (v(p, "clientType").isEmpty() || v(p, "clientType").equals(s(e, "client")))
                        servers.add(obj("gameServerID", s(e, "id"), "gameServerName", s(e, "name")));
                o.add("goodPrices", prices);
                o.add("gameServers", servers);
                return ok(o);
            case "getGoodsList":
                List<JsonObject> goods = new ArrayList<>();
                JsonObject range = find(data.getAsJsonArray("prices"), "id", v(p, "goodPrice"));
                for (JsonElement e : data.getAsJsonArray("goods")) {
                    JsonObject g = e.getAsJsonObject();
                    double price = g.get("price").getAsDouble();
                    if (match(p, "gameId", s(g, "gameID")) && match(p, "category", s(types.get(s(g, "goodType")), "category"))
                            && match(p, "goodType", s(g, "goodType")) && match(p, "clientType", s(g, "client"))
                            && match(p, "gameServer", s(g, "server")) && (range == null
                            || price >= range.get("min").getAsDouble() && price < range.get("max").getAsDouble()))
                        goods.add(g);
                }
                Comparator<JsonObject> by = v(p, "sortType").equals("2")
                        ? Comparator.comparingDouble(g -> g.get("price").getAsDouble()) : Comparator.comparing(g -> s(g, "time"));
                goods.sort(v(p, "sortOrder").equals("1") ? by.reversed() : by);
                JsonArray list = new JsonArray();
                for (JsonObject g : page(goods, p, 6039, 6040)) list.add(good(g));
                return ok(wrap("goods", list));
            case "getCardDetailList":
                JsonArray cards = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("cards"))
                    if (s(e, "cardTypeId").equals(v(p, "cardTypeId"))) {
                        JsonObject c = e.getAsJsonObject().deepCopy();
                        c.remove("cardTypeId");
                        cards.add(c);
                    }
                if (cards.isEmpty()) throw new Fail(6010);
                return ok(wrap("cardDetails", cards));
            case "chargeByCard":
                u = me(p);
                JsonObject card = find(data.getAsJsonArray("cards"), "cardDetailId", v(p, "cardId"));
                need(p, "cardNo", "cardPassword");
                if (card == null || !s(card, "cardTypeId").equals(v(p, "cardTypeId"))) throw new Fail(6010);
                o = op("充值卡已提交，等待卡商确认");
                o.getAsJsonObject("result").addProperty("czOrderNo", topup(u, card.get("effectMoney").getAsDouble(), "充值卡 " + v(p, "cardNo")));
                return o;
            case "rechargeOfZfb":
            case "rechargeOfBaofoo":
                u = me(p);
                double amount;
                try {
                    amount = Double.parseDouble(v(p, "money"));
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
                int flag = Integer.parseInt(v(p, "orderFlag").isEmpty() ? "0" : v(p, "orderFlag"));
                List<JsonObject> mineOrders = new ArrayList<>();
                for (JsonElement e : orders) {
                    JsonObject r = e.getAsJsonObject();
                    int state = STATES.indexOf(s(r, "state"));
                    if (s(r, role).equals(s(u, "account")) && (flag == 0 ? state >= 1 && state <= 6 : flag == 13 ? state >= 7 : state == flag))
                        mineOrders.add(r);
                }
                mineOrders.sort(Comparator.comparing((JsonObject r) -> s(r, "time")).reversed());
                JsonArray rows = new JsonArray();
                for (JsonObject r : page(mineOrders, p, 6041, 6042))
                    rows.add(obj("orderID", s(r, "orderID"), "orderName", s(r, "name"), "orderNum", "TA" + s(r, "orderID"),
                            "orderState", s(r, "state"), "orderSumFee", "￥" + money(r, "fee"), "logoURL", img(s(r, "logo"))));
                return ok(wrap("orders", rows));
            case "getOrderDetail":
                o = order(p);
                JsonObject d = obj("orderID", s(o, "orderID"), "orderNo", "TA" + s(o, "orderID"), "orderCreateDate", s(o, "time"),
                        "orderState", s(o, "state"), "goodBigType", s(o, "type"));
                JsonArray desc = new JsonArray();
                desc.add("商品：" + s(o, "name"));
                desc.add("金额：￥" + money(o, "fee"));
                desc.add("卖家：" + s(o, "seller"));
                if (o.has("buyer")) desc.add("买家：" + s(o, "buyer"));
                if (o.has("info")) desc.addAll(o.getAsJsonArray("info"));
                d.add("orderDesc", desc);
                d.addProperty("isFetch", o.has("fetched"));
                d.addProperty("isConfirmOrder", o.has("confirmed"));
                return ok(d);
            case "payOrder":
                u = me(p);
                o = order(p);
                if (!s(o, "buyer").equals(s(u, "account"))) throw new Fail(6030);
                if (!s(o, "state").equals("未支付")) throw new Fail(6032);
                if (s(u, "payPassword").isEmpty() || !s(u, "payPassword").equals(v(p, "password"))) throw new Fail(6011);
                double fee = o.get("fee").getAsDouble();
                if (u.get("balance").getAsDouble() < fee - 0.001) throw new Fail(6022);
                fund(u, "购买", "订单支付", -fee, "TA" + s(o, "orderID"), "购买 " + s(o, "name"));
                o.addProperty("state", "待发货");
                message(s(o, "seller"), "您的订单TA" + s(o, "orderID") + "已付款，请发货");
                return op("支付成功");
            case "fetchAccountInfo":
                u = me(p);
                o = party(u, order(p), "buyer", "seller");
                payPassword(u, p);
                o.addProperty("fetched", true);
                return op("账号信息已获取");
            case "submitOrder":
                o = seller(me(p), order(p));
                o.addProperty("state", "发货完成");
                message(s(o, "buyer"), "您的订单TA" + s(o, "orderID") + "已发货");
                return op("已确认发货");
            case "submitAccountInfo":
                o = seller(me(p), order(p));
                need(p, "account", "password");
                JsonArray info = new JsonArray();
                info.add(":账号:" + v(p, "account"));
                info.add(":密码:" + v(p, "password"));
                if (!v(p, "role").isEmpty()) info.add(":角色:" + v(p, "role"));
                o.add("info", info);
                o.addProperty("state", "发货完成");
                message(s(o, "buyer"), "您的订单TA" + s(o, "orderID") + "已提交账号信息");
                return op("账号信息已提交");
            case "confirmReceiveOrder":
                u = me(p);
                o = party(u, order(p), "buyer");
                payPassword(u, p);
                if (!s(o, "state").equals("发货完成") || o.has("confirmed")) throw new Fail(6032);
                o.addProperty("state", "交易成功");
                o.addProperty("confirmed", true);
                fund(user(s(o, "seller")), "出售", "订单收入", o.get("fee").getAsDouble(), "TA" + s(o, "orderID"), "出售 " + s(o, "name"));
                message(s(o, "seller"), "您的订单TA" + s(o, "orderID") + "已确认收货，货款已到账");
                return op("已确认收货");
            case "getFundsList":
                u = me(p);
                TreeMap<String, List<JsonObject>> days = new TreeMap<>(Comparator.reverseOrder());
                for (JsonObject f : mine(funds, u)) days.computeIfAbsent(s(f, "tradeDate").substring(0, 10), k -> new ArrayList<>()).add(f);
                List<String> dayList = new ArrayList<>(days.keySet());
                int size = Math.max(1, num(p, "pageSize", PAGE));
                int from = (num(p, "pageIndex", 1) - 1) * size;
                if (from < 0 || from >= dayList.size()) throw new Fail(from == 0 ? 6043 : 6044);
                JsonArray groups = new JsonArray();
                for (String day : dayList.subList(from, Math.min(dayList.size(), from + size))) {
                    JsonArray records = new JsonArray();
                    double in = 0, outgo = 0;
                    days.get(day).sort(Comparator.comparing((JsonObject f) -> s(f, "tradeDate")).reversed());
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
                my.sort(Comparator.comparing((JsonObject m) -> s(m, "createTime")).reversed());
                for (JsonObject m : my) {
                    msgs.add(obj("title", s(m, "title"), "createTime", s(m, "createTime")));
                    msgs.get(msgs.size() - 1).getAsJsonObject().add("msgId", m.get("msgId"));
                    m.addProperty("read", true);
                }
                if (msgs.isEmpty()) throw new Fail(6045);
                return ok(wrap("userMessages", msgs));
            case "checkUpgrade":
                JsonObject version = data.getAsJsonObject("version");
                if (num(p, "verCode", 0) >= version.get("verCode").getAsInt()) throw new Fail(6051);
                o = obj("url", BASE + "/app/TradeAssistor.apk", "verName", s(version, "verName"));
                o.add("verCode", version.get("verCode"));
                return ok(o);
            default: // getImgCaptcha, loginWithCaptcha: no image captcha here
                throw new Fail(6012);
        }
    }

    static String s(JsonElement o, String k) {
        JsonElement e = o == null ? null : o.getAsJsonObject().get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String v(Map<String, String> p, String k) {
        return p.getOrDefault(k, "");
    }

    static int num(Map<String, String> p, String k, int dflt) {
        try {
            return Integer.parseInt(v(p, k));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static boolean match(Map<String, String> p, String k, String value) {
        return v(p, k).isEmpty() || v(p, k).equals(value);
    }

    static void need(Map<String, String> p, String... keys) {
        for (String k : keys) if (v(p, k).isEmpty()) throw new Fail(6000);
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

    static JsonObject op(String text) {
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
        for (JsonElement e : a) if (s(e, k).equals(value)) return e.getAsJsonObject();
        return null;
    }

    static JsonObject user(String accountOrPhone) {
        for (JsonElement e : users)
            if (!accountOrPhone.isEmpty() && (s(e, "account").equals(accountOrPhone) || s(e, "phone").equals(accountOrPhone)))
                return e.getAsJsonObject();
        return null;
    }

    static JsonObject me(Map<String, String> p) {
        JsonObject u = user(sessions.getOrDefault(v(p, "session"), ""));
        if (u == null) throw new Fail(6033);
        return u;
    }

    static JsonObject login(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, s(u, "account"));
        return obj("session", token, "userId", s(u, "userId"), "userAccount", s(u, "account"));
    }

    static void checkSms(Map<String, String> p, String mobileKey, String codeKey) {
        String[] c = sms.get(v(p, mobileKey));
        if (c == null || !c[0].equals(v(p, codeKey))) throw new Fail(6004);
    }

    static JsonObject rebind(JsonObject u, String mobile) {
        JsonObject other = user(mobile);
        if (other != null && other != u) throw new Fail(6046);
        u.addProperty("phone", mobile);
        return op("手机号绑定成功");
    }

    static void payPassword(JsonObject u, Map<String, String> p) {
        if (s(u, "payPassword").isEmpty() || !s(u, "payPassword").equals(v(p, "payPassword"))) throw new Fail(6011);
    }

    static List<JsonObject> mine(JsonArray a, JsonObject u) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) if (s(e, "user").equals(s(u, "account"))) l.add(e.getAsJsonObject());
        return l;
    }

    static <T> List<T> page(List<T> all, Map<String, String> p, int emptyCode, int endCode) {
        int from = (num(p, "pageIndex", 1) - 1) * PAGE;
        if (from < 0 || from >= all.size()) throw new Fail(from == 0 ? emptyCode : endCode);
        return all.subList(from, Math.min(all.size(), from + PAGE));
    }

    static JsonObject order(Map<String, String> p) {
        JsonObject o = find(orders, "orderID", v(p, "orderID"));
        if (o == null) throw new Fail(6030);
        return o;
    }

    static JsonObject party(JsonObject u, JsonObject o, String... roles) {
        for (String r : roles) if (s(o, r).equals(s(u, "account"))) return o;
        throw new Fail(6030);
    }

    static JsonObject seller(JsonObject u, JsonObject o) {
        party(u, o, "seller");
        if (!s(o, "state").equals("待发货")) throw new Fail(6032);
        return o;
    }

    static void fund(JsonObject u, String big, String small, double amount, String relation, String desc) {
        double after = round(u.get("balance").getAsDouble() + amount);
        u.addProperty("balance", after);
        JsonObject f = obj("user", s(u, "account"), "tradeDate", now(), "tradeBigTypeName", big, "tradeSmallTypeName", small,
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
        JsonObject t = obj("orderNo", no, "user", s(u, "account"), "way", way, "state", "未支付", "time", now());
        t.addProperty("money", amount);
        topups.add(t);
        return no;
    }

    static JsonObject good(JsonObject g) {
        JsonObject t = types.get(s(g, "goodType"));
        return obj("goodID", s(g, "goodID"), "goodName", s(g, "goodName"), "gameServer", serverNames.get(s(g, "server")),
                "clientType", s(data.getAsJsonObject("clients"), s(g, "client")), "goodType", s(g, "goodType"), "price", s(g, "price"),
                "goodsBigName", s(data.getAsJsonObject("categories"), s(t, "category")), "goodssmallName", s(t, "name"), "logoURL", img(s(g, "logo")));
    }

    static JsonArray goodTypes(JsonObject game, String client) {
        JsonArray a = new JsonArray();
        for (JsonElement t : game.getAsJsonArray("goodTypes"))
            if (client.isEmpty() || t.getAsJsonObject().getAsJsonArray("clients").contains(new JsonPrimitive(client)))
                a.add(obj("goodTypeID", s(t, "id"), "goodTypeName", s(t, "name")));
        return a;
    }

    static JsonArray clients(JsonObject game, String goodType, String idKey, String nameKey) {
        Set<String> ids = new TreeSet<>();
        for (JsonElement t : game.getAsJsonArray("goodTypes"))
            if (goodType.isEmpty() || s(t, "id").equals(goodType))
                for (JsonElement c : t.getAsJsonObject().getAsJsonArray("clients")) ids.add(c.getAsString());
        JsonArray a = new JsonArray();
        for (String id : ids) a.add(obj(idKey, id, nameKey, s(data.getAsJsonObject("clients"), id)));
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

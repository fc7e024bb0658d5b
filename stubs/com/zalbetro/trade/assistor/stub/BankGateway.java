// Stands in for the Baofoo bank gateway http://gw.baofoo.com/payupwap (stubs/hosts maps the host here): creates trades, never marks anything paid.
package com.zalbetro.trade.assistor.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class BankGateway {
    /** Merchant id → MD5 key, the merchant account PayOrderTask is configured with. */
    static final Map<String, String> KEYS = Map.of("YOUR_MEMBER_ID", "YOUR_MD5_KEY");
    static final Map<String, String> trades = new HashMap<>();
    static HttpServer server;

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Bank gateway stand-in listening at http://gw.baofoo.com/payupwap");
    }

    public static synchronized void start() throws IOException {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        } catch (BindException e) {
            return; // already served in this JVM (another class loader) or by a running stand-in
        }
        server.createContext("/payupwap", BankGateway::handle);
        server.start();
    }

    static synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = ApiServer.form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String key = KEYS.get(p.get("MemberID")), reply;
        int status = 400;
        if (key == null) reply = "respCode=0001; respMsg=unknown merchant";
        else if (!sign(p, key).equals(p.get("Signature"))) reply = "respCode=0002; respMsg=bad signature";
        else if (!p.getOrDefault("OrderMoney", "").matches("[1-9][0-9]*")) reply = "respCode=0003; respMsg=bad amount";
        else {
            // one trade per merchant order: a repeated request gets the same trade number
            String tn = trades.computeIfAbsent(p.get("MemberID") + "|" + p.get("TransId"), k -> String.format("TN%08d", trades.size() + 1));
            reply = "tradeNo=" + tn + "; respCode=0000";
            status = 200;
        }
        byte[] body = (reply + "\n").getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static String sign(Map<String, String> p, String key) {
        String s = String.join("|", p.get("MemberID"), p.get("PayID"), p.get("TradeDate"), p.get("TransId"), p.get("OrderMoney"),
                p.get("PageUrl"), p.get("ReturnUrl"), p.get("noticeType"), key);
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

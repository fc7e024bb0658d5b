// Stands in for the vendor's customer-service chat server: the chat socket and the SDK's HTTP API.
package com.weldazo.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.weldazo.app.config.AppConfig;
import com.weldazo.download.core.DesCipher;
import com.weldazo.sdk.base.net.CryptoKeys;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Socket frames as the SDK writes them (int length first). Agents 7 and 8 act only through the
 * control calls GET {serverUrl}agent/{say,transfer,change,close,drop,inbox,down,attempts,bound}.
 */
public class ChatStandIn {
    static final long[] AGENTS = {7, 8};
    static final String[] NAMES = {"客服小王", "客服小李"};
    /** The welcome text of each app key (the app's manifest gives QPLUS_CS_APP_KEY). */
    static final Map<String, String> WELCOMES = Map.of("tradeassistor", "您好，我是客服，请问有什么可以帮您？");
    static final Map<String, Conn> online = new ConcurrentHashMap<>();
    static final Map<String, List<Object[]>> stored = new ConcurrentHashMap<>();
    static final Map<String, long[]> sessions = new ConcurrentHashMap<>();
    static final Map<String, List<String>> inbox = new ConcurrentHashMap<>();
    static final Map<String, String> bindings = new ConcurrentHashMap<>();
    static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    static final AtomicLong seq = new AtomicLong(1000);
    static final AtomicInteger attempts = new AtomicInteger();
    static volatile boolean down;
    static int nextAgent;
    private static boolean started;

    public static synchronized void start() throws IOException {
        if (started) {
            return;
        }
        ServerSocket server = null;
        HttpServer http;
        InetAddress local = InetAddress.getByName("127.0.0.1");
        try {
            server = new ServerSocket(AppConfig.port, 50, local);
            http = HttpServer.create(new InetSocketAddress(local, URI.create(AppConfig.serverUrl).getPort()), 0);
        } catch (BindException e) {
            // the ports are taken (e.g. another test run): serve on free ones and point AppConfig there
            if (server != null) {
                server.close();
            }
            server = new ServerSocket(0, 50, local);
            http = HttpServer.create(new InetSocketAddress(local, 0), 0);
            AppConfig.port = server.getLocalPort();
            AppConfig.serverUrl = AppConfig.endpoint = "http://" + AppConfig.host + ":" + http.getAddress().getPort() + "/";
        }
        http.createContext("/", ChatStandIn::http);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        final ServerSocket listening = server;
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket s = listening.accept();
                    attempts.incrementAndGet();
                    if (down) {
                        s.close();
                    } else {
                        new Conn(s).start();
                    }
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        started = true;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("chat stand-in on port " + AppConfig.port + " and " + AppConfig.serverUrl);
        Thread.currentThread().join();
    }

    /** A control call, as an agent (or a test) makes it; returns the reply body. */
    public static String agent(String pathAndQuery) throws IOException {
        try (InputStream in = new URL(AppConfig.serverUrl + "agent/" + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    static long agentOf(String user) {
        long[] s = sessions.get(user);
        return s == null ? AGENTS[0] : s[0];
    }

    static class Conn extends Thread {
        final Socket socket;
        DataOutputStream out;
        String user;

        Conn(Socket socket) {
            this.socket = socket;
            setDaemon(true);
        }

        synchronized void send(int cmd, int num, long id, long id2, long time, byte[] data) {
            try {
                out.writeInt(34 + data.length);
                out.writeShort(cmd);
                out.writeInt(num);
                out.writeLong(id);
                out.writeLong(id2);
                out.writeLong(time);
                out.writeInt(data.length);
                out.write(data);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        public void run() {
            try {
                out = new DataOutputStream(socket.getOutputStream());
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                while (true) {
                    in.readInt();
                    int cmd = in.readShort();
                    int num = in.readInt();
                    long id = in.readLong();
                    byte[] data = new byte[in.readInt()];
                    in.readFully(data);
                    handle(cmd, num, id, data);
                }
            } catch (IOException e) {
                if (user != null) {
                    online.remove(user, this);
                }
                close();
            }
        }

        void handle(int cmd, int num, long id, byte[] data) {
            long[] s = user == null ? null : sessions.get(user);
            if (cmd == 1) {
                user = new String(data, StandardCharsets.UTF_8);
                Conn old = online.put(user, this);
                if (old != null && old != this) {
                    old.close();
                }
                long uid = user.hashCode() & 0xffffffL;
                send(101, 0, uid, 0, 0, utf8("k" + uid));
                List<Object[]> waiting = stored.remove(user);
                for (Object[] m : waiting == null ? new ArrayList<Object[]>() : waiting) {
                    send(109, (Integer) m[0], agentOf(user), 0, (Long) m[2], (byte[]) m[1]);
                }
            } else if (cmd == 2) {
                close();
            } else if (cmd == 3) {
                long agent = AGENTS[nextAgent++ % AGENTS.length];
                long key = seq.incrementAndGet();
                sessions.put(user, new long[]{agent, key});
                send(102, 0, agent, key, 0, new byte[0]);
            } else if (cmd == 4) {
                boolean ok = s != null && s[1] == id;
                if (ok) {
                    sessions.remove(user);
                }
                send(106, ok ? 0 : 1, ok ? s[0] : id, id, 0, new byte[0]);
            } else if (cmd == 5) {
                boolean ok = s != null && s[1] == id;
                if (ok) {
                    String text = num == 2 || num == 3 ? data.length + " bytes" : new String(data, StandardCharsets.UTF_8);
                    inbox.computeIfAbsent(user, k -> new ArrayList<>()).add(num + ":" + text);
                }
                send(107, ok ? 0 : 1, id, 0, 0, new byte[0]);
            }
        }
    }

    static Map<String, String> params(String query) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String kv : (query == null ? "" : query).split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                map.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        return map;
    }

    static String control(String op, Map<String, String> p) {
        String user = p.get("user");
        Conn c = user == null ? null : online.get(user);
        long[] s = user == null ? null : sessions.get(user);
        switch (op) {
            case "say": {
                int type = Integer.parseInt(p.getOrDefault("type", "0"));
                byte[] body = utf8(type == 4 ? p.get("file") : p.get("text"));
                long now = System.currentTimeMillis() / 1000;
                if (c != null) {
                    c.send(108, type, agentOf(user), 0, now, body);
                    return "sent";
                }
                stored.computeIfAbsent(user, k -> new ArrayList<>()).add(new Object[]{type, body, now});
                return "stored";
            }
            case "transfer":
            case "change": {
                if (s == null || c == null) {
                    return "no session";
                }
                s[0] = Long.parseLong(p.get("cs"));
                c.send(op.equals("transfer") ? 103 : 105, 0, s[0], s[1], 0, new byte[0]);
                return "ok";
            }
            case "close":
                if (s == null || c == null) {
                    return "no session";
                }
                sessions.remove(user);
                c.send(104, 0, s[0], s[1], 0, new byte[0]);
                return "ok";
            case "drop":
                if (c != null) {
                    c.close();
                }
                return c == null ? "offline" : "ok";
            case "inbox":
                return String.join("\n", inbox.getOrDefault(user, new ArrayList<>()));
            case "down":
                down = "1".equals(p.get("on"));
                return "ok";
            case "attempts":
                return String.valueOf(attempts.get());
            case "bound":
                return bindings.getOrDefault(p.get("uid"), "");
            default:
                return null;
        }
    }

    static void http(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] body = ex.getRequestBody().readAllBytes();
        int code = 200;
        byte[] reply;
        try {
            if (path.startsWith("agent/")) {
                String r = control(path.substring(6), params(ex.getRequestURI().getRawQuery()));
                code = r == null ? 404 : 200;
                reply = utf8(r == null ? "unknown" : r);
            } else if (path.startsWith("files/") && files.containsKey(path.substring(6))) {
                reply = files.get(path.substring(6));
            } else if (path.equals("UploadPhoto") || path.equals("UploadVoice")) {
                String id = "f" + seq.incrementAndGet() + (path.equals("UploadVoice") ? ".amr" : ".jpg");
                files.put(id, filePart(body, ex.getRequestHeaders().getFirst("Content-Type")));
                reply = utf8(path.equals("UploadVoice") ? "{\"FileID\":\"" + id + "\"}"
                        : "{\"URL\":\"" + AppConfig.serverUrl + "files/" + id + "\"}");
            } else {
                Map<String, String> p = params(new String(DesCipher.decrypt(Arrays.copyOf(CryptoKeys.getKey(), 24), body),
                        StandardCharsets.UTF_8));
                String uid = ex.getRequestHeaders().getFirst("UID");
                switch (path) {
                    case "GetCSInfo": {
                        int i = Arrays.binarySearch(AGENTS, Long.parseLong(p.get("CSID")));
                        code = i < 0 ? 404 : 200;
                        reply = utf8(i < 0 ? "no such agent" : "{\"name\":\"" + NAMES[i] + "\",\"headValue\":\"head" + AGENTS[i] + "\",\"level\":" + (i + 1) + "}");
                        break;
                    }
                    case "GetWelcomeMsg": {
                        String welcome = WELCOMES.get(p.get("AppKey"));
                        code = welcome == null ? 404 : 200;
                        reply = utf8(welcome == null ? "unknown app key" : "{\"welcome\":\"" + welcome + "\"}");
                        break;
                    }
                    case "getBindAccount":
                        reply = utf8("{\"bindaccont\":\"" + bindings.getOrDefault(uid, "") + "\"}");
                        break;
                    case "BindAccount":
                        bindings.put(uid, p.get("pertainID"));
                        reply = utf8("ok");
                        break;
                    case "GetFile":
                        byte[] f = files.get(p.get("FileID"));
                        code = f == null ? 404 : 200;
                        reply = f == null ? utf8("no such file") : f;
                        break;
                    default:
                        code = 404;
                        reply = utf8("unknown");
                }
            }
        } catch (Exception e) {
            code = 400;
            reply = utf8("bad request: " + e);
        }
        ex.sendResponseHeaders(code, reply.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply);
        }
    }

    /** The file in a one-part multipart/form-data body. */
    static byte[] filePart(byte[] body, String contentType) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9);
        String s = new String(body, StandardCharsets.ISO_8859_1);
        int start = s.indexOf("\r\n\r\n") + 4;
        return Arrays.copyOfRange(body, start, s.indexOf("\r\n--" + boundary, start));
    }
}

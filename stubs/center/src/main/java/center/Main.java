// Stands in for the transaction center's servers: the center and CS XMPP bots, the HTTP JSON "IP" API and the document store.
package center;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Main {
    private static JsonObject cfg;
    private static Center center;

    public static void main(String[] args) throws Exception {
        JsonObject seed = JsonParser.parseString(Files.readString(Path.of(args.length > 0 ? args[0] : "stubs/seed.json"))).getAsJsonObject();
        cfg = seed.getAsJsonObject("center");
        center = new Center(seed);
        startIp(cfg.get("ip_port").getAsInt());
        DocStore.start(cfg.get("doc_port").getAsInt(), seed.getAsJsonObject("firestore"));
        Roster.setDefaultSubscriptionMode(Roster.SubscriptionMode.accept_all);
        XMPPTCPConnection bot = login(cfg.get("jid").getAsString(), cfg.get("password").getAsString(), false);
        login(cfg.get("cs_jid").getAsString(), cfg.get("cs_password").getAsString(), true);
        center.notify = (jid, text) -> send(bot, jid, text);
        System.out.println("CENTER READY");
    }

    // ------------------------------------------------------------------ XMPP

    private static XMPPTCPConnection login(String jid, String password, boolean cs) throws InterruptedException {
        while (true) {
            try {
                XMPPTCPConnection con = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                        .setUsernameAndPassword(jid.substring(0, jid.indexOf('@')), password)
                        .setXmppDomain(cfg.get("domain").getAsString())
                        .setHostAddress(InetAddress.getByName(cfg.get("xmpp_host").getAsString()))
                        .setPort(cfg.get("xmpp_port").getAsInt())
                        .setSecurityMode(SecurityMode.disabled)
                        .setResource(cs ? "cs" : "center")
                        .build());
                ChatManager.getInstanceFor(con).addIncomingListener((from, message, chat) -> {
                    String body = message.getBody();
                    if (body == null || body.isBlank()) return;
                    Center.Reseller r = center.byJid(from.toString());
                    String reply;
                    if (r == null) reply = "Akun " + from + " belum terdaftar di server ini. Hubungi CS.";
                    else if (cs) reply = "CS: " + center.komplain(r, body);
                    else reply = center.command(r, body, text -> send(con, from.toString(), text));
                    send(con, from.toString(), reply);
                });
                con.connect().login();
                ReconnectionManager.getInstanceFor(con).enableAutomaticReconnection();
                System.out.println("xmpp: logged in as " + jid);
                return con;
            } catch (Exception e) {
                System.out.println("xmpp: " + jid + " not logged in yet (" + e.getMessage() + "), retrying");
                Thread.sleep(1000);
            }
        }
    }

    private static void send(XMPPTCPConnection con, String jid, String text) {
        try {
            EntityBareJid to = JidCreate.entityBareFrom(jid);
            ChatManager.getInstanceFor(con).chatWith(to).send(text);
        } catch (Exception e) {
            System.out.println("xmpp: cannot send to " + jid + ": " + e);
        }
    }

    // ------------------------------------------------------------------ HTTP "IP" mode

    private static void startIp(int port) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", Main::handleIp);
        server.createContext("/bank", Main::handleBank);
        server.createContext("/files/", Main::handleFile);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** GET /files/{name}: a file of the folder the seed's "files" names (the app's update that release/new points at). */
    private static void handleFile(HttpExchange ex) throws java.io.IOException {
        Path dir = Path.of(cfg.get("files").getAsString()).toAbsolutePath().normalize();
        Path file = dir.resolve(ex.getRequestURI().getPath().substring("/files/".length())).normalize();
        if (!ex.getRequestMethod().equals("GET") || !file.startsWith(dir) || !Files.isRegularFile(file)) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, Files.size(file));
        try (OutputStream os = ex.getResponseBody()) {
            Files.copy(file, os);
        }
    }

    /** SHA-256, Base64 without its last character (Android's DEFAULT flag adds a newline that the app cuts with it). */
    private static String sha(String s) throws Exception {
        String b = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        return b.substring(0, b.length() - 1);
    }

    private static String rev(String s) {
        return new StringBuilder(s).reverse().toString();
    }

    private static void handleIp(HttpExchange ex) throws java.io.IOException {
        int code = 200;
        Map<String, Object> out = new LinkedHashMap<>();
        try {
            JsonObject q = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            String req = get(q, "req"), kode = get(q, "kodereseller").toUpperCase(), time = get(q, "time");
            Center.Reseller r = center.byKode(kode);
            out.put("resp", req);
            String secret = r == null ? "" : rev(r.pin + r.password);
            String msg;
            if (req.equals("topup")) {
                String reff = get(q, "reffid"), produk = get(q, "produk").toUpperCase(), tujuan = get(q, "msisdn");
                String sign = sha("TP256[" + kode + "|" + reff + "|" + produk + "|" + rev(tujuan) + "|" + secret + "|" + time + "]").replace('+', '_').replace('/', '-');
                if (r == null || !sign.equals(get(q, "signature"))) throw new SecurityException();
                msg = center.topup(r, produk, tujuan, get(q, "counter"), reff, get(q, "hpenduser"), text -> report(r, reff, text));
                Matcher m = Pattern.compile(" Trxid:(\\d+).* Harga:([\\d.]+) Saldo:(?:([\\d.]+)[-+][\\d.]+=)?([\\d.]+)").matcher(msg);
                if (m.find()) {
                    out.put("trxid", m.group(1));
                    out.put("harga", m.group(2));
                    out.put("saldo_awal", m.group(3) == null ? m.group(4) : m.group(3));
                    out.put("saldo", m.group(4));
                }
                out.put("msisdn", tujuan);
                out.put("produk", produk);
                out.put("reffid", reff);
                out.put("counter", get(q, "counter"));
                out.put("qty", get(q, "qty"));
            } else if (req.equals("cmd")) {
                String sign = sha("TigaPutri256,[" + kode + "|" + secret + "|" + time + "]").replace('+', 'X').replace('/', 'Z');
                if (r == null || !sign.equals(get(q, "signature"))) throw new SecurityException();
                msg = center.command(r, get(q, "perintah"), text -> report(r, "", text));
            } else {
                throw new IllegalArgumentException("req harus cmd atau topup");
            }
            boolean gagal = msg.startsWith("PIN SALAH") || msg.startsWith("FORMAT SALAH");
            out.put("status_code", gagal ? "400" : "200");
            out.put("status", gagal ? "Gagal" : "Sukses");
            out.put("msg", msg);
        } catch (SecurityException e) {
            code = 401;
            out.put("status_code", "401");
            out.put("status", "Gagal");
            out.put("msg", "Kode reseller atau signature tidak valid");
        } catch (Exception e) {
            code = 400;
            out.put("status_code", "400");
            out.put("status", "Gagal");
            out.put("msg", "Permintaan tidak valid: " + e.getMessage());
        }
        byte[] b = new Gson().toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    /** The center's bank check, from outside the app: POST /bank {"jumlah": n} is a transfer of n that has arrived. */
    private static void handleBank(HttpExchange ex) throws java.io.IOException {
        JsonObject q = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        String msg = center.danaMasuk(q.get("jumlah").getAsLong());
        byte[] b = new Gson().toJson(Map.of("status", msg.startsWith("TAMBAH") ? "Sukses" : "Gagal", "msg", msg)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static String get(JsonObject q, String k) {
        return q.has(k) && !q.get(k).isJsonNull() ? q.get(k).getAsString() : "";
    }

    /** An IP-mode transaction result that comes later goes to myreport2/ip as {KODE: {refid: {mBody, result, receipt, mTimeReceived}}}. */
    private static void report(Center.Reseller r, String reff, String text) {
        Matcher m = Pattern.compile(" Trxid:(\\d+)").matcher(text);
        if (!m.find()) return;
        String key = reff.isEmpty() ? "T" + m.group(1) : reff;
        boolean sukses = text.startsWith("SUKSES");
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("mBody", text);
        entry.put("result", sukses ? "Sukses" : "Gagal");
        entry.put("receipt", 0);
        entry.put("mTimeReceived", new SimpleDateFormat("dd/MM/yy HH:mm:ss").format(new Date()));
        Map<String, Object> doc = new LinkedHashMap<>();
        doc.put(r.kode, Map.of(key, entry));
        doc.put("id", key);
        doc.put("sukses", sukses);
        doc.put("saldo", Center.rp(r.saldo));
        doc.put("jenis", "Trx");
        doc.put("date", new Date());
        DocStore.set("myreport2/ip", doc, true);
    }
}

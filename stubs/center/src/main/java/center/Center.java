// Stands in for the transaction center's engine: resellers, balances, products, bills, transactions, downlines and points, in memory.
package center;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Answers the reseller's commands; every answer is worked out from the request and the state seeded from seed.json. */
final class Center {
    /** Where a reply that comes later (the final status of a transaction) goes. */
    interface Out { void send(String text); }

    static final class Reseller {
        String kode, nama, jid, password, pin, upline, hp, reportUrl = "";
        long saldo, komisi, poin, markup;
    }

    static final class Produk {
        String kode, nama, grup, jenis, op, tagihan, status;
        long harga;
    }

    static final class Trx {
        int id;
        String reseller, kode, nama, tujuan, counter, refid, status, sn = "", ket = "";
        long harga, saldoAwal, saldoAkhir;
        boolean cek;
        LocalDateTime waktu = LocalDateTime.now();
    }

    static final class Mutasi {
        LocalDateTime waktu = LocalDateTime.now();
        String reseller, kode, tujuan, ket;
        long jumlah, saldo;
    }

    private static final String[] EXTRA = {"TARIF", "DAYA", "ST", "VOL", "ALAMAT", "CABANG", "PESERTA", "LT", "TENOR", "JT", "NOPOL", "RANGKA"};
    private static final DateTimeFormatter JAM = DateTimeFormatter.ofPattern("HH:mm:ss");
    private static final DateTimeFormatter TGL = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final DateTimeFormatter SN = DateTimeFormatter.ofPattern("yyMMddHHmmss");

    private final Map<String, Reseller> resellers = new LinkedHashMap<>();
    private final Map<String, Produk> produk = new LinkedHashMap<>();
    private final Map<String, String> grup = new LinkedHashMap<>();
    private final JsonObject tagihan, meter, prefix, paket;
    private final JsonArray hadiah, bank;
    private final Set<String> lunas = new HashSet<>(), nomorGagal = new HashSet<>();
    private final List<Trx> trxs = new ArrayList<>();
    private final List<Mutasi> mutasi = new ArrayList<>();
    private final Map<String, Long> tiket = new LinkedHashMap<>();
    private final String csPrefix, bankAn;
    private final long delay, poinPerTrx, komisiPerTrx, rupiahPerPoin, minTiket;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    /** Sends a chat message to a reseller's JID (balance added or taken by an upline). */
    BiConsumer<String, String> notify = (jid, text) -> {};
    private int lastId, tiketSeq, komplainSeq;

    Center(JsonObject seed) {
        JsonObject c = seed.getAsJsonObject("center");
        for (Map.Entry<String, JsonElement> e : c.getAsJsonObject("reseller").entrySet()) {
            JsonObject o = e.getValue().getAsJsonObject();
            Reseller r = new Reseller();
            r.kode = e.getKey();
            r.nama = str(o, "nama");
            r.jid = str(o, "jid");
            r.password = str(o, "password");
            r.pin = str(o, "pin");
            r.upline = str(o, "upline");
            r.hp = str(o, "hp");
            r.saldo = o.get("saldo").getAsLong();
            r.komisi = o.get("komisi").getAsLong();
            r.poin = o.get("poin").getAsLong();
            r.markup = o.get("markup").getAsLong();
            resellers.put(r.kode, r);
        }
        for (JsonElement e : c.getAsJsonArray("produk")) {
            JsonObject o = e.getAsJsonObject();
            Produk p = new Produk();
            p.kode = str(o, "kode");
            p.nama = str(o, "nama");
            p.grup = str(o, "grup");
            p.jenis = str(o, "jenis");
            p.op = str(o, "op");
            p.tagihan = str(o, "tagihan");
            p.status = o.has("status") ? str(o, "status") : "ok";
            p.harga = o.get("harga").getAsLong();
            produk.put(p.kode, p);
        }
        for (Map.Entry<String, JsonElement> e : c.getAsJsonObject("grup").entrySet()) grup.put(e.getKey(), e.getValue().getAsString());
        for (JsonElement e : c.getAsJsonArray("nomor_gagal")) nomorGagal.add(e.getAsString());
        tagihan = c.getAsJsonObject("tagihan");
        meter = c.getAsJsonObject("meter");
        paket = c.getAsJsonObject("paket");
        hadiah = c.getAsJsonArray("hadiah");
        bank = c.getAsJsonArray("bank");
        bankAn = str(c, "bank_an");
        delay = c.get("delay_ms").getAsLong();
        poinPerTrx = c.get("poin_per_trx").getAsLong();
        komisiPerTrx = c.get("komisi_per_trx").getAsLong();
        rupiahPerPoin = c.get("rupiah_per_poin").getAsLong();
        minTiket = c.get("min_tiket").getAsLong();
        JsonObject fs = seed.getAsJsonObject("firestore");
        prefix = fs.getAsJsonObject("format/prefix");
        csPrefix = str(fs.getAsJsonObject("setup/server2"), "cs").toUpperCase(Locale.ROOT);
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static String rp(long v) {
        return String.format(Locale.GERMANY, "%,d", v);
    }

    private static String jam() {
        return " @" + LocalDateTime.now().format(JAM);
    }

    synchronized Reseller byJid(String jid) {
        for (Reseller r : resellers.values()) if (r.jid.equalsIgnoreCase(jid)) return r;
        return null;
    }

    synchronized Reseller byKode(String kode) {
        return resellers.get(kode.toUpperCase(Locale.ROOT));
    }

    // ------------------------------------------------------------------ commands

    /** One chat command (XMPP body or the IP mode's "perintah"); the answer, sent at once. */
    synchronized String command(Reseller r, String text, Out later) {
        String body = text.trim();
        if (body.toUpperCase(Locale.ROOT).startsWith(csPrefix)) return komplain(r, body.substring(csPrefix.length()));
        String[] p = body.split("\\.", -1);
        String cmd = p[0].trim().toUpperCase(Locale.ROOT);
        String pin = p[p.length - 1].trim();
        switch (cmd) {
            case "SAL": return p.length == 2 ? (pinOk(r, pin) ? saldo(r) : pinSalah(cmd)) : formatSalah();
            case "HARGA": return p.length == 3 ? (pinOk(r, pin) ? harga(p[1].trim().toUpperCase(Locale.ROOT)) : pinSalah(cmd)) : formatSalah();
            case "CEK": return p.length == 4 ? (pinOk(r, pin) ? cekStatus(r, digits(p[1]), tanggal(p[2])) : pinSalah(cmd)) : formatSalah();
            case "LAP": return p.length == 3 ? (pinOk(r, pin) ? laporan(r, tanggal(p[1])) : pinSalah(cmd)) : formatSalah();
            case "MUTASI": return p.length == 3 ? (pinOk(r, pin) ? mutasi(r, tanggal(p[1])) : pinSalah(cmd)) : formatSalah();
            case "TIKET": return p.length == 3 ? (pinOk(r, pin) ? tiket(r, num(p[1]), later) : pinSalah(cmd)) : formatSalah();
            case "TUKAR": return p.length == 2 || p.length == 3 ? (pinOk(r, pin) ? tukarKomisi(r, p.length == 3 ? num(p[1]) : -1) : pinSalah(cmd)) : formatSalah();
            case "LDL": return p.length == 1 || pinOk(r, pin) ? listDownline(r) : pinSalah(cmd);
            case "TRF": return p.length == 4 ? (pinOk(r, pin) ? transfer(r, p[1].trim().toUpperCase(Locale.ROOT), p[2].trim()) : pinSalah(cmd)) : formatSalah();
            case "DAFTAR": return p.length >= 5 ? (pinOk(r, pin) ? daftar(r, p) : pinSalah(cmd)) : formatSalah();
            case "MARKUP": return p.length == 4 ? (pinOk(r, pin) ? markup(r, p[1].trim().toUpperCase(Locale.ROOT), p[2].trim()) : pinSalah(cmd)) : formatSalah();
            case "CEKMARKUP": return p.length == 3 ? (pinOk(r, pin) ? cekMarkup(r, p[1].trim().toUpperCase(Locale.ROOT)) : pinSalah(cmd)) : formatSalah();
            case "GANTIPIN": return p.length == 3 ? gantiPin(r, p[1].trim(), p[2].trim()) : formatSalah();
            case "POIN": return p.length == 2 ? (pinOk(r, pin) ? daftarHadiah(r) : pinSalah(cmd)) : formatSalah();
            case "TUKARPOIN": return p.length == 3 ? (pinOk(r, pin) ? tukarPoin(r, p[1].trim().toUpperCase(Locale.ROOT)) : pinSalah(cmd)) : formatSalah();
            case "POINSALDO": return p.length == 2 ? (pinOk(r, pin) ? poinSaldo(r) : pinSalah(cmd)) : formatSalah();
            case "REPORT": return p.length >= 3 ? (pinOk(r, pin) ? report(r, body.substring(body.indexOf('.') + 1, body.lastIndexOf('.'))) : pinSalah(cmd)) : formatSalah();
            case "GANTIPASS": return p.length >= 2 && !p[1].isEmpty() ? gantiPass(r, body.substring(body.indexOf('.') + 1)) : formatSalah();
            default:
                if (p.length < 3 || digits(p[1]).isEmpty() || !digits(p[1]).equals(p[1].trim())) return formatSalah();
                // KODE*QTY (bulk) gives the quantity in the code; a package product reads KODE.TUJUAN.IDPRODUK[.QTY].PIN
                String counter = "", extra = "", qty = cmd.contains("*") ? cmd.substring(cmd.indexOf('*') + 1) : "";
                if (cmd.contains("*")) cmd = cmd.substring(0, cmd.indexOf('*'));
                boolean pkt = produk.containsKey(cmd) && produk.get(cmd).jenis.equals("paket");
                for (int i = 2; i < p.length - 1; i++) {
                    String m = p[i].trim();
                    if (pkt && i == 3) qty = m;
                    else if (!pkt && counter.isEmpty() && m.matches("\\d{1,3}")) counter = m;
                    else extra = extra.isEmpty() ? m : extra + "." + m;
                }
                return trx(r, cmd, p[1].trim(), counter, "", extra, qty, pin, later);
        }
    }

    private boolean pinOk(Reseller r, String pin) {
        return r.pin.equals(pin);
    }

    private static String pinSalah(String cmd) {
        return "PIN SALAH. Perintah " + cmd + " ditolak, PIN yang dimasukkan salah.";
    }

    private static String formatSalah() {
        return "FORMAT SALAH: perintah tidak dikenal. Contoh cek saldo: SAL.PIN, beli: KODE.TUJUAN.1.PIN";
    }

    private static String digits(String s) {
        return s.replaceAll("\\D", "");
    }

    private static long num(String s) {
        String d = digits(s);
        return d.isEmpty() || d.length() > 12 ? 0 : Long.parseLong(d);
    }

    private static LocalDate tanggal(String s) {
        String d = digits(s);
        try {
            if (d.length() == 8) return LocalDate.parse(d, DateTimeFormatter.ofPattern("ddMMyyyy"));
            if (d.length() == 6) return LocalDate.parse("20" + d.substring(4) + d.substring(2, 4) + d.substring(0, 2), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (RuntimeException ignored) {
        }
        return LocalDate.now();
    }

    private void mutasi(Reseller r, String kode, String tujuan, long jumlah, String ket) {
        Mutasi m = new Mutasi();
        m.reseller = r.kode;
        m.kode = kode;
        m.tujuan = tujuan;
        m.jumlah = jumlah;
        m.saldo = r.saldo;
        m.ket = ket;
        mutasi.add(m);
    }

    // ------------------------------------------------------------------ balance, prices, reports

    private String saldo(Reseller r) {
        int ok = 0, pending = 0, gagal = 0;
        for (Trx t : trxs) {
            if (!t.reseller.equals(r.kode) || !t.waktu.toLocalDate().equals(LocalDate.now())) continue;
            if (t.status.equals("SUKSES")) ok++;
            else if (t.status.equals("PENDING")) pending++;
            else gagal++;
        }
        return "SALDO " + r.kode + " (" + r.nama + "): Rp " + rp(r.saldo) + ", Komisi: " + rp(r.komisi) + ", Poin: " + r.poin
                + ". Trx hari ini: Sukses " + ok + ", Pending " + pending + ", Gagal " + gagal + ". Referral: " + r.kode + jam();
    }

    private String harga(String g) {
        if (!grup.containsKey(g)) return "FORMAT SALAH: kode harga " + g + " tidak dikenal.";
        StringBuilder sb = new StringBuilder("DAFTAR HARGA " + g + " (" + grup.get(g) + "):\n");
        for (Produk p : produk.values()) {
            if (!p.grup.equals(g) || p.jenis.equals("cek") || p.jenis.equals("bayar") || p.jenis.equals("cektoken")) continue;
            String ket = p.status.equals("gangguan") ? "(G) Gangguan" : p.status.equals("kosong") ? "(K) Kosong" : "Ready";
            sb.append(p.kode).append(' ').append(p.nama).append(" = ").append(rp(p.harga)).append(' ').append(ket).append('\n');
        }
        return sb.toString();
    }

    private static String statusCek(String s) {
        return s.equals("SUKSES") ? "Sukses" : s.equals("PENDING") ? "Sedang Diproses" : "Gagal";
    }

    private String cekStatus(Reseller r, String tujuan, LocalDate tgl) {
        StringBuilder sb = new StringBuilder("CEK TRANSAKSI " + tujuan + " " + tgl.format(TGL) + ":");
        int n = 0;
        for (Trx t : trxs) {
            if (!t.reseller.equals(r.kode) || !t.tujuan.equals(tujuan) || !t.waktu.toLocalDate().equals(tgl)) continue;
            sb.append('\n').append(t.waktu.format(JAM)).append(' ').append(r.kode).append(' ').append(t.kode).append('.').append(t.tujuan)
                    .append(' ').append(statusCek(t.status)).append(" Harga:").append(rp(t.harga)).append(" SN:").append(t.sn.isEmpty() ? "-" : t.sn);
            n++;
        }
        return n == 0 ? sb.append(" TIDAK ADA TRANSAKSI").toString() : sb.toString();
    }

    private String laporan(Reseller r, LocalDate tgl) {
        StringBuilder sb = new StringBuilder("LAPORAN TRANSAKSI " + r.kode + " " + tgl.format(TGL) + ":");
        int n = 0, ok = 0;
        long total = 0;
        for (Trx t : trxs) {
            if (!t.reseller.equals(r.kode) || !t.waktu.toLocalDate().equals(tgl)) continue;
            sb.append('\n').append(t.waktu.format(JAM)).append(' ').append(t.kode).append('.').append(t.tujuan).append(' ').append(t.status)
                    .append(' ').append(rp(t.harga)).append(" SN:").append(t.sn.isEmpty() ? t.ket : t.sn);
            n++;
            if (t.status.equals("SUKSES")) {
                ok++;
                total += t.harga;
            }
        }
        if (n == 0) return sb.append(" N/A").toString();
        return sb.append("\nTOTAL: ").append(n).append(" trx, sukses ").append(ok).append(", Rp ").append(rp(total)).toString();
    }

    private String mutasi(Reseller r, LocalDate tgl) {
        StringBuilder sb = new StringBuilder("MUTASI SALDO " + r.kode + " " + tgl.format(TGL) + ":");
        int n = 0;
        for (Mutasi m : mutasi) {
            if (!m.reseller.equals(r.kode) || !m.waktu.toLocalDate().equals(tgl)) continue;
            sb.append('\n').append(m.waktu.format(JAM)).append(' ').append(m.kode).append(' ').append(m.tujuan).append(' ')
                    .append(m.jumlah < 0 ? "-" : "+").append(rp(Math.abs(m.jumlah))).append(" Saldo:").append(rp(m.saldo)).append(" Ket:").append(m.ket);
            n++;
        }
        return n == 0 ? sb.append(" N/A").toString() : sb.toString();
    }

    // ------------------------------------------------------------------ transactions

    /** The IP mode's "topup" request: the same transaction as a chat command, with the app's reference id. */
    synchronized String topup(Reseller r, String kode, String tujuan, String counter, String refid, String extra, Out later) {
        return trx(r, kode.toUpperCase(Locale.ROOT), digits(tujuan), counter == null ? "" : counter, refid == null ? "" : refid,
                extra == null ? "" : extra, "", r.pin, later);
    }

    private String line(String head, Trx t, String mid, String saldo) {
        return head + " " + t.kode + "." + t.tujuan + " " + t.nama + mid + " Trxid:" + t.id + (t.refid.isEmpty() ? "" : " Ref:" + t.refid)
                + " Harga:" + rp(t.harga) + " Saldo:" + saldo + jam();
    }

    private Trx find(Reseller r, String kode, String tujuan, String counter, String refid) {
        for (int i = trxs.size() - 1; i >= 0; i--) {
            Trx t = trxs.get(i);
            if (t.cek || !t.reseller.equals(r.kode) || !t.kode.equals(kode) || !t.tujuan.equals(tujuan)) continue;
            if (!t.waktu.toLocalDate().equals(LocalDate.now()) || t.status.equals("GAGAL")) continue;
            if (refid.isEmpty() ? t.refid.isEmpty() && t.counter.equals(counter) : t.refid.equals(refid)) return t;
        }
        return null;
    }

    private String trx(Reseller r, String kode, String tujuan, String counter, String refid, String extra, String qty, String pin, Out later) {
        if (!pinOk(r, pin)) return "PIN SALAH " + kode + "." + tujuan + ". Transaksi ditolak, PIN yang dimasukkan salah.";
        if (counter.isEmpty()) counter = "1";
        Produk p = produk.get(kode);
        boolean cek = p != null && p.jenis.startsWith("cek");
        Trx old = p == null || cek ? null : find(r, kode, tujuan, counter, refid);
        if (old != null) {
            if (old.status.equals("PENDING")) return line("MASIH", old, " masih diproses.", rp(r.saldo));
            return line("DOBEL", old, " sudah sukses hari ini, status Sukses. SN:" + old.sn, rp(r.saldo));
        }
        Trx t = new Trx();
        t.id = ++lastId;
        t.reseller = r.kode;
        t.kode = kode;
        t.nama = p == null ? "Produk tidak dikenal" : p.nama;
        t.tujuan = tujuan;
        t.counter = counter;
        t.refid = refid;
        t.cek = cek;
        t.status = "GAGAL";
        t.saldoAwal = t.saldoAkhir = r.saldo;
        trxs.add(t);
        if (p == null) return gagal(t, "kode produk " + kode + " tidak dikenal", r);
        if (!p.status.equals("ok")) {
            t.ket = p.status.equals("kosong") ? "stok produk kosong" : "produk sedang gangguan";
            return line("GANGGUAN", t, ". Ket:" + t.ket, rp(r.saldo));
        }
        JsonObject bill = null;
        switch (p.jenis) {
            case "pulsa" -> {
                String salah = tujuan.length() < 10 || tujuan.length() > 13 ? "panjang nomor tidak valid" : null;
                if (salah == null && !prefixOk(p.op, tujuan)) salah = "nomor bukan operator " + grup.get(p.grup).replaceFirst("^\\S+ ", "");
                if (salah != null) return tujuanSalah(t, salah, r);
            }
            case "retail" -> {
                if (!tujuan.matches("08\\d{8,11}")) return tujuanSalah(t, "nomor HP tidak valid", r);
            }
            case "umum" -> {
                if (tujuan.length() < 4 || tujuan.length() > 20) return tujuanSalah(t, "nomor tujuan tidak valid", r);
            }
            case "token" -> {
                if (!meter.has(tujuan)) return tujuanSalah(t, "nomor meter tidak terdaftar", r);
            }
            case "cektoken" -> {
                if (!meter.has(tujuan)) return gagal(t, "NOMOR METER TIDAK DITEMUKAN", r);
                JsonObject m = meter.getAsJsonObject(tujuan);
                t.status = "SUKSES";
                t.sn = str(m, "nama") + "/" + str(m, "tarif") + "/" + str(m, "daya") + "/MTR " + tujuan;
                return line("SUKSES", t, ". SN:" + t.sn, rp(r.saldo));
            }
            case "bulk", "cekbulk" -> {
                Produk b = cek ? produk.get(p.tagihan) : p;
                long n = num(qty);
                if (!tujuan.matches("08\\d{8,11}") || !prefixOk(b.op, tujuan)) return tujuanSalah(t, "nomor bukan operator " + b.op, r);
                if (n < 5000 || n > 1000000) return gagal(t, "nominal " + rp(n) + " di luar batas 5.000 - 1.000.000", r);
                if (cek) {
                    t.status = "SUKSES";
                    t.sn = b.nama + " " + rp(n) + "/TAG " + rp(n) + "/ADM " + rp(b.harga) + "/TOTAL " + rp(n + b.harga);
                    return line("SUKSES", t, ". SN:" + t.sn, rp(r.saldo));
                }
                t.harga = n + b.harga;
            }
            case "paket", "cekpaket" -> {
                if (!tujuan.matches("08\\d{8,11}")) return tujuanSalah(t, "nomor HP tidak valid", r);
                JsonArray daftar = paket.getAsJsonArray(p.tagihan);
                StringBuilder sb = new StringBuilder();
                JsonArray pilih = null;
                for (JsonElement e : daftar) {
                    JsonArray o = e.getAsJsonArray();
                    sb.append(sb.length() > 0 ? ";" : "").append(o.get(0).getAsString()).append(' ').append(o.get(1).getAsString())
                            .append(" = ").append(rp(o.get(2).getAsLong())).append(o.size() > 3 ? " x" + o.get(3).getAsLong() : "").append(" Ready");
                    if (o.get(0).getAsString().equalsIgnoreCase(extra)) pilih = o;
                }
                if (cek) {
                    t.status = "SUKSES";
                    t.sn = sb.toString();
                    return line("SUKSES", t, ". SN:" + t.sn, rp(r.saldo));
                }
                if (pilih == null) return gagal(t, "kode paket " + extra + " tidak ada", r);
                t.nama = pilih.get(1).getAsString();
                t.harga = pilih.get(2).getAsLong() * Math.max(1, num(qty));
            }
            default -> {
                JsonObject fam = tagihan.getAsJsonObject(p.tagihan);
                bill = fam == null || !fam.has(tujuan) ? null : fam.getAsJsonObject(tujuan);
                if (bill == null) return gagal(t, "IDPEL TIDAK DITEMUKAN", r);
                if (lunas.contains(p.tagihan + "|" + tujuan)) return gagal(t, "TAGIHAN SUDAH LUNAS", r);
                if (cek) {
                    t.status = "SUKSES";
                    t.sn = detail(bill);
                    return line("SUKSES", t, ". SN:" + t.sn, rp(r.saldo));
                }
                t.harga = total(bill);
            }
        }
        if (bill == null && t.harga == 0) t.harga = p.harga;
        if (r.saldo < t.harga) {
            t.ket = "saldo Rp " + rp(r.saldo) + " tidak cukup";
            return line("SALDO KURANG", t, ". Ket:" + t.ket, rp(r.saldo));
        }
        r.saldo -= t.harga;
        t.saldoAkhir = r.saldo;
        t.status = "PENDING";
        mutasi(r, kode, tujuan, -t.harga, "Trx " + kode + "." + tujuan + " #" + t.id);
        JsonObject b = bill;
        timer.schedule(() -> later.send(selesai(r, t, p, b)), delay, TimeUnit.MILLISECONDS);
        return line("PROSES", t, " sedang diproses.", rp(t.saldoAwal) + "-" + rp(t.harga) + "=" + rp(t.saldoAkhir));
    }

    private synchronized String selesai(Reseller r, Trx t, Produk p, JsonObject bill) {
        if (nomorGagal.contains(t.tujuan)) {
            long awal = r.saldo;
            r.saldo += t.harga;
            t.status = "GAGAL";
            t.ket = "nomor tidak aktif atau masa tenggang, saldo dikembalikan";
            mutasi(r, t.kode, t.tujuan, t.harga, "Refund trx #" + t.id);
            return line("GAGAL", t, ". Ket:" + t.ket, rp(awal) + "+" + rp(t.harga) + "=" + rp(r.saldo));
        }
        Random rnd = new Random(t.id * 7919L + t.tujuan.hashCode());
        String ref = "REF" + t.waktu.format(SN).substring(0, 6) + String.format("%06d", t.id);
        switch (p.jenis) {
            case "token" -> {
                StringBuilder tk = new StringBuilder();
                for (int i = 0; i < 20; i++) tk.append(i > 0 && i % 4 == 0 ? "-" : "").append(rnd.nextInt(10));
                JsonObject m = meter.getAsJsonObject(t.tujuan);
                double kwh = num(t.kode) * 1000 / 1444.70;
                t.sn = tk + "/" + str(m, "nama") + "/" + str(m, "tarif") + "/" + str(m, "daya") + "/" + String.format(Locale.GERMANY, "%.1fkWh", kwh);
            }
            case "bayar" -> {
                t.sn = ref + "/" + detail(bill);
                lunas.add(p.tagihan + "|" + t.tujuan);
            }
            case "retail" -> t.sn = "KODE BAYAR 8812" + String.format("%08d", t.id);
            default -> t.sn = t.waktu.format(SN) + String.format("%05d", rnd.nextInt(100000));
        }
        t.status = "SUKSES";
        r.poin += poinPerTrx;
        if (t.harga > 0) r.komisi += komisiPerTrx;
        return line("SUKSES", t, ". SN:" + t.sn, rp(t.saldoAwal) + "-" + rp(t.harga) + "=" + rp(t.saldoAkhir));
    }

    private String gagal(Trx t, String ket, Reseller r) {
        t.ket = ket;
        return line("GAGAL", t, ". Ket:" + ket, rp(r.saldo));
    }

    private String tujuanSalah(Trx t, String ket, Reseller r) {
        t.ket = ket;
        return line("TUJUAN SALAH", t, ". Ket:" + ket, rp(r.saldo));
    }

    private boolean prefixOk(String op, String tujuan) {
        String list = prefix.has(op + "Prefix") ? prefix.get(op + "Prefix").getAsString() : "";
        for (String pre : list.split(",")) if (!pre.isEmpty() && tujuan.startsWith(pre.trim())) return true;
        return false;
    }

    private static long total(JsonObject b) {
        return b.get("tagihan").getAsLong() + b.get("admin").getAsLong() + b.get("denda").getAsLong();
    }

    /** NAMA[/TARIF x]...[/RANGKA x]/PERIODE/n BLN/TAG t/ADM a/DENDA d/TOTAL T: what regex_* and sn_* in the seed read. */
    private static String detail(JsonObject b) {
        StringBuilder sb = new StringBuilder(str(b, "nama"));
        JsonObject ex = b.has("extra") ? b.getAsJsonObject("extra") : new JsonObject();
        for (String k : EXTRA) if (ex.has(k)) sb.append('/').append(k).append(' ').append(ex.get(k).getAsString());
        return sb.append('/').append(str(b, "periode")).append('/').append(b.get("bulan").getAsInt()).append(" BLN/TAG ")
                .append(rp(b.get("tagihan").getAsLong())).append("/ADM ").append(rp(b.get("admin").getAsLong()))
                .append("/DENDA ").append(rp(b.get("denda").getAsLong())).append("/TOTAL ").append(rp(total(b))).toString();
    }

    // ------------------------------------------------------------------ deposit, commission, points

    private String tiket(Reseller r, long jumlah, Out later) {
        if (jumlah < minTiket) return "TIKET GAGAL: minimal deposit Rp " + rp(minTiket) + ".";
        Long lama = tiket.remove(r.kode);
        if (lama != null) later.send("TIKET BATAL Rp " + rp(lama) + ". Tiket lama dibatalkan karena ada permintaan tiket baru.");
        long unik = jumlah + 100 + (tiketSeq++ % 900);
        tiket.put(r.kode, unik);
        StringBuilder sb = new StringBuilder("TIKET DEPOSIT Rp " + rp(unik) + " berhasil dibuat. Transfer tepat Rp " + rp(unik) + " ke ");
        for (int i = 0; i < bank.size(); i++) {
            JsonArray b = bank.get(i).getAsJsonArray();
            sb.append(i > 0 ? ", " : "").append(b.get(0).getAsString()).append(' ').append(b.get(1).getAsString()).append(" a.n. ").append(bankAn);
        }
        return sb.append(". Berlaku 3 jam, saldo bertambah setelah dana diterima.").toString();
    }

    /** A transfer seen on the center's bank account (its bank check): the open ticket of exactly that amount is paid. */
    synchronized String danaMasuk(long jumlah) {
        for (Map.Entry<String, Long> e : tiket.entrySet()) {
            if (e.getValue() != jumlah) continue;
            Reseller r = resellers.get(e.getKey());
            tiket.remove(e.getKey());
            r.saldo += jumlah;
            mutasi(r, "TIKET", r.kode, jumlah, "Deposit tiket");
            String pesan = "TAMBAH SALDO Rp " + rp(jumlah) + " dari TIKET DEPOSIT. Ket:transfer bank diterima Saldo:" + rp(r.saldo - jumlah)
                    + "+" + rp(jumlah) + "=" + rp(r.saldo);
            if (!r.jid.isEmpty()) notify.accept(r.jid, pesan);
            return pesan;
        }
        return "TIDAK ADA TIKET Rp " + rp(jumlah) + ".";
    }

    private String tukarKomisi(Reseller r, long jumlah) {
        long j = jumlah < 0 ? r.komisi : jumlah;
        if (j <= 0 || j > r.komisi) return "TUKAR KOMISI GAGAL: komisi Anda Rp " + rp(r.komisi) + ", tidak cukup untuk ditukar.";
        long awal = r.saldo;
        r.komisi -= j;
        r.saldo += j;
        mutasi(r, "KOMISI", r.kode, j, "Tukar komisi");
        return "TUKAR KOMISI SUKSES Rp " + rp(j) + ". Ket:komisi masuk ke saldo Komisi:" + rp(r.komisi) + " Saldo:" + rp(awal) + "+" + rp(j) + "=" + rp(r.saldo) + jam();
    }

    private String daftarHadiah(Reseller r) {
        StringBuilder sb = new StringBuilder("DAFTAR HADIAH POIN (poin Anda: " + r.poin + "):");
        for (JsonElement e : hadiah) {
            JsonArray h = e.getAsJsonArray();
            sb.append('\n').append(h.get(0).getAsString()).append(' ').append(h.get(1).getAsString()).append(" = ").append(h.get(2).getAsLong()).append(" poin");
        }
        return sb.toString();
    }

    private String tukarPoin(Reseller r, String kode) {
        for (JsonElement e : hadiah) {
            JsonArray h = e.getAsJsonArray();
            if (!h.get(0).getAsString().equals(kode)) continue;
            long butuh = h.get(2).getAsLong();
            if (r.poin < butuh) return "TUKAR POIN GAGAL: poin Anda " + r.poin + ", butuh " + butuh + " poin.";
            r.poin -= butuh;
            return "TUKAR POIN SUKSES " + kode + " " + h.get(1).getAsString() + " (" + butuh + " poin). Sisa poin: " + r.poin + ". Hadiah dikirim ke alamat terdaftar.";
        }
        return "TUKAR POIN GAGAL: kode hadiah " + kode + " tidak ada.";
    }

    private String poinSaldo(Reseller r) {
        if (r.poin <= 0) return "TUKAR POIN GAGAL: poin Anda 0.";
        long poin = r.poin, j = poin * rupiahPerPoin, awal = r.saldo;
        r.poin = 0;
        r.saldo += j;
        mutasi(r, "POIN", r.kode, j, "Tukar " + poin + " poin");
        return "TUKAR POIN SUKSES SALDO Rp " + rp(j) + " (" + poin + " poin). Sisa poin: 0. Saldo:" + rp(awal) + "+" + rp(j) + "=" + rp(r.saldo);
    }

    // ------------------------------------------------------------------ downlines

    private String listDownline(Reseller r) {
        StringBuilder sb = new StringBuilder("LIST DOWNLINE " + r.kode + ":");
        int n = 0;
        for (Reseller d : resellers.values()) {
            if (!d.upline.equals(r.kode)) continue;
            sb.append('\n').append(d.kode).append(' ').append(d.nama).append(" Saldo:").append(rp(d.saldo)).append(" Markup:").append(d.markup);
            n++;
        }
        return n == 0 ? sb.append(" N/A").toString() : sb.toString();
    }

    private String transfer(Reseller r, String kode, String jml) {
        Reseller d = resellers.get(kode);
        long j = num(jml);
        boolean tarik = jml.startsWith("-");
        if (d == null || d == r) return "TRANSFER GAGAL: kode reseller " + kode + " tidak ditemukan.";
        if (j <= 0) return "TRANSFER GAGAL: jumlah tidak valid.";
        if (tarik && !d.upline.equals(r.kode)) return "TRANSFER GAGAL: " + kode + " bukan downline Anda.";
        Reseller dari = tarik ? d : r, ke = tarik ? r : d;
        if (dari.saldo < j) return "TRANSFER GAGAL: saldo " + dari.kode + " Rp " + rp(dari.saldo) + " tidak mencukupi.";
        long awal = r.saldo;
        dari.saldo -= j;
        ke.saldo += j;
        mutasi(dari, "TRF", ke.kode, -j, tarik ? "Ditarik oleh " + ke.kode : "Transfer ke " + ke.kode);
        mutasi(ke, "TRF", dari.kode, j, tarik ? "Tarik saldo dari " + dari.kode : "Transfer dari " + dari.kode);
        if (!d.jid.isEmpty()) notify.accept(d.jid, tarik
                ? "KURANG SALDO Rp " + rp(j) + " oleh " + r.kode + " " + r.nama + ". Ket:tarik saldo Saldo:" + rp(d.saldo + j) + "-" + rp(j) + "=" + rp(d.saldo)
                : "TAMBAH SALDO Rp " + rp(j) + " dari " + r.kode + " " + r.nama + ". Ket:transfer saldo Saldo:" + rp(d.saldo - j) + "+" + rp(j) + "=" + rp(d.saldo));
        return "TRANSFER SUKSES Rp " + (tarik ? "-" : "") + rp(j) + " ke " + d.kode + " (" + d.nama + "). Ket:" + (tarik ? "tarik saldo" : "transfer saldo")
                + " Saldo:" + rp(awal) + (tarik ? "+" : "-") + rp(j) + "=" + rp(r.saldo) + jam();
    }

    private String daftar(Reseller r, String[] p) {
        String nama = p[1].trim(), hp = digits(p[2]);
        String alamat = p.length > 5 ? String.join(".", Arrays.copyOfRange(p, 3, p.length - 2)).trim() : "-";
        String mk = p[p.length - 2].trim();
        if (nama.isEmpty() || !hp.matches("08\\d{8,11}")) return "DOWNLINE GAGAL: nama atau nomor HP tidak valid.";
        if (!mk.matches("\\d{1,6}")) return "DOWNLINE GAGAL: markup harus angka.";
        for (Reseller d : resellers.values()) if (d.hp.equals(hp)) return "DOWNLINE GAGAL: nomor HP " + hp + " sudah terdaftar.";
        int n = 1;
        while (resellers.containsKey(String.format("DS%03d", n))) n++;
        Reseller d = new Reseller();
        d.kode = String.format("DS%03d", n);
        d.nama = nama;
        d.jid = "";
        d.password = hp;
        d.pin = hp.substring(hp.length() - 4);
        d.upline = r.kode;
        d.hp = hp;
        d.markup = Long.parseLong(mk);
        resellers.put(d.kode, d);
        return "Pendaftaran downline berhasil. Kode:" + d.kode + " Nama:" + nama + " HP:" + hp + " Alamat:" + (alamat.isEmpty() ? "-" : alamat)
                + " Markup:" + d.markup + " PIN awal: 4 digit terakhir nomor HP.";
    }

    private Reseller downline(Reseller r, String kode) {
        Reseller d = resellers.get(kode);
        return d != null && d.upline.equals(r.kode) ? d : null;
    }

    private String markup(Reseller r, String kode, String mk) {
        Reseller d = downline(r, kode);
        if (d == null) return "DOWNLINE GAGAL: " + kode + " bukan downline Anda.";
        if (!mk.matches("\\d{1,6}")) return "DOWNLINE GAGAL: markup harus angka.";
        d.markup = Long.parseLong(mk);
        return "Markup berhasil diubah. " + d.kode + " (" + d.nama + ") markup " + d.markup;
    }

    private String cekMarkup(Reseller r, String kode) {
        Reseller d = downline(r, kode);
        return d == null ? "DOWNLINE GAGAL: " + kode + " bukan downline Anda." : "Markup downline " + d.kode + " (" + d.nama + "): " + d.markup;
    }

    // ------------------------------------------------------------------ account, complaints

    private String gantiPin(Reseller r, String lama, String baru) {
        if (!r.pin.equals(lama)) return "Ganti PIN gagal: PIN lama tidak cocok.";
        if (!baru.matches("\\d{4,6}")) return "Ganti PIN gagal: PIN baru harus 4-6 angka.";
        r.pin = baru;
        return "PIN berhasil diganti. Gunakan PIN baru untuk transaksi berikutnya.";
    }

    private String gantiPass(Reseller r, String baru) {
        r.password = baru;
        return "Password " + r.kode + " berhasil diganti.";
    }

    private String report(Reseller r, String url) {
        r.reportUrl = url;
        return "URL REPORT " + r.kode + " berhasil diubah: " + url;
    }

    /** A complaint, to the center (after the "cs" prefix) or to the CS account; finds the transaction by its Trxid. */
    synchronized String komplain(Reseller r, String text) {
        String isi = text.replace("\\n", "\n");
        Matcher m = Pattern.compile("Trxid\\s*:\\s*(\\d+)", Pattern.CASE_INSENSITIVE).matcher(isi);
        String cek = "";
        if (m.find()) {
            int id = Integer.parseInt(m.group(1));
            for (Trx t : trxs) {
                if (t.id == id && t.reseller.equals(r.kode)) {
                    cek = " Trxid " + t.id + " " + t.kode + "." + t.tujuan + " status " + statusCek(t.status) + (t.sn.isEmpty() ? "" : ", SN " + t.sn) + ".";
                }
            }
        }
        return "KOMPLAIN #" + (++komplainSeq) + " diterima." + cek + " Tim CS segera menindaklanjuti.";
    }
}

// Stand-in for the restaurant server: bills and cash. Checks, payments (whole, partial, split in
// sub-bills, several payment types, prepaid cards), the documents they produce (Documento
// shape), bill requests, Swiss rounding, and the cash day and sessions with their reports.
package zsrest.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import zsrest.server.RestaurantServer.ApiError;
import zsrest.server.Store.Line;
import zsrest.server.Store.Seat;

import static zsrest.server.Store.a;
import static zsrest.server.Store.d;
import static zsrest.server.Store.i;
import static zsrest.server.Store.o;
import static zsrest.server.Store.ok;
import static zsrest.server.Store.round2;
import static zsrest.server.Store.s;

final class Billing {

    /** The app's session/getStatus values. */
    static final int DIA_POR_ABRIR = 0, DIA_JA_ABERTO = 1, DIA_ANTERIOR_ABERTO = 2, DIA_FECHADO = 3,
            SESSAO_ABERTA = 4, SESSAO_FECHADA = 5, HORA_LIMITE_ATINGIDA = 6, SESSAO_ABERTA_OUTRO = 7;

    /** Payment codes of the app (PaymentType) and their names on reports. */
    private static final Map<Integer, String> PAYMENT_NAMES = new HashMap<>();

    static {
        PAYMENT_NAMES.put(1, "Numerário");
        PAYMENT_NAMES.put(2, "Cheque");
        PAYMENT_NAMES.put(3, "Cartão de Débito");
        PAYMENT_NAMES.put(4, "Cartão de Crédito");
        PAYMENT_NAMES.put(9, "Desdobrado");
        PAYMENT_NAMES.put(10, "Cartão pré-pago");
        PAYMENT_NAMES.put(12, "Euroticket");
        PAYMENT_NAMES.put(17, "MEO Wallet");
        PAYMENT_NAMES.put(18, "Seamless");
        PAYMENT_NAMES.put(20, "MB WAY");
        PAYMENT_NAMES.put(56, "Zicket");
    }

    private final Store store;
    int caixaNumber = 1;
    final List<JsonObject> documents = new ArrayList<>();
    /** Per document: the cash session and business day it was issued in. */
    private final List<int[]> documentSessions = new ArrayList<>();
    private final List<String> documentDays = new ArrayList<>();
    private final Map<String, Integer> numbers = new HashMap<>();
    private String lastHash = "";
    private Day day;
    private int dayCount;
    private final List<Session> sessions = new ArrayList<>();
    private int nextPreconfirmacao = 1;

    static final class Day {
        String data;
        boolean aberto;
        int idcx;
        String dataopen = "", opencx = "", dataclose = "", closecx = "";
    }

    static final class Session {
        int idcx;
        int empid;
        String data;
        double saldoinicial;
        boolean aberto;
        String dataopen = "", opencx = "", dataclose = "", closecx = "";
    }

    /** A bill split in numContas sub-bills; paid ones leave the map. */
    static final class Split {
        final TreeMap<Integer, SubConta> contas = new TreeMap<>();
    }

    static final class SubConta {
        int bill;
        final List<Take> items = new ArrayList<>();
    }

    /** Part of a line being paid: quantity, value charged, and the line value it uses up. */
    static final class Take {
        final int lineId;
        final double qtd;
        final double valor;
        final double gross;

        Take(int lineId, double qtd, double valor, double gross) {
            this.lineId = lineId;
            this.qtd = qtd;
            this.valor = valor;
            this.gross = gross;
        }
    }

    Billing(Store store) {
        this.store = store;
    }

    void load(JsonObject caixa) {
        documents.clear();
        documentSessions.clear();
        documentDays.clear();
        numbers.clear();
        lastHash = "";
        sessions.clear();
        day = null;
        dayCount = 0;
        nextPreconfirmacao = 1;
        caixaNumber = caixa.has("numero") ? i(caixa, "numero") : 1;
        if (caixa.has("diaAberto") && caixa.get("diaAberto").getAsBoolean()) {
            openDayNow("Servidor");
            for (JsonElement e : a(caixa, "sessoes")) {
                JsonObject s = e.getAsJsonObject();
                openSessionNow(i(s, "empid"), d(s, "saldoinicial"));
            }
        }
    }

    void register(Map<String, Store.Handler> routes) {
        routes.put("session/getStatus", this::getStatus);
        routes.put("session/openDay", this::openDay);
        routes.put("session/closeDay", this::closeDay);
        routes.put("session/openSession", this::openSession);
        routes.put("session/closeSession", this::closeSession);
        routes.put("session/printSession", this::printSession);
        routes.put("session/sendMessage", this::sendMessage);

        routes.put("consumo/printConsulta", this::printConsulta);
        routes.put("consumo/getPedidoConta", this::getPedidoConta);
        routes.put("consumo/cancelPedidoConta", this::cancelPedidoConta);
        routes.put("consumo/aceitarContaParcial", this::aceitarContaParcial);
        routes.put("consumo/processarConta", r -> processarConta(r, false));
        routes.put("consumo/processarContaParcial", r -> processarConta(r, true));
        routes.put("consumo/applySwissRounding", this::applySwissRounding);
        routes.put("consumo/revertSwissRounding", this::revertSwissRounding);
        routes.put("consumo/criarDivisaoContas", this::criarDivisaoContas);
        routes.put("consumo/getSubContas", this::getSubContas);
        routes.put("consumo/processarDivisaoConta", this::processarDivisaoConta);
        routes.put("consumo/cancelarDivisaoContas", this::cancelarDivisaoContas);
    }

    // ================================================================ cash day and sessions

    /** Business day: before the configured limit hour the previous calendar day goes on. */
    private String businessDate() {
        Calendar now = Calendar.getInstance();
        Calendar limit = limitOf(now);
        if (now.before(limit)) now.add(Calendar.DAY_OF_MONTH, -1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(now.getTime());
    }

    private Calendar limitOf(Calendar base) {
        Calendar limit = (Calendar) base.clone();
        String[] hm = s(store.configs, "horalimite").split(":");
        int hour = 0, minute = 0;
        try {
            hour = Integer.parseInt(hm[0].trim());
            minute = hm.length > 1 ? Integer.parseInt(hm[1].trim()) : 0;
        } catch (NumberFormatException ignored) {
            // "00:00" when the setting is missing or unreadable
        }
        limit.set(Calendar.HOUR_OF_DAY, hour);
        limit.set(Calendar.MINUTE, minute);
        limit.set(Calendar.SECOND, 0);
        limit.set(Calendar.MILLISECOND, 0);
        return limit;
    }

    private boolean ownSessionsOnly() {
        return i(store.configs, "usesessoes") == 1 && i(store.configs, "validarsessao") == 1;
    }

    /** The operator's open session, or with shared sessions any open one. */
    private Session openSessionOf(int empid, boolean ownOnly) {
        for (Session s : sessions) if (s.aberto && s.empid == empid) return s;
        if (!ownOnly) for (Session s : sessions) if (s.aberto) return s;
        return null;
    }

    int status(int empid) {
        if (day == null) return DIA_POR_ABRIR;
        String dataval = businessDate();
        int status = DIA_POR_ABRIR;
        if (day.data.equals(dataval) && day.aberto) status = DIA_JA_ABERTO;
        else if (day.aberto) status = DIA_ANTERIOR_ABERTO;
        else if (day.data.equals(dataval)) status = DIA_FECHADO;
        if (status == DIA_JA_ABERTO) {
            Session open = openSessionOf(empid, ownSessionsOnly());
            if (open != null) {
                boolean other = i(store.configs, "usesessoes") == 1 && i(store.configs, "validarsessao") == 2
                        && open.empid != empid;
                status = other ? SESSAO_ABERTA_OUTRO : SESSAO_ABERTA;
            } else {
                boolean any = false;
                for (Session s : sessions) any |= s.data.equals(day.data);
                status = any ? SESSAO_FECHADA : DIA_JA_ABERTO;
            }
        }
        if (status == DIA_ANTERIOR_ABERTO) {
            Calendar today = Calendar.getInstance();
            if (!new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(today.getTime()).equals(dataval)) {
                Calendar limit = limitOf(today);
                limit.add(Calendar.DAY_OF_MONTH, -1);
                if (today.after(limit)) status = HORA_LIMITE_ATINGIDA;
            }
        }
        return status;
    }

    void requireOpenDay() {
        if (day == null || !day.aberto) throw new ApiError(409, 409, "O dia não está aberto no servidor.").withPrint();
    }

    private Session requireSession(int emp) {
        requireOpenDay();
        Session session = openSessionOf(emp, ownSessionsOnly());
        if (session == null) {
            throw new ApiError(409, 409, "Não existe nenhuma sessão de caixa aberta"
                    + (ownSessionsOnly() ? " para " + store.operatorName(emp) : "") + ".").withPrint();
        }
        return session;
    }

    private void openDayNow(String by) {
        day = new Day();
        day.data = businessDate();
        day.aberto = true;
        day.idcx = ++dayCount;
        day.dataopen = Store.now();
        day.opencx = by;
    }

    private Session openSessionNow(int empid, double saldoinicial) {
        Session s = new Session();
        s.idcx = sessions.size() + 1;
        s.empid = empid;
        s.data = day.data;
        s.saldoinicial = saldoinicial;
        s.aberto = true;
        s.dataopen = Store.now();
        s.opencx = store.operatorName(empid);
        sessions.add(s);
        return s;
    }

    private JsonElement getStatus(JsonObject r) {
        JsonObject status = new JsonObject();
        status.addProperty("value", status(i(r, "empid")));
        status.addProperty("lastdia", day == null ? "" : day.data);
        JsonObject reply = new JsonObject();
        reply.add("status", status);
        return reply;
    }

    private JsonElement openDay(JsonObject r) {
        int emp = i(r, "empid");
        store.operator(emp);
        if (day != null && day.aberto) throw new ApiError(409, 409, "O dia " + day.data + " já está aberto.");
        if (day != null && day.data.equals(businessDate())) {
            throw new ApiError(409, 409, "O dia " + day.data + " já foi fechado.");
        }
        openDayNow(store.operatorName(emp));
        store.caixaChanged();
        return withPrint(ok(), caixaDia());
    }

    private JsonElement closeDay(JsonObject r) {
        int emp = i(r, "empid");
        store.operator(emp);
        if (day == null || !day.aberto) throw new ApiError(409, 409, "Não há nenhum dia aberto.");
        for (Session s : sessions) {
            if (s.aberto) throw new ApiError(409, 409, "Existem sessões de caixa abertas (" + s.opencx + ").");
        }
        if (!store.lines.isEmpty()) {
            throw new ApiError(409, 409, "Existem mesas com consumo por fechar (mesa " + store.lines.get(0).mesa + ").");
        }
        day.aberto = false;
        day.dataclose = Store.now();
        day.closecx = store.operatorName(emp);
        store.caixaChanged();
        return withPrint(ok(), caixaDia());
    }

    private JsonElement openSession(JsonObject r) {
        int emp = i(r, "empid");
        JsonObject op = store.operator(emp);
        if (i(op, "gestaocaixa") <= 0) throw new ApiError(403, 403, store.operatorName(emp) + " não faz gestão de caixa.");
        if (day == null || !day.aberto) throw new ApiError(409, 409, "O dia não está aberto.");
        if (!day.data.equals(businessDate())) throw new ApiError(409, 409, "O dia " + day.data + " tem de ser fechado primeiro.");
        Session own = openSessionOf(emp, true);
        if (own != null) throw new ApiError(409, 409, store.operatorName(emp) + " já tem a sessão " + own.idcx + " aberta.");
        Session other = openSessionOf(emp, false);
        if (other != null && i(store.configs, "validarsessao") == 0) {
            throw new ApiError(409, 409, "A caixa já tem a sessão " + other.idcx + " aberta por " + other.opencx + ".");
        }
        double saldo = d(r, "saldoinicial");
        if (saldo < 0) throw new ApiError(400, 400, "O saldo inicial não pode ser negativo.");
        Session s = openSessionNow(emp, saldo);
        store.caixaChanged();
        return withPrint(ok(), caixaSessao(s));
    }

    private JsonElement closeSession(JsonObject r) {
        int emp = i(r, "empid");
        store.operator(emp);
        Session s = openSessionOf(emp, ownSessionsOnly());
        if (s == null) throw new ApiError(409, 409, "Não existe nenhuma sessão aberta para fechar.");
        s.aberto = false;
        s.dataclose = Store.now();
        s.closecx = store.operatorName(emp);
        store.caixaChanged();
        return withPrint(ok(), caixaSessao(s));
    }

    /** Prints the operator's current (or last) session report on the server's printer. */
    private JsonElement printSession(JsonObject r) {
        int emp = i(r, "empid");
        Session s = openSessionOf(emp, ownSessionsOnly());
        if (s == null) {
            for (Session each : sessions) if (each.empid == emp) s = each;
        }
        if (s == null) throw new ApiError(404, 404, "Não há nenhuma sessão de " + store.operatorName(emp) + " para imprimir.");
        JsonObject report = caixaSessao(s);
        JsonObject print = new JsonObject();
        print.addProperty("tipo", "sessao");
        print.addProperty("hora", Store.now());
        JsonArray text = new JsonArray();
        text.add("Sessão " + s.idcx + " - " + s.opencx + " - " + s.data);
        text.add("Saldo inicial: " + round2(s.saldoinicial));
        text.add("Vendas: " + d(report, "movimento"));
        text.add("Saldo final: " + d(report, "saldofinal"));
        print.add("linhas", text);
        store.serverPrints.add(print);
        return ok();
    }

    private JsonElement sendMessage(JsonObject r) {
        String msg = s(r, "msg").trim();
        if (msg.isEmpty()) throw new ApiError(400, 400, "Mensagem vazia.");
        JsonObject message = new JsonObject();
        message.addProperty("empid", i(r, "empid"));
        message.addProperty("posto", i(r, "posto"));
        message.addProperty("msg", msg);
        message.addProperty("hora", Store.now());
        store.messages.add(message);
        return ok();
    }

    private static JsonObject withPrint(JsonObject reply, JsonObject report) {
        JsonArray print = new JsonArray();
        print.add(report);
        reply.add("print", print);
        return reply;
    }

    /** Sales and payment totals of the documents that match (CM checks are not sales). */
    private Map<String, Double> totals(List<JsonObject> docs, Map<Integer, Double> byType) {
        Map<String, Double> t = new LinkedHashMap<>();
        for (String key : new String[]{"vd", "fs", "ft", "tk", "cc", "rc", "nc", "movimento", "num", "chq", "deb", "crd", "etk"}) {
            t.put(key, 0.0);
        }
        for (JsonObject doc : docs) {
            String type = s(doc, "doc").trim().toLowerCase(Locale.ROOT);
            if (t.containsKey(type)) t.merge(type, d(doc, "total"), Double::sum);
            t.merge("movimento", d(doc, "total"), Double::sum);
            for (JsonElement p : a(doc, "documentos_pagamento")) {
                int tipo = i(p.getAsJsonObject(), "tipo");
                double valor = d(p.getAsJsonObject(), "valor");
                byType.merge(tipo, valor, Double::sum);
                String key = tipo == 1 ? "num" : tipo == 2 ? "chq" : tipo == 3 ? "deb" : tipo == 4 ? "crd" : tipo == 12 ? "etk" : null;
                if (key != null) t.merge(key, valor, Double::sum);
            }
        }
        t.replaceAll((k, v) -> round2(v));
        byType.replaceAll((k, v) -> round2(v));
        return t;
    }

    private List<JsonObject> documentsWhere(int idcx, String dia) {
        List<JsonObject> out = new ArrayList<>();
        for (int k = 0; k < documents.size(); k++) {
            if ("CM".equals(s(documents.get(k), "doc"))) continue;
            if ((idcx != 0 && documentSessions.get(k)[0] == idcx) || (dia != null && dia.equals(documentDays.get(k)))) {
                out.add(documents.get(k));
            }
        }
        return out;
    }

    private String paymentName(int tipo) {
        JsonObject type = store.paymentTypes.get(tipo);
        if (type != null) return s(type, "descricao");
        return PAYMENT_NAMES.getOrDefault(tipo, "Outro");
    }

    private JsonObject caixaDia() {
        Map<Integer, Double> byType = new TreeMap<>();
        Map<String, Double> t = totals(documentsWhere(0, day.data), byType);
        JsonObject dia = new JsonObject();
        for (Map.Entry<String, Double> e : t.entrySet()) dia.addProperty(e.getKey(), e.getValue());
        double inicial = 0;
        for (Session s : sessions) if (s.data.equals(day.data)) inicial += s.saldoinicial;
        dia.addProperty("caixa", round2(inicial + t.get("num")));
        dia.addProperty("data", day.data);
        dia.addProperty("opencx", day.opencx);
        dia.addProperty("dataopen", day.dataopen);
        dia.addProperty("closecx", day.closecx);
        dia.addProperty("dataclose", day.dataclose);
        dia.addProperty("aberto", day.aberto ? 1 : 0);
        dia.addProperty("idcx", day.idcx);
        JsonArray pagamentos = new JsonArray();
        for (Map.Entry<Integer, Double> e : byType.entrySet()) {
            JsonObject p = new JsonObject();
            p.addProperty("tipo", e.getKey());
            p.addProperty("valor", e.getValue());
            p.addProperty("data", day.data);
            p.addProperty("descricao", paymentName(e.getKey()));
            pagamentos.add(p);
        }
        dia.add("pagamentosdia", pagamentos);
        return dia;
    }

    private JsonObject caixaSessao(Session s) {
        Map<Integer, Double> byType = new TreeMap<>();
        Map<String, Double> t = totals(documentsWhere(s.idcx, null), byType);
        JsonObject sessao = new JsonObject();
        for (Map.Entry<String, Double> e : t.entrySet()) sessao.addProperty(e.getKey(), e.getValue());
        sessao.addProperty("saldoinicial", round2(s.saldoinicial));
        sessao.addProperty("saldofinal", round2(s.saldoinicial + t.get("num")));
        sessao.addProperty("status", s.aberto ? 1 : 0);
        sessao.addProperty("data", s.data);
        sessao.addProperty("opencx", s.opencx);
        sessao.addProperty("dataopen", s.dataopen);
        sessao.addProperty("closecx", s.closecx);
        sessao.addProperty("dataclose", s.dataclose);
        sessao.addProperty("caixa", caixaNumber);
        sessao.addProperty("empid", s.empid);
        sessao.addProperty("idcx", s.idcx);
        JsonArray pagamentos = new JsonArray();
        for (Map.Entry<Integer, Double> e : byType.entrySet()) {
            JsonObject p = new JsonObject();
            p.addProperty("tipo", e.getKey());
            p.addProperty("idcx", s.idcx);
            p.addProperty("valor", e.getValue());
            p.addProperty("data", s.data);
            p.addProperty("descricao", paymentName(e.getKey()));
            pagamentos.add(p);
        }
        sessao.add("pagamentoscaixa", pagamentos);
        return sessao;
    }

    // ================================================================ documents

    /** One sold line of a document. */
    private static final class Sale {
        int id;
        int codigo;
        String descricao;
        double qtd;
        double punit;
        double total;
        double desconto;
        double iva;
        String obs = "";
    }

    private Sale sale(Line line, double qtd, double valor, double gross) {
        Sale sale = new Sale();
        sale.id = line.id;
        sale.codigo = line.codigo;
        sale.descricao = line.descricao;
        sale.qtd = Math.signum(line.qtd == 0 ? 1 : line.qtd) * qtd;
        sale.punit = line.preco;
        sale.total = round2(valor);
        double whole = Math.abs(line.qtd) == 0 ? 1 : Math.abs(line.qtd);
        sale.desconto = round2(line.desconto * qtd / whole + (gross - valor));
        sale.iva = line.iva;
        List<String> notes = new ArrayList<>();
        for (JsonElement c : line.complementares) notes.add(s(c.getAsJsonObject(), "descricao"));
        notes.addAll(line.comentarios);
        sale.obs = String.join(", ", notes);
        return sale;
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) out.append(String.format("%02X", b));
        return out.toString();
    }

    private static String sha1(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Issues a document: numbered in its series, signed in the chain, with its AT QR text. */
    private JsonObject issue(String type, int mesa, int lugar, int emp, List<Sale> sales, String nome, String nif,
                             String morada, int pagamento, JsonArray payments, double valEnt, double troco,
                             String referencia, JsonObject gorjetas, Session session) {
        Date now = new Date();
        String data = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(now);
        String datahora = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(now);
        String serie = new SimpleDateFormat("yyyy", Locale.ROOT).format(now);
        int numero = numbers.merge(type + " " + serie, 1, Integer::sum);
        int loja = i(o(store.data, "loja"), "loja");
        double total = 0, base = 0;
        JsonArray vendas = new JsonArray();
        Map<Double, double[]> byRate = new TreeMap<>();
        for (Sale sale : sales) {
            double saleBase = round2(sale.total / (1 + sale.iva / 100));
            total += sale.total;
            base += saleBase;
            byRate.computeIfAbsent(sale.iva, k -> new double[2])[0] += saleBase;
            byRate.get(sale.iva)[1] += sale.total - saleBase;
            JsonObject v = new JsonObject();
            v.addProperty("loja", loja);
            v.addProperty("numero", numero);
            v.addProperty("doc", type);
            v.addProperty("id", sale.id);
            v.addProperty("data", data);
            v.addProperty("codigo", sale.codigo);
            v.addProperty("descricao", sale.descricao);
            v.addProperty("iva", sale.iva);
            v.addProperty("qtd", Store.round4(sale.qtd));
            v.addProperty("punit", Store.round4(sale.punit));
            v.addProperty("valor", saleBase);
            v.addProperty("desconto", sale.desconto);
            v.addProperty("desconto2", 0);
            v.addProperty("total", sale.total);
            v.addProperty("posto", store.posto());
            v.addProperty("contribuinte", nif);
            v.addProperty("obs", sale.obs);
            v.addProperty("isencao", sale.iva == 0 ? "M07" : "");
            v.addProperty("motivo_isencao", sale.iva == 0 ? "Isento nos termos do artigo 9.º do CIVA" : "");
            v.addProperty("hideqtd", 0);
            vendas.add(v);
        }
        total = round2(total);
        // This is only a SHA-1 hex digest of these fields. Certified Portuguese billing software
        // instead signs them with an RSA key, puts the document date first and the total at two
        // decimals, and keeps the signature in base64.
        String hash = sha1(datahora + ";" + type + " " + serie + "/" + numero + ";" + total + ";" + lastHash);
        if (!"CM".equals(type)) lastHash = hash;
        String atcud = "0-" + numero;
        String lojaNif = s(o(store.data, "loja"), "contribuinte");
        StringBuilder qr = new StringBuilder("A:" + lojaNif + "*B:" + (nif.isEmpty() ? "999999990" : nif) + "*C:PT*D:" + type
                + "*E:N*F:" + data.replace("-", "") + "*G:" + type + " " + serie + "/" + numero + "*H:" + atcud + "*I1:PT");
        // Rates other than 0 fill I3 to I8 in ascending order, so a lone 23% rate lands in I3/I4.
        // The AT QR layout instead keeps I3/I4 for the reduced rate, I5/I6 for the intermediate
        // rate and I7/I8 for the normal rate.
        int slot = 3;
        for (Map.Entry<Double, double[]> rate : byRate.entrySet()) {
            if (rate.getKey() == 0) qr.append("*I2:").append(String.format(Locale.ROOT, "%.2f", rate.getValue()[0]));
            else if (slot <= 7) {
                qr.append("*I").append(slot).append(':').append(String.format(Locale.ROOT, "%.2f", rate.getValue()[0]));
                qr.append("*I").append(slot + 1).append(':').append(String.format(Locale.ROOT, "%.2f", rate.getValue()[1]));
                slot += 2;
            }
        }
        // Field R is fixed at 0000 here. Under the AT QR layout it carries the certificate number
        // of the billing software.
        qr.append(String.format(Locale.ROOT, "*N:%.2f*O:%.2f*Q:", round2(total - base), total))
                .append(hash.charAt(0)).append(hash.charAt(10)).append(hash.charAt(20)).append(hash.charAt(30))
                .append("*R:0000");

        JsonObject doc = new JsonObject();
        doc.addProperty("loja", loja);
        doc.addProperty("numero", numero);
        doc.addProperty("doc", type);
        doc.addProperty("data", data);
        doc.addProperty("cliente", 0);
        doc.addProperty("nome", nome);
        doc.addProperty("total", total);
        doc.addProperty("anulado", 0);
        doc.addProperty("emp", emp);
        doc.addProperty("pago", "CM".equals(type) ? 0 : 1);
        doc.addProperty("tipo", "CM".equals(type) ? 0 : 1);
        doc.addProperty("pagamento", pagamento);
        doc.addProperty("datahora", datahora);
        doc.addProperty("mesa", mesa);
        doc.addProperty("lugar", lugar);
        doc.addProperty("contribuinte", nif);
        doc.addProperty("morada", morada);
        doc.addProperty("descricao", "");
        doc.addProperty("serie", serie);
        doc.addProperty("hash", hash);
        doc.addProperty("ATDocCodeID", "");
        doc.addProperty("motivo_isencao", "");
        doc.addProperty("isencao", "");
        doc.add("vendas", vendas);
        doc.add("documentos_pagamento", payments);
        doc.add("compensacoes", new JsonArray());
        doc.addProperty("valEnt", round2(valEnt));
        doc.addProperty("valTroco", round2(troco));
        doc.addProperty("pedidos", "");
        doc.addProperty("sync_at", 0);
        doc.addProperty("qrcodeat", qr.toString());
        doc.add("gorjetas", gorjetas == null ? JsonNull.INSTANCE : gorjetas);
        doc.addProperty("referencia_pagamento", referencia);
        doc.addProperty("atcud", atcud);
        documents.add(doc);
        documentSessions.add(new int[]{session == null ? 0 : session.idcx});
        documentDays.add(day == null ? "" : day.data);
        return doc;
    }

    /** Tip suggestions printed on checks, from the configured percentages. */
    private JsonObject tipSuggestions(double total, int emp) {
        if (i(store.configs, "use_gorjeta") != 1) return null;
        JsonObject gorjeta = new JsonObject();
        gorjeta.addProperty("titulo", "Gratificação (opcional)");
        gorjeta.addProperty("nome", store.operatorName(emp));
        JsonArray tips = new JsonArray();
        for (String key : new String[]{"gorjeta_pouco", "gorjeta_satisfeito", "gorjeta_muito"}) {
            int percent = i(store.configs, key);
            if (percent <= 0) continue;
            JsonObject tip = new JsonObject();
            tip.addProperty("percentagem", percent);
            tip.addProperty("valor", round2(total * percent / 100));
            tips.add(tip);
        }
        gorjeta.add("tips", tips);
        return gorjeta;
    }

    // ================================================================ checks and bill requests

    private JsonElement printConsulta(JsonObject r) {
        JsonObject target = o(r, "target");
        int mesa = i(target, "mesa");
        int lugar = i(target, "lugar");
        int emp = i(r, "empregado");
        List<Line> lines = store.linesOf(mesa, lugar);
        if (lines.isEmpty()) throw new ApiError(404, 404, "A mesa " + mesa + " não tem consumo.").withPrint();
        List<Sale> sales = new ArrayList<>();
        for (Line line : lines) sales.add(sale(line, Math.abs(line.qtd), line.valor, line.valor));
        JsonObject gorjetas = s(store.configs, "gorjeta_cm").equals("false") ? null : tipSuggestions(Store.sum(lines), emp);
        JsonObject doc = issue("CM", mesa, lugar, emp, sales, "", "", "", 0, new JsonArray(), 0, 0, "", gorjetas, null);
        JsonObject reply = ok();
        JsonArray print = new JsonArray();
        print.add(doc);
        reply.add("print", print);
        return reply;
    }

    private Seat pedidoSeat(int mesa, int lugar) {
        for (Seat s : store.seatsOf(mesa, lugar)) if (s.pedidoConta != null) return s;
        return null;
    }

    private JsonElement getPedidoConta(JsonObject r) {
        Seat seat = pedidoSeat(i(r, "mesa"), i(r, "lugar"));
        return seat == null ? JsonNull.INSTANCE : seat.pedidoConta.deepCopy();
    }

    private JsonElement cancelPedidoConta(JsonObject r) {
        Seat seat = pedidoSeat(i(r, "mesa"), i(r, "lugar"));
        if (seat == null) return JsonNull.INSTANCE;
        JsonObject pedido = seat.pedidoConta;
        seat.pedidoConta = null;
        store.consumoChanged(i(r, "mesa"), i(r, "lugar"));
        return pedido;
    }

    /** Customer side: pago 1 pays (documents back), pago 0 asks the waiter for the bill. */
    private JsonElement aceitarContaParcial(JsonObject r) {
        JsonObject target = o(r, "target");
        int mesa = i(target, "mesa");
        int lugar = i(target, "lugar");
        JsonObject cliente = o(r, "cliente");
        if (i(r, "pago") == 1) {
            JsonArray produtos = i(r, "parcial") == 1 ? a(r, "produtos") : null;
            return settle(mesa, lugar, i(r, "empregado"), selection(mesa, lugar, produtos), s(cliente, "nome"),
                    s(cliente, "contribuinte"), "", "", i(r, "identificado"), i(r, "pagamento"),
                    a(r, "documentos_pagamento"), d(r, "valorEntregue"), d(r, "gratificacao"),
                    s(r, "identificadorPagamento"), s(r, "processID"), 1);
        }
        List<Line> lines = store.linesOf(mesa, lugar);
        if (lines.isEmpty()) throw new ApiError(404, 404, "A mesa " + mesa + " não tem consumo.").withPrint();
        JsonObject pedido = new JsonObject();
        pedido.addProperty("datahora", Store.now());
        pedido.addProperty("gratificacao", round2(d(r, "gratificacao")));
        pedido.addProperty("contribuinte", s(cliente, "contribuinte"));
        pedido.addProperty("nome", s(cliente, "nome"));
        pedido.addProperty("cupao_loyalty", s(r, "loyaltyCupao"));
        String loyaltyId = s(r, "loyaltyId");
        pedido.addProperty("id_loyalty", loyaltyId.equals("0") ? "" : loyaltyId);
        pedido.addProperty("ecofatura", Store.bool(r, "ecofatura") ? 1 : 0);
        pedido.addProperty("vd", i(r, "identificado") == 1 && !s(cliente, "contribuinte").isEmpty() ? 1 : 0);
        pedido.addProperty("mesa", mesa);
        pedido.addProperty("lugar", lugar);
        pedido.addProperty("empregado", i(r, "empregado"));
        pedido.addProperty("tipopag", i(r, "pagamento"));
        pedido.addProperty("id_preconfirmacao", nextPreconfirmacao++);
        pedido.addProperty("valor", Store.sum(lines));
        store.seat(mesa, lugar).pedidoConta = pedido;
        store.consumoChanged(mesa, lugar);
        return ok();
    }

    // ================================================================ payments

    /** The lines (or parts of lines) a payment covers: the named ones, or all when null. */
    private List<Take> selection(int mesa, int lugar, JsonArray produtos) {
        List<Take> takes = new ArrayList<>();
        if (produtos == null || produtos.size() == 0) {
            for (Line line : store.linesOf(mesa, lugar)) takes.add(new Take(line.id, Math.abs(line.qtd), line.valor, line.valor));
            return takes;
        }
        for (JsonElement e : produtos) {
            JsonObject p = o(e.getAsJsonObject(), "produto");
            Line line = store.line(i(p, "codigo"));
            if (line == null || line.mesa != mesa || (lugar != 0 && line.lugar != lugar)) {
                throw new ApiError(404, 404, "A linha " + i(p, "codigo") + " já não existe na mesa " + mesa + ".").withPrint();
            }
            double whole = Math.abs(line.qtd);
            double qtd = Math.abs(d(p, "qtd"));
            if (qtd == 0 || qtd > whole) qtd = whole;
            double gross = whole == 0 ? line.valor : round2(line.valor * qtd / whole);
            double sent = d(p, "valor");
            // A lower value sent for the line is a discount given at payment (loyalty).
            double valor = sent > 0 && sent < gross ? round2(sent) : gross;
            takes.add(new Take(line.id, qtd, valor, gross));
        }
        return takes;
    }

    /** Payment codes this server takes: its own types, split payments and enabled integrations. */
    private void checkPaymentType(int tipo, boolean split) {
        if (store.paymentTypes.containsKey(tipo)) return;
        if (tipo == 9 && split) return;
        if (tipo == 10 && !store.cards.isEmpty()) return;
        if (tipo == 17 && i(store.configs, "meowallet") == 1) return;
        if (tipo == 18 && i(store.configs, "seamless") == 1) return;
        if (tipo == 20 && i(store.configs, "mbway") == 1) return;
        if (tipo == 56 && Store.bool(store.configs, "zicket")) return;
        throw new ApiError(400, 400, "Forma de pagamento " + tipo + " não aceite pelo servidor.").withPrint();
    }

    /** Portuguese NIF: 9 digits with a mod-11 check digit. */
    static boolean validNif(String nif) {
        if (!nif.matches("\\d{9}")) return false;
        int sum = 0;
        for (int k = 0; k < 8; k++) sum += (nif.charAt(k) - '0') * (9 - k);
        int check = 11 - sum % 11;
        if (check >= 10) check = 0;
        return check == nif.charAt(8) - '0';
    }

    private JsonElement processarConta(JsonObject r, boolean parcial) {
        JsonObject target = o(r, "target");
        int mesa = i(target, "mesa");
        int lugar = i(target, "lugar");
        JsonObject cliente = o(r, "cliente");
        JsonArray produtos = r.has("produtos") && r.get("produtos").isJsonArray() ? a(r, "produtos") : null;
        return settle(mesa, lugar, i(r, "empregado"), selection(mesa, lugar, parcial ? produtos : null),
                s(cliente, "nome"), s(cliente, "contribuinte"), s(cliente, "morada"), s(cliente, "pais"),
                i(r, "identificado"), i(r, "pagamento"), a(r, "documentos_pagamento"), d(r, "valorEntregue"),
                d(r, "gratificacao"), s(r, "identificadorPagamento"), s(r, "processID"),
                parcial ? Math.max(1, i(r, "numdocs")) : 1);
    }

    /**
     * Pays the takes: checks the client, the payment types and amounts and any prepaid card,
     * issues numdocs documents (the takes shared equally), takes the paid lines off the table and
     * frees it when nothing is left.
     */
    private JsonObject settle(int mesa, int lugar, int emp, List<Take> takes, String nome, String nif, String morada,
                              String pais, int identificado, int pagamento, JsonArray docsPagamento, double valorEntregue,
                              double gratificacao, String idPagamento, String referencia, int numdocs) {
        Session session = requireSession(emp);
        if (takes.isEmpty()) throw new ApiError(404, 404, "A mesa " + mesa + " não tem artigos para pagar.").withPrint();
        boolean portugal = i(store.configs, "portugal") == 1;
        nif = nif == null ? "" : nif.trim();
        double total = 0;
        for (Take t : takes) total += t.valor;
        total = round2(total);
        double tip = round2(Math.max(0, gratificacao));
        if (portugal && !nif.isEmpty() && (pais == null || pais.isEmpty() || pais.equalsIgnoreCase("PT")) && !validNif(nif)) {
            throw new ApiError(400, 6, "O NIF " + nif + " não é válido.").withPrint();
        }
        if (portugal && nif.isEmpty() && total > 1000) {
            throw new ApiError(400, 6, "Acima de 1000,00 é obrigatório identificar o cliente.").withPrint();
        }

        // Payments: the list sent (several types) or the single type for the whole amount.
        List<JsonObject> payments = new ArrayList<>();
        boolean split = docsPagamento != null && docsPagamento.size() > 0;
        checkPaymentType(pagamento, split);
        if (split) {
            double paid = 0;
            for (JsonElement e : docsPagamento) {
                JsonObject p = e.getAsJsonObject();
                checkPaymentType(i(p, "tipo"), false);
                paid += d(p, "valor");
                payments.add(payment(i(p, "tipo"), d(p, "valor"), s(p, "cartao")));
            }
            if (round2(paid) < round2(total + tip)) {
                throw new ApiError(400, 400, "Os pagamentos (" + round2(paid) + ") não cobrem o total (" + round2(total + tip) + ").").withPrint();
            }
        } else {
            if (pagamento == 9) throw new ApiError(400, 400, "Pagamento desdobrado sem as formas de pagamento.").withPrint();
            payments.add(payment(pagamento, round2(total + tip), pagamento == 10 ? idPagamento : ""));
        }
        double troco = 0;
        if (!split && pagamento == 1 && valorEntregue > 0) {
            if (round2(valorEntregue) < round2(total + tip)) {
                throw new ApiError(400, 400, "O valor entregue (" + round2(valorEntregue) + ") é inferior ao total (" + round2(total + tip) + ").").withPrint();
            }
            troco = round2(valorEntregue - total - tip);
        }
        // Prepaid cards pay from their balance; all are checked before any is charged.
        Map<JsonObject, Double> charges = new LinkedHashMap<>();
        for (JsonObject p : payments) {
            if (i(p, "tipo") != 10) continue;
            String key = s(p, "cartao").isEmpty() ? idPagamento : s(p, "cartao");
            JsonObject card = store.findCard(key);
            if (card == null) throw new ApiError(404, 404, "Cartão pré-pago " + key + " desconhecido.").withPrint();
            if (i(card, "estado") != 1) throw new ApiError(409, 409, "O cartão " + i(card, "numero") + " não está ativo.").withPrint();
            charges.merge(card, d(p, "valor"), Double::sum);
        }
        for (Map.Entry<JsonObject, Double> c : charges.entrySet()) {
            if (d(c.getKey(), "saldo") + 0.005 < c.getValue()) {
                throw new ApiError(409, 409, "Saldo insuficiente no cartão " + i(c.getKey(), "numero") + " (saldo "
                        + round2(d(c.getKey(), "saldo")) + ").").withPrint();
            }
        }
        for (Map.Entry<JsonObject, Double> c : charges.entrySet()) {
            c.getKey().addProperty("saldo", round2(d(c.getKey(), "saldo") - c.getValue()));
        }

        // Documents: FT for an identified client, FS otherwise (TK outside Portugal).
        String type = !portugal ? "TK" : (identificado == 1 && !nif.isEmpty() ? "FT" : "FS");
        JsonArray print = new JsonArray();
        double tipLeft = tip;
        for (int n = 0; n < numdocs; n++) {
            List<Sale> sales = new ArrayList<>();
            double docTotal = 0;
            for (Take t : takes) {
                Line line = store.line(t.lineId);
                double qtd = share(t.qtd, numdocs, n, 4);
                double valor = share(t.valor, numdocs, n, 2);
                double gross = share(t.gross, numdocs, n, 2);
                sales.add(sale(line, qtd, valor, gross));
                docTotal += valor;
            }
            double docTip = n == numdocs - 1 ? tipLeft : round2(tip / numdocs);
            tipLeft = round2(tipLeft - docTip);
            if (docTip > 0 && i(store.configs, "gorjeta_contabilizar") == 1) {
                Sale s = new Sale();
                s.codigo = Store.CODIGO_TAXA;
                s.descricao = "Gratificação";
                s.qtd = 1;
                s.punit = docTip;
                s.total = docTip;
                s.iva = d(store.configs, "gorjeta_iva");
                sales.add(s);
            }
            double docShare = round2(docTotal + docTip);
            JsonArray docPayments = new JsonArray();
            for (JsonObject p : payments) {
                JsonObject copy = p.deepCopy();
                copy.addProperty("valor", numdocs == 1 ? d(p, "valor") : share(d(p, "valor"), numdocs, n, 2));
                docPayments.add(copy);
            }
            int docPagamento = split ? 9 : pagamento;
            JsonObject doc = issue(type, mesa, lugar, emp, sales, nome == null ? "" : nome, nif, morada == null ? "" : morada,
                    docPagamento, docPayments, numdocs == 1 ? valorEntregue : docShare, numdocs == 1 ? troco : 0,
                    referencia == null ? "" : referencia, null, session);
            print.add(doc);
        }

        // The paid parts leave the table.
        for (Take t : takes) {
            Line line = store.line(t.lineId);
            if (line == null) continue;
            if (t.qtd >= Math.abs(line.qtd) - 0.00001) {
                store.lines.remove(line);
            } else {
                line.qtd -= Math.signum(line.qtd) * t.qtd;
                line.valor = round2(line.valor - t.gross);
                double whole = Math.abs(line.qtd) + t.qtd;
                line.desconto = round2(line.desconto * Math.abs(line.qtd) / whole);
            }
            for (Seat s : store.seatsOf(mesa, 0)) s.rounding.remove(t.lineId);
        }
        store.dropEmptyLines();
        for (Seat s : store.seatsOf(mesa, lugar)) s.pedidoConta = null;
        store.rememberClient(nome, nif, morada);
        store.freeSeat(mesa, lugar);
        store.consumoChanged(mesa, lugar);

        JsonObject reply = ok();
        reply.add("print", print);
        return reply;
    }

    /** Part n of numdocs equal parts of a value; the last part takes what rounding left. */
    private static double share(double value, int parts, int n, int decimals) {
        if (parts == 1) return value;
        double each = decimals == 2 ? round2(value / parts) : Store.round4(value / parts);
        return n < parts - 1 ? each : (decimals == 2 ? round2(value - each * (parts - 1)) : Store.round4(value - each * (parts - 1)));
    }

    private static JsonObject payment(int tipo, double valor, String cartao) {
        JsonObject p = new JsonObject();
        p.addProperty("tipo", tipo);
        p.addProperty("valor", round2(valor));
        p.addProperty("cartao", cartao == null ? "" : cartao);
        return p;
    }

    // ================================================================ Swiss rounding

    /** Rounds the lines' total to 0.05 by adjusting the last of them. */
    private JsonElement applySwissRounding(JsonObject r) {
        int mesa = i(r, "mesa");
        int lugar = i(r, "lugar");
        Seat seat = store.seat(mesa, lugar);
        revert(seat);
        List<Line> scope = new ArrayList<>();
        JsonArray ids = a(r, "ids");
        if (ids.size() == 0) scope.addAll(store.linesOf(mesa, lugar));
        for (JsonElement id : ids) {
            Line line = store.line(id.getAsInt());
            if (line == null || line.mesa != mesa) throw new ApiError(404, 404, "A linha " + id + " já não existe.");
            scope.add(line);
        }
        if (scope.isEmpty()) throw new ApiError(404, 404, "A mesa " + mesa + " não tem consumo.");
        double original = Store.sum(scope);
        double rounded = round2(Math.round(original * 20) / 20.0);
        double diff = round2(rounded - original);
        if (diff != 0) {
            Line last = scope.get(scope.size() - 1);
            last.valor = round2(last.valor + diff);
            last.desconto = round2(last.desconto - diff);
            seat.rounding.put(last.id, diff);
            store.consumoChanged(mesa, lugar);
        }
        JsonObject reply = ok();
        reply.addProperty("original_total", original);
        reply.addProperty("rounded_total", rounded);
        reply.addProperty("rounding_applied", diff);
        JsonArray consumo = new JsonArray();
        for (Line line : scope) consumo.add(store.toConsumo(line));
        reply.add("consumo", consumo);
        return reply;
    }

    private JsonElement revertSwissRounding(JsonObject r) {
        Seat seat = store.seats.get(i(r, "mesa") + "/" + i(r, "lugar"));
        if (seat != null && !seat.rounding.isEmpty()) {
            revert(seat);
            store.consumoChanged(i(r, "mesa"), i(r, "lugar"));
        }
        return ok();
    }

    private void revert(Seat seat) {
        for (Map.Entry<Integer, Double> e : seat.rounding.entrySet()) {
            Line line = store.line(e.getKey());
            if (line != null) {
                line.valor = round2(line.valor - e.getValue());
                line.desconto = round2(line.desconto + e.getValue());
            }
        }
        seat.rounding.clear();
    }

    // ================================================================ split bills

    /** Any change to the table's lines makes its split out of date. */
    void dropSplit(int mesa, int lugar) {
        for (Seat s : store.seatsOf(mesa, 0)) s.split = null;
    }

    private JsonObject subContaItem(Line line, double qtd, double valor) {
        JsonObject item = new JsonObject();
        item.addProperty("id", line.id);
        item.addProperty("codigo", line.codigo);
        item.addProperty("descricao", line.descricao);
        item.addProperty("qtd", Store.round4(qtd));
        item.addProperty("valor", round2(valor));
        item.addProperty("preco", Store.round4(line.preco));
        item.addProperty("iva", line.iva);
        item.addProperty("menuidx", 0);
        return item;
    }

    private JsonObject subContaInfo(int bill, List<Take> takes) {
        JsonArray items = new JsonArray();
        double total = 0;
        for (Take t : takes) {
            Line line = store.line(t.lineId);
            if (line == null) continue;
            items.add(subContaItem(line, t.qtd, t.valor));
            total += t.valor;
        }
        JsonObject info = new JsonObject();
        info.addProperty("bill", bill);
        info.addProperty("total", round2(total));
        info.addProperty("itemCount", items.size());
        info.add("items", items);
        info.addProperty("paying", false);
        return info;
    }

    private JsonObject divisao(int mesa, int lugar) {
        Seat seat = store.seats.get(mesa + "/" + lugar);
        Split split = seat == null ? null : seat.split;
        JsonObject reply = ok();
        reply.addProperty("hasDivisao", split != null);
        List<Take> all = new ArrayList<>();
        for (Line line : store.linesOf(mesa, lugar)) all.add(new Take(line.id, Math.abs(line.qtd), line.valor, line.valor));
        reply.add("contaPrincipal", subContaInfo(0, all));
        JsonArray contas = new JsonArray();
        if (split != null) for (SubConta c : split.contas.values()) contas.add(subContaInfo(c.bill, c.items));
        reply.add("contas", contas);
        return reply;
    }

    /** Splits the table in numContas equal sub-bills; bill 1 takes what rounding leaves. */
    private JsonElement criarDivisaoContas(JsonObject r) {
        JsonObject target = o(r, "target");
        int mesa = i(target, "mesa");
        int lugar = i(target, "lugar");
        int n = i(r, "numContas");
        Seat existing = store.seats.get(mesa + "/" + lugar);
        if (existing != null && existing.split != null) throw new ApiError(409, -1, "A conta desta mesa já está dividida.");
        if (n < 2) throw new ApiError(400, 400, "A divisão precisa de pelo menos 2 contas.");
        List<Line> lines = store.linesOf(mesa, lugar);
        if (lines.isEmpty()) throw new ApiError(404, 404, "A mesa " + mesa + " não tem consumo para dividir.");
        Split split = new Split();
        for (int bill = 1; bill <= n; bill++) {
            SubConta c = new SubConta();
            c.bill = bill;
            split.contas.put(bill, c);
        }
        for (Line line : lines) {
            double qtd = Math.abs(line.qtd);
            double qtdEach = Store.round4(qtd / n);
            double valorEach = round2(line.valor / n);
            for (int bill = 1; bill <= n; bill++) {
                double q = bill == 1 ? Store.round4(qtd - qtdEach * (n - 1)) : qtdEach;
                double v = bill == 1 ? round2(line.valor - valorEach * (n - 1)) : valorEach;
                split.contas.get(bill).items.add(new Take(line.id, q, v, v));
            }
        }
        store.seat(mesa, lugar).split = split;
        store.consumoChanged(mesa, lugar);
        return divisao(mesa, lugar);
    }

    private JsonElement getSubContas(JsonObject r) {
        return divisao(i(r, "mesa"), i(r, "lugar"));
    }

    private JsonElement processarDivisaoConta(JsonObject r) {
        JsonObject target = o(r, "target");
        int mesa = i(target, "mesa");
        int lugar = i(target, "lugar");
        int bill = i(r, "bill");
        Seat seat = store.seats.get(mesa + "/" + lugar);
        Split split = seat == null ? null : seat.split;
        if (split == null) throw new ApiError(404, 404, "A conta da mesa " + mesa + " não está dividida.").withPrint();
        SubConta conta = split.contas.get(bill);
        if (conta == null) throw new ApiError(404, 404, "A conta " + bill + " já está paga.").withPrint();
        if (bill == 1 && split.contas.size() > 1) {
            throw new ApiError(409, 409, "A conta 1 só pode ser paga depois das outras.").withPrint();
        }
        JsonObject cliente = o(r, "cliente");
        JsonObject reply = settle(mesa, lugar, i(r, "empregado"), new ArrayList<>(conta.items), s(cliente, "nome"),
                s(cliente, "contribuinte"), s(cliente, "morada"), s(cliente, "pais"), i(r, "identificado"),
                i(r, "pagamento"), null, d(r, "valorEntregue"), d(r, "gratificacao"), s(r, "identificadorPagamento"),
                s(r, "processID"), 1);
        split.contas.remove(bill);
        if (split.contas.isEmpty() && store.seats.containsKey(mesa + "/" + lugar)) seat.split = null;
        return reply;
    }

    private JsonElement cancelarDivisaoContas(JsonObject r) {
        Seat seat = store.seats.get(i(r, "mesa") + "/" + i(r, "lugar"));
        if (seat == null || seat.split == null) throw new ApiError(404, 404, "A conta desta mesa não está dividida.");
        seat.split = null;
        store.consumoChanged(i(r, "mesa"), i(r, "lugar"));
        return ok();
    }
}

// Stand-in for the restaurant server: the loyalty calls (yunit/*, used by the app's Freebee and
// Yunit flows). The real server relays them to a loyalty platform; here the members and their
// discount come from data.json ("fidelizacao").
package zsrest.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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

/**
 * A transaction starts with a form asking for the member card (codigo "001"); "validar" with a
 * known card ends it with the member, his coupon and a discount per line (codigo "000");
 * "nao_usar" ends it without benefit ("003"); an unknown card shows the form again with the error.
 * aplica_descontos / anula_descontos take the discount off the table's lines and give it back.
 */
final class Loyalty {

    private final Store store;
    private final List<JsonObject> members = new ArrayList<>();
    /** Open transactions: id to table, seat and the line ids it covers. */
    private final Map<Integer, JsonObject> transactions = new LinkedHashMap<>();
    private int nextId;

    Loyalty(Store store) {
        this.store = store;
    }

    void load(JsonArray fidelizacao) {
        members.clear();
        for (JsonElement e : fidelizacao) members.add(e.getAsJsonObject());
        transactions.clear();
        nextId = 1;
    }

    void register(Map<String, Store.Handler> routes) {
        routes.put("yunit/inicia_transacao", this::iniciaTransacao);
        routes.put("yunit/pedido_accao", this::pedidoAccao);
        routes.put("yunit/aplica_descontos", r -> descontos(r, true));
        routes.put("yunit/anula_descontos", r -> descontos(r, false));
    }

    private static JsonObject reply(String codigo, String erro) {
        JsonObject reply = new JsonObject();
        reply.addProperty("codigo", codigo);
        reply.addProperty("error_msg", erro);
        return reply;
    }

    private JsonElement iniciaTransacao(JsonObject r) {
        if (members.isEmpty()) return reply("002", "O programa de fidelização não está configurado no servidor.");
        int mesa = i(r, "mesa");
        int lugar = i(r, "lugar");
        JsonArray ids = new JsonArray();
        JsonArray consumo = a(r, "consumo");
        if (Store.bool(r, "parcial") && consumo.size() > 0) {
            for (JsonElement c : consumo) ids.add(i(c.getAsJsonObject(), "id"));
        } else {
            for (Line line : store.linesOf(mesa, lugar)) ids.add(line.id);
        }
        if (ids.size() == 0) return reply("002", "A mesa " + mesa + " não tem consumo.");
        JsonObject tx = new JsonObject();
        tx.addProperty("mesa", mesa);
        tx.addProperty("lugar", lugar);
        tx.add("linhas", ids);
        int id = nextId++;
        transactions.put(id, tx);
        return form(id, "");
    }

    /** The form asking for the member card. */
    private JsonObject form(int id, String erro) {
        JsonObject reply = reply("001", erro);
        reply.addProperty("id_yloyalty", id);
        reply.addProperty("nome", "identificacao");
        JsonObject header = new JsonObject();
        header.addProperty("caption", "Cartão de cliente");
        header.addProperty("icone", "");
        JsonObject campo = new JsonObject();
        campo.addProperty("tipo", "numerico");
        campo.addProperty("nome", "cartao");
        campo.addProperty("nome_componente", "cartao");
        campo.addProperty("label", "Número do cartão ou NIF");
        campo.addProperty("readonly", "0");
        campo.addProperty("tamanho_min", "1");
        campo.addProperty("tamanho_max", "20");
        campo.addProperty("default", "");
        JsonArray campoList = new JsonArray();
        campoList.add(campo);
        JsonObject campos = new JsonObject();
        campos.add("campo", campoList);
        campos.add("botao", new JsonArray());
        JsonArray botoes = new JsonArray();
        botoes.add(botao("Validar", "validar", "icon-ok"));
        botoes.add(botao("Não usar", "nao_usar", "icon-cancelar"));
        JsonObject botaoList = new JsonObject();
        botaoList.add("botao", botoes);
        JsonObject ecra = new JsonObject();
        ecra.add("header", header);
        ecra.add("campos", campos);
        ecra.add("botoes", botaoList);
        reply.add("ecra", ecra);
        return reply;
    }

    private static JsonObject botao(String texto, String accao, String icone) {
        JsonObject b = new JsonObject();
        b.addProperty("texto", texto);
        b.addProperty("accao", accao);
        b.addProperty("icone", icone);
        return b;
    }

    private JsonElement pedidoAccao(JsonObject r) {
        int id = i(r, "id_yloyalty");
        JsonObject tx = transactions.get(id);
        if (tx == null) return reply("002", "Transação de fidelização " + id + " desconhecida.");
        String accao = s(r, "accao");
        if (!accao.equals("validar")) {
            transactions.remove(id);
            return reply("003", "");
        }
        String cartao = "";
        for (JsonElement c : a(r, "campos")) {
            if (s(c.getAsJsonObject(), "nome").equals("cartao")) cartao = s(c.getAsJsonObject(), "valor").trim();
        }
        JsonObject member = null;
        for (JsonObject m : members) {
            if (!cartao.isEmpty() && (cartao.equals(s(m, "cartao")) || cartao.equals(s(m, "nif")))) member = m;
        }
        if (member == null) return form(id, "Cartão " + cartao + " não encontrado.");
        transactions.remove(id);

        JsonObject reply = reply("000", "");
        reply.addProperty("id_yloyalty", id);
        reply.addProperty("nome", s(member, "nome"));
        reply.addProperty("cupao", s(member, "cupao"));
        JsonObject cliente = new JsonObject();
        cliente.addProperty("nif", s(member, "nif"));
        cliente.addProperty("nome", s(member, "nome"));
        cliente.addProperty("ecofatura", i(member, "ecofatura"));
        reply.add("cliente", cliente);
        double percent = d(member, "desconto");
        if (percent > 0) {
            JsonArray linhas = new JsonArray();
            for (JsonElement e : a(tx, "linhas")) {
                Line line = store.line(e.getAsInt());
                if (line == null || line.codigo == Store.CODIGO_TAXA || line.valor <= 0) continue;
                JsonObject linha = new JsonObject();
                linha.addProperty("posicao", String.valueOf(line.id));
                linha.addProperty("valor", String.valueOf(round2(line.valor * percent / 100)));
                linhas.add(linha);
            }
            JsonObject desconto = new JsonObject();
            desconto.add("linha", linhas);
            reply.add("desconto", desconto);
        }
        return reply;
    }

    /** Applies (or gives back) discount amounts on the table's lines, by line id. */
    private JsonElement descontos(JsonObject r, boolean apply) {
        int mesa = i(r, "mesa");
        int lugar = i(r, "lugar");
        Seat seat = store.seat(mesa, lugar);
        for (JsonElement e : a(o(r, "desconto"), "linha")) {
            JsonObject linha = e.getAsJsonObject();
            int id = i(linha, "posicao");
            double valor = round2(d(linha, "valor"));
            Line line = store.line(id);
            if (line == null || line.mesa != mesa) {
                if (apply) throw new ApiError(404, 404, "A linha " + id + " já não existe na mesa " + mesa + ".");
                continue;
            }
            if (apply) {
                valor = Math.min(valor, line.valor);
                if (valor <= 0) continue;
                line.valor = round2(line.valor - valor);
                line.desconto = round2(line.desconto + valor);
                seat.discounts.merge(id, valor, Double::sum);
            } else {
                double given = seat.discounts.getOrDefault(id, 0.0);
                double back = valor <= 0 ? given : Math.min(valor, given);
                if (back <= 0) continue;
                line.valor = round2(line.valor + back);
                line.desconto = round2(line.desconto - back);
                if (given - back < 0.005) seat.discounts.remove(id);
                else seat.discounts.put(id, round2(given - back));
            }
        }
        store.consumoChanged(mesa, lugar);
        return ok();
    }
}

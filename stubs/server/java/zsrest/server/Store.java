// Stand-in for the restaurant server: its state (catalogue from data.json, terminals, locks,
// tables and their order lines) and the catalogue, table and order calls. Billing and Loyalty
// hold the bill, cash and loyalty calls.
package zsrest.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import zsrest.server.RestaurantServer.ApiError;

/**
 * All calls run under the lock of this object (RestaurantServer synchronizes on it), so the state
 * needs no further locking. Table numbers follow the app: below 1000 a table of the map, 1000 +
 * n the counter, 2000 + n a card. Seat (lugar) 0 stands for the whole table.
 */
public final class Store {

    /** One served method: the unwrapped request in, the reply content out (null for none). */
    interface Handler {
        JsonElement handle(JsonObject request);
    }

    /** Sends one UDP event: its type and body. */
    interface EventSink {
        void send(String type, JsonObject body);
    }

    /** Service charge lines carry this product code, as the app's documents expect. */
    static final int CODIGO_TAXA = -999;

    private final int udpPort;
    private final EventSink events;
    final Billing billing = new Billing(this);
    final Loyalty loyalty = new Loyalty(this);

    JsonObject data;
    JsonObject configs;
    final Map<Integer, JsonObject> operators = new LinkedHashMap<>();
    final Map<Integer, JsonObject> products = new LinkedHashMap<>();
    final Map<Integer, JsonObject> mapTables = new LinkedHashMap<>();
    final Map<Integer, JsonObject> cards = new LinkedHashMap<>();
    final Map<Integer, JsonObject> paymentTypes = new LinkedHashMap<>();
    final Map<Integer, JsonObject> ordens = new LinkedHashMap<>();
    final Map<Integer, JsonObject> motivos = new LinkedHashMap<>();
    final List<JsonObject> clients = new ArrayList<>();
    final Set<Integer> terminals = new TreeSet<>();

    /** Terminal number to the device id that logged in with it. */
    final Map<Integer, String> terminalDevices = new LinkedHashMap<>();
    final Set<Integer> employeesOnDuty = new TreeSet<>();
    /** "mesa/lugar" to the device id holding the lock. */
    final Map<String, String> locks = new LinkedHashMap<>();
    final Map<String, Seat> seats = new LinkedHashMap<>();
    /** Card number to the table it is associated with. */
    final Map<Integer, Integer> cardTables = new LinkedHashMap<>();
    final List<Line> lines = new ArrayList<>();
    /** insertPedido2 request ids already applied, with the reply given, until released. */
    final Map<String, JsonObject> insertedRequests = new LinkedHashMap<>();
    final List<JsonObject> cancellations = new ArrayList<>();
    /** What the server sent to its own printers (kitchen tickets, texts, session reports). */
    final List<JsonObject> serverPrints = new ArrayList<>();
    final List<JsonObject> messages = new ArrayList<>();
    final List<JsonObject> feedbacks = new ArrayList<>();
    final List<JsonObject> surveys = new ArrayList<>();
    private int nextLineId;

    /** State of one seat of a table (seat 0 is the whole table). */
    static final class Seat {
        int pessoas;
        int emp;
        int mesagrupo;
        String nomeMesa = "";
        Double taxaPercent;
        JsonObject pedidoConta;
        Billing.Split split;
        /** Swiss rounding applied: line id and amount added to it. */
        final Map<Integer, Double> rounding = new LinkedHashMap<>();
        /** Loyalty discounts applied: line id and amount taken off it. */
        final Map<Integer, Double> discounts = new LinkedHashMap<>();
    }

    /** One order line of a table. valor is the line total after its discount. */
    static final class Line {
        int id;
        int mesa;
        int lugar;
        int codigo;
        String descricao;
        double qtd;
        double valor;
        double preco;
        double desconto;
        double iva;
        int ordempedido;
        int impstatus;
        int complemento;
        int empregado;
        int terminal;
        String hora;
        String tiposaft = "";
        List<String> comentarios = new ArrayList<>();
        JsonArray complementares = new JsonArray();
    }

    Store(JsonObject data, int udpPort, EventSink events) {
        this.udpPort = udpPort;
        this.events = events;
        load(data);
    }

    /** Replaces the whole state with the data file's. */
    synchronized void load(JsonObject source) {
        data = source.deepCopy();
        configs = o(data, "configs");
        configs.addProperty("brokerPort", udpPort);
        fill(operators, data, "operadores", "codigo");
        fill(products, data, "produtos", "codigo");
        fill(cards, data, "cartoes", "numero");
        fill(paymentTypes, data, "tiposPagamento", "codigo");
        fill(ordens, data, "ordensPedido", "ordem");
        fill(motivos, data, "motivosQuebra", "codigo");
        mapTables.clear();
        for (JsonElement zona : a(data, "zonas")) {
            for (JsonElement mesa : a(zona.getAsJsonObject(), "mesas")) {
                mapTables.put(i(mesa.getAsJsonObject(), "numeroobjecto"), mesa.getAsJsonObject());
            }
        }
        clients.clear();
        for (JsonElement c : a(data, "clientes")) clients.add(c.getAsJsonObject());
        terminals.clear();
        for (JsonElement t : a(data, "terminais")) terminals.add(t.getAsInt());
        terminalDevices.clear();
        employeesOnDuty.clear();
        locks.clear();
        seats.clear();
        cardTables.clear();
        lines.clear();
        insertedRequests.clear();
        cancellations.clear();
        serverPrints.clear();
        messages.clear();
        feedbacks.clear();
        surveys.clear();
        nextLineId = 100001;
        billing.load(o(data, "caixa"));
        loyalty.load(a(data, "fidelizacao"));
    }

    private static void fill(Map<Integer, JsonObject> map, JsonObject data, String list, String key) {
        map.clear();
        for (JsonElement e : a(data, list)) map.put(i(e.getAsJsonObject(), key), e.getAsJsonObject());
    }

    // ================================================================ reading the state (tests)

    /** The lines of a table as the app reads them (seat 0: every seat). */
    public synchronized List<JsonObject> consumo(int mesa, int lugar) {
        List<JsonObject> out = new ArrayList<>();
        for (Line line : linesOf(mesa, lugar)) out.add(toConsumo(line));
        return out;
    }

    public synchronized double total(int mesa, int lugar) {
        return sum(linesOf(mesa, lugar));
    }

    /** The documents issued so far (receipts, invoices, checks), in Documento shape. */
    public synchronized List<JsonObject> documents() {
        return new ArrayList<>(billing.documents);
    }

    /** What the server printed on its own printers, oldest first. */
    public synchronized List<JsonObject> serverPrints() {
        return new ArrayList<>(serverPrints);
    }

    /** The customer surveys answered so far (questionario/saveQuestionario), oldest first. */
    public synchronized List<JsonObject> surveys() {
        return new ArrayList<>(surveys);
    }

    /** The bill request (pedido de conta) waiting on the table's seat, or null. */
    public synchronized JsonObject pedidoConta(int mesa, int lugar) {
        for (Seat s : seatsOf(mesa, lugar)) if (s.pedidoConta != null) return s.pedidoConta.deepCopy();
        return null;
    }

    /** The unpaid sub-bills of the table's split bill (bill numbers), empty when it is not split. */
    public synchronized List<Integer> subContas(int mesa, int lugar) {
        Seat seat = seats.get(mesa + "/" + lugar);
        return seat == null || seat.split == null ? new ArrayList<>() : new ArrayList<>(seat.split.contas.keySet());
    }

    /** The messages sent to the staff (session/sendMessage), oldest first. */
    public synchronized List<JsonObject> messages() {
        return new ArrayList<>(messages);
    }

    /** The customers' feedback (feedback/saveFeedback), oldest first. */
    public synchronized List<JsonObject> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** The balance of the prepaid card with the number. */
    public synchronized double cardBalance(int numero) {
        return d(findCard(String.valueOf(numero)), "saldo");
    }

    /** Device id holding the lock of the table's seat, or null. */
    public synchronized String lockHolder(int mesa, int lugar) {
        return locks.get(mesa + "/" + lugar);
    }

    /** Device id logged in with the terminal number (auth/login), or null once logged out. */
    public synchronized String terminalDevice(int terminal) {
        return terminalDevices.get(terminal);
    }

    /** Whether the operator started work (employees/startEmp) and has not stopped it. */
    public synchronized boolean onDuty(int empid) {
        return employeesOnDuty.contains(empid);
    }

    /** session/getStatus value for the operator (0 day to open ... 4 session open). */
    public synchronized int cashStatus(int empid) {
        return billing.status(empid);
    }

    synchronized int caixaNumber() {
        return billing.caixaNumber;
    }

    synchronized int posto() {
        return i(configs, "posto");
    }

    // ================================================================ routes

    void register(Map<String, Handler> routes) {
        routes.put("auth/login", this::login);
        routes.put("auth/logout", this::logout);

        routes.put("employees/getAll", r -> list("employees", operatorsJson()));
        routes.put("employees/getCount", r -> count(operators.size()));
        routes.put("employees/startEmp", this::startEmp);
        routes.put("employees/stopEmp", this::stopEmp);
        routes.put("employees/changePassword", this::changePassword);

        routes.put("config/getConfigs", r -> configs.deepCopy());
        routes.put("config/getWallpaper", this::getWallpaper);

        routes.put("products/getAll", r -> list("products", copies(products.values())));
        routes.put("products/getProducts", this::getProducts);
        routes.put("products/getStocks", this::getStocks);
        routes.put("products/getOrdensPedido", r -> list("ordens", ordensJson()));
        routes.put("families/getAll", r -> list("families", copies(arrayItems(a(data, "familias")))));
        routes.put("families/getCount", r -> count(a(data, "familias").size()));
        routes.put("motivosquebra/getAll", r -> list("motivosquebra", copies(motivos.values())));
        routes.put("motivosquebra/getCount", r -> count(motivos.size()));
        routes.put("optiongroups/getAll", r -> list("groups", copies(arrayItems(a(data, "gruposOpcoes")))));
        routes.put("license/getLicenseData", r -> o(data, "loja").deepCopy());
        routes.put("paymenttypes/getAll", r -> list("payments", copies(paymentTypes.values())));
        routes.put("questionario/getQuestionario", this::getQuestionario);
        routes.put("questionario/saveQuestionario", this::saveQuestionario);

        routes.put("tables/getAll", r -> zonas(0, bool(r, "tableDesign")));
        routes.put("tables/getTablesFromZona", r -> zonas(i(r, "zona"), bool(r, "tableDesign")));
        routes.put("tables/getCount", r -> count(mapTables.size()));
        routes.put("tables/getTableInfo", this::getTableInfo);
        routes.put("tables/setTableInfo", this::setTableInfo);
        routes.put("tables/setTableLock", this::setTableLock);
        routes.put("tables/freeTable", this::freeTable);
        routes.put("tables/getTableNumberFromCartoesAssociados", this::tableFromCard);
        routes.put("tables/getTableNumberFromGrupo", this::tableFromGroup);
        routes.put("tables/getMesaGrupoFromTableNumber", this::groupFromTable);
        routes.put("tables/setTableGroup", this::setTableGroup);
        routes.put("tables/setTableCartaoAssociado", this::setCardTable);
        routes.put("tables/deleteTableCartaoAssociado", this::deleteCardTable);
        routes.put("tables/getTaxaServico", r -> taxa(i(r, "mesa"), i(r, "lugar")));
        routes.put("tables/setTaxaServico", this::setTaxaServico);
        routes.put("tables/addTaxaToConsumo", this::addTaxaToConsumo);

        routes.put("cards/getAll", r -> list("cards", copies(cards.values())));
        routes.put("cards/getCount", r -> count(cards.size()));
        routes.put("cards/getCard", this::getCard);
        routes.put("cards/getCardByGravacao", this::getCardByGravacao);

        routes.put("clients/getCount", r -> count(clients.size()));
        routes.put("clients/getClientsWithNif", this::clientsWithNif);
        routes.put("clients/getClientsWithName", this::clientsWithName);

        routes.put("consumo/getConsumo", this::getConsumo);
        routes.put("consumo/insertPedido", r -> insertPedido(r, false));
        routes.put("consumo/insertPedido2", r -> insertPedido(r, true));
        routes.put("consumo/deleteInsertedRequest", this::deleteInsertedRequest);
        routes.put("consumo/anulacao2", this::anulacao);
        routes.put("consumo/alterarPedido", this::alterarPedido);
        routes.put("consumo/transferir", this::transferir);
        routes.put("consumo/pedirsuspensos", this::pedirSuspensos);
        routes.put("consumo/pedirservico", this::pedirServico);
        routes.put("consumo/printText", this::printText);

        routes.put("ementa/getEmentas", r -> list("ementas", copies(arrayItems(a(o(data, "ementa"), "ementas")))));
        routes.put("ementa/getRegras", r -> list("regras", copies(arrayItems(a(o(data, "ementa"), "regras")))));
        routes.put("ementa/getEmenta", r -> seccoes(i(r, "codigo"), bool(r, "includeImages")));
        routes.put("ementa/getAll", r -> seccoes(firstEmenta(), true));
        routes.put("ementa/getProduto", this::ementaProduto);
        routes.put("ementa/getIdiomas", r -> list("idiomas", copies(arrayItems(a(o(data, "ementa"), "idiomas")))));

        routes.put("feedback/getFeedbackStars", this::feedbackStars);
        routes.put("feedback/saveFeedback", this::saveFeedback);

        billing.register(routes);
        loyalty.register(routes);
    }

    // ================================================================ terminals and operators

    private JsonElement login(JsonObject r) {
        int terminal = i(r, "terminal");
        String device = s(r, "deviceid");
        if (!terminals.contains(terminal)) {
            throw new ApiError(403, 3, "O terminal " + terminal + " não está configurado no servidor. Terminais disponíveis: "
                    + terminals + ".");
        }
        String holder = terminalDevices.get(terminal);
        if (holder != null && !holder.equals(device)) {
            throw new ApiError(409, 3, "O terminal " + terminal + " já está a ser utilizado por outro equipamento.");
        }
        // A device that logs in with another number gives up the one it had.
        terminalDevices.values().removeIf(d -> d.equals(device));
        terminalDevices.put(terminal, device);
        return ok();
    }

    private JsonElement logout(JsonObject r) {
        int terminal = i(r, "terminal");
        String device = s(r, "deviceid");
        if (device.equals(terminalDevices.get(terminal))) terminalDevices.remove(terminal);
        locks.values().removeIf(d -> d.equals(device));
        return ok();
    }

    private JsonArray operatorsJson() {
        JsonArray out = new JsonArray();
        for (JsonObject op : operators.values()) {
            JsonObject copy = op.deepCopy();
            JsonArray permissoes = new JsonArray();
            for (JsonElement p : a(op, "permissoes")) {
                JsonObject perm = new JsonObject();
                perm.addProperty("operador", i(op, "codigo"));
                perm.addProperty("permissao", p.getAsInt());
                permissoes.add(perm);
            }
            copy.add("permissoes", permissoes);
            if (!copy.has("cor")) copy.addProperty("cor", "#000000");
            out.add(copy);
        }
        return out;
    }

    JsonObject operator(int codigo) {
        JsonObject op = operators.get(codigo);
        if (op == null) throw new ApiError(404, 404, "O empregado " + codigo + " não existe.");
        return op;
    }

    String operatorName(int codigo) {
        JsonObject op = operators.get(codigo);
        return op == null ? "" : s(op, "nome");
    }

    boolean hasPermission(int codigo, int permission) {
        JsonObject op = operators.get(codigo);
        if (op == null) return false;
        for (JsonElement p : a(op, "permissoes")) if (p.getAsInt() == permission) return true;
        return false;
    }

    private JsonElement startEmp(JsonObject r) {
        int empid = i(r, "empid");
        // The app sends 0 while no operator is logged in (locked terminal, first sync).
        if (empid != 0) {
            operator(empid);
            employeesOnDuty.add(empid);
        }
        return ok();
    }

    private JsonElement stopEmp(JsonObject r) {
        employeesOnDuty.remove(i(r, "empid"));
        return ok();
    }

    private JsonElement changePassword(JsonObject r) {
        JsonObject op = operator(i(r, "empid"));
        String password = s(r, "newPassword").trim();
        if (password.isEmpty()) throw new ApiError(400, 400, "A nova palavra-passe não pode ser vazia.");
        op.addProperty("password", password);
        // The app counts only code 201 as a changed password.
        JsonObject reply = ok();
        reply.addProperty("errorcode", 201);
        return reply;
    }

    // ================================================================ catalogue

    private JsonElement getWallpaper(JsonObject r) {
        JsonObject reply = new JsonObject();
        JsonObject wallpapers = o(data, "wallpapers");
        reply.addProperty("wallpaper", s(wallpapers, s(r, "wallpaper")));
        return reply;
    }

    /** Products by position in the catalogue, fromRow to toRow counted from 1. */
    private JsonElement getProducts(JsonObject r) {
        int from = Math.max(1, i(r, "fromRow"));
        int to = i(r, "toRow");
        JsonArray out = new JsonArray();
        int row = 0;
        for (JsonObject p : products.values()) {
            row++;
            if (row >= from && row <= to) out.add(p.deepCopy());
        }
        return list("products", out);
    }

    /** Stock of the products whose stock or availability is controlled. */
    private JsonElement getStocks(JsonObject r) {
        JsonArray out = new JsonArray();
        for (JsonObject p : products.values()) {
            if (!stockControlled(p)) continue;
            JsonObject stock = new JsonObject();
            stock.addProperty("codigo", i(p, "codigo"));
            stock.addProperty("existencia", d(p, "existencia"));
            stock.addProperty("tipo_disponibilidade", i(p, "tipo_disponibilidade"));
            stock.addProperty("stocks", s(p, "stocks"));
            stock.addProperty("vendersemstock", s(p, "vendersemstock"));
            out.add(stock);
        }
        return list("products", out);
    }

    private JsonArray ordensJson() {
        JsonArray out = new JsonArray();
        for (JsonObject ordem : ordens.values()) {
            JsonObject copy = new JsonObject();
            copy.addProperty("ordem", i(ordem, "ordem"));
            copy.addProperty("descricao", s(ordem, "descricao"));
            out.add(copy);
        }
        return out;
    }

    private JsonElement getQuestionario(JsonObject r) {
        JsonObject reply = new JsonObject();
        reply.add("questionario", o(data, "questionario").deepCopy());
        return reply;
    }

    private JsonElement saveQuestionario(JsonObject r) {
        JsonObject answer = r.deepCopy();
        answer.addProperty("recebido", now());
        surveys.add(answer);
        return ok();
    }

    private JsonElement feedbackStars(JsonObject r) {
        String language = s(r, "language");
        JsonArray stars = new JsonArray();
        for (JsonElement e : a(o(data, "feedback"), "stars")) {
            JsonObject star = new JsonObject();
            star.addProperty("star", i(e.getAsJsonObject(), "star"));
            JsonArray tags = new JsonArray();
            for (JsonElement t : a(e.getAsJsonObject(), "tags")) {
                JsonObject tag = new JsonObject();
                String original = s(t.getAsJsonObject(), "original");
                String translated = s(t.getAsJsonObject(), language);
                tag.addProperty("original", original);
                tag.addProperty("traducao", translated.isEmpty() ? original : translated);
                tags.add(tag);
            }
            star.add("tags", tags);
            stars.add(star);
        }
        JsonObject reply = new JsonObject();
        reply.add("stars", stars);
        return reply;
    }

    private JsonElement saveFeedback(JsonObject r) {
        int star = i(r, "star");
        if (star < 1 || star > 5) throw new ApiError(400, 400, "Avaliação inválida: " + star);
        JsonObject answer = r.deepCopy();
        answer.addProperty("recebido", now());
        feedbacks.add(answer);
        return ok();
    }

    private int firstEmenta() {
        JsonArray ementas = a(o(data, "ementa"), "ementas");
        return ementas.size() == 0 ? 0 : i(ementas.get(0).getAsJsonObject(), "codigo");
    }

    /** Sections of one digital menu, each product entry with its live price and stock. */
    private JsonElement seccoes(int ementa, boolean images) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a(o(data, "ementa"), "seccoes")) {
            JsonObject seccao = e.getAsJsonObject();
            if (i(seccao, "ementa") != ementa) continue;
            JsonObject copy = seccao.deepCopy();
            if (!images) copy.addProperty("imagem", "");
            for (JsonElement f : a(copy, "familias")) {
                for (JsonElement p : a(f.getAsJsonObject(), "produtos")) {
                    JsonObject entry = p.getAsJsonObject();
                    JsonObject product = products.get(i(entry, "cod_produto"));
                    if (product != null) {
                        entry.addProperty("produto", s(product, "descricao"));
                        entry.addProperty("precovenda", d(product, "precovenda"));
                    }
                }
            }
            out.add(copy);
        }
        return list("seccoes", out);
    }

    /** One product of the digital menu, from the catalogue plus the menu's own texts. */
    private JsonElement ementaProduto(JsonObject r) {
        int codigo = i(r, "produto");
        JsonObject product = products.get(codigo);
        if (product == null) throw new ApiError(404, 404, "O artigo " + codigo + " não existe.");
        JsonObject extra = o(o(o(data, "ementa"), "produtos"), String.valueOf(codigo));
        JsonObject out = new JsonObject();
        out.addProperty("cod_produto", codigo);
        out.addProperty("produto", s(product, "descricao"));
        out.addProperty("familia", r.has("familia") && i(r, "familia") != 0 ? i(r, "familia") : i(product, "familia"));
        out.addProperty("descricao", extra.has("descricao") ? s(extra, "descricao") : s(product, "descricao"));
        out.addProperty("imagem", extra.has("imagem") ? s(extra, "imagem") : s(product, "foto"));
        out.addProperty("precovenda", d(product, "precovenda"));
        out.addProperty("precomeia", d(product, "precomeia"));
        for (String flag : new String[]{"alergenios", "gluten", "sal", "lactose", "picante", "dieta", "vegetariano",
                "pessoas", "calorias", "tempo", "highlight"}) {
            out.addProperty(flag, i(extra, flag));
        }
        out.addProperty("stocks", "1".equals(s(product, "stocks")) ? 1 : 0);
        out.addProperty("vendersemstock", "1".equals(s(product, "vendersemstock")) ? 1 : 0);
        out.addProperty("existencia", d(product, "existencia"));
        out.addProperty("tipoDisponibilidade", i(product, "tipo_disponibilidade"));
        out.add("sugeridos", a(extra, "sugeridos").deepCopy());
        out.add("traducoes", a(extra, "traducoes").deepCopy());
        out.addProperty("posicao", 0);
        return out;
    }

    // ================================================================ cards and clients

    private JsonElement getCard(JsonObject r) {
        JsonArray out = new JsonArray();
        JsonObject card = cards.get(i(r, "numero"));
        if (card != null) out.add(card.deepCopy());
        return list("cards", out);
    }

    private JsonElement getCardByGravacao(JsonObject r) {
        String gravacao = s(r, "gravacao");
        JsonArray out = new JsonArray();
        for (JsonObject card : cards.values()) {
            if (!gravacao.isEmpty() && gravacao.equalsIgnoreCase(s(card, "gravacao"))) out.add(card.deepCopy());
        }
        return list("cards", out);
    }

    /** A card by its number or by what is engraved on it, or null. */
    JsonObject findCard(String key) {
        if (key == null || key.trim().isEmpty()) return null;
        for (JsonObject card : cards.values()) {
            if (key.trim().equals(String.valueOf(i(card, "numero"))) || key.trim().equalsIgnoreCase(s(card, "gravacao"))) {
                return card;
            }
        }
        return null;
    }

    private JsonElement clientsWithNif(JsonObject r) {
        String nif = s(r, "nif").trim();
        JsonArray out = new JsonArray();
        for (JsonObject c : clients) if (!nif.isEmpty() && s(c, "contribuinte").startsWith(nif)) out.add(c.deepCopy());
        return list("clients", out);
    }

    private JsonElement clientsWithName(JsonObject r) {
        String nome = s(r, "nome").trim().toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (JsonObject c : clients) {
            if (!nome.isEmpty() && s(c, "nome").toLowerCase(Locale.ROOT).contains(nome)) out.add(c.deepCopy());
        }
        return list("clients", out);
    }

    /** Keeps a client the server did not know yet, once a document was issued to it. */
    void rememberClient(String nome, String nif, String morada) {
        if (nif == null || nif.trim().isEmpty()) return;
        for (JsonObject c : clients) if (nif.trim().equals(s(c, "contribuinte"))) return;
        JsonObject client = new JsonObject();
        client.addProperty("nome", nome == null ? "" : nome);
        client.addProperty("contribuinte", nif.trim());
        client.addProperty("morada", morada == null ? "" : morada);
        client.addProperty("codpostal", "");
        client.addProperty("codpostal1", "");
        client.addProperty("localidade", "");
        clients.add(client);
    }

    // ================================================================ tables

    Seat seat(int mesa, int lugar) {
        return seats.computeIfAbsent(mesa + "/" + lugar, k -> new Seat());
    }

    /** Seats of the table that have state: seat lugar, or every seat when lugar is 0. */
    List<Seat> seatsOf(int mesa, int lugar) {
        List<Seat> out = new ArrayList<>();
        for (Map.Entry<String, Seat> e : seats.entrySet()) {
            String[] key = e.getKey().split("/");
            if (Integer.parseInt(key[0]) == mesa && (lugar == 0 || Integer.parseInt(key[1]) == lugar)) out.add(e.getValue());
        }
        return out;
    }

    List<Line> linesOf(int mesa, int lugar) {
        List<Line> out = new ArrayList<>();
        for (Line line : lines) if (line.mesa == mesa && (lugar == 0 || line.lugar == lugar)) out.add(line);
        return out;
    }

    Line line(int id) {
        for (Line line : lines) if (line.id == id) return line;
        return null;
    }

    static double sum(List<Line> list) {
        double total = 0;
        for (Line line : list) total += line.valor;
        return round2(total);
    }

    /** 0 free, 1 open without lines, 2 with lines, 5 bill asked for, 6 bill being split. */
    int estado(int mesa, int lugar) {
        List<Seat> state = seatsOf(mesa, lugar);
        for (Seat s : state) if (s.split != null) return 6;
        for (Seat s : state) if (s.pedidoConta != null) return 5;
        if (!linesOf(mesa, lugar).isEmpty()) return 2;
        for (Seat s : state) if (s.pessoas > 0) return 1;
        return 0;
    }

    /** The table left with no lines is free again: people, name, bill request and lock go. */
    void freeSeat(int mesa, int lugar) {
        if (!linesOf(mesa, lugar).isEmpty()) return;
        seats.keySet().removeIf(k -> k.startsWith(mesa + "/") && (lugar == 0 || k.equals(mesa + "/" + lugar)));
    }

    void consumoChanged(int mesa, int lugar) {
        JsonObject body = new JsonObject();
        body.addProperty("mesa", mesa);
        body.addProperty("lugar", lugar);
        events.send("ConsumoChanges", body);
    }

    void caixaChanged() {
        events.send("CaixaStatusChanged", new JsonObject());
    }

    private JsonObject zonas(int onlyZona, boolean tableDesign) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a(data, "zonas")) {
            JsonObject zona = e.getAsJsonObject();
            if (onlyZona != 0 && i(zona, "codigo") != onlyZona) continue;
            JsonObject copy = zona.deepCopy();
            if (!tableDesign) copy.addProperty("background", "");
            JsonArray mesas = new JsonArray();
            for (JsonElement m : a(zona, "mesas")) {
                JsonObject mesa = m.getAsJsonObject().deepCopy();
                if (!tableDesign && i(mesa, "tipoobjecto") != 0) continue;
                int numero = i(mesa, "numeroobjecto");
                List<Line> tableLines = linesOf(numero, 0);
                int pessoas = 0;
                String nomeMesa = "";
                for (Seat s : seatsOf(numero, 0)) {
                    pessoas += s.pessoas;
                    if (nomeMesa.isEmpty() && s.nomeMesa != null) nomeMesa = s.nomeMesa;
                }
                boolean suspensos = false;
                for (Line line : tableLines) suspensos |= line.impstatus == 2;
                mesa.addProperty("estado", estado(numero, 0));
                mesa.addProperty("estado2", 0);
                mesa.addProperty("total", sum(tableLines));
                mesa.addProperty("pessoas", pessoas);
                mesa.addProperty("suspensos", suspensos ? 1 : 0);
                mesa.addProperty("nomeMesa", nomeMesa);
                if (!tableDesign) mesa.addProperty("imagem", "");
                mesas.add(mesa);
            }
            copy.add("mesas", mesas);
            out.add(copy);
        }
        JsonObject reply = new JsonObject();
        reply.add("zonas", out);
        return reply;
    }

    /** Terminal number of a device that logged in, -1 when it never did. */
    private int terminalOf(String device) {
        for (Map.Entry<Integer, String> e : terminalDevices.entrySet()) if (e.getValue().equals(device)) return e.getKey();
        return -1;
    }

    private JsonElement getTableInfo(JsonObject r) {
        int mesa = i(r, "mesa");
        int lugar = i(r, "lugar");
        String device = s(r, "terminal");
        Seat seat = seats.get(mesa + "/" + lugar);
        JsonObject map = mapTables.get(mesa);
        JsonObject info = new JsonObject();
        info.addProperty("mesa", mesa);
        info.addProperty("lugar", lugar);
        String holder = locks.get(mesa + "/" + lugar);
        info.addProperty("locked", holder == null || holder.equals(device) ? 0 : terminalOf(holder));
        int emp = seat == null ? 0 : seat.emp;
        info.addProperty("emp", emp);
        info.addProperty("empname", operatorName(emp));
        info.addProperty("pessoas", seat == null ? 0 : seat.pessoas);
        info.addProperty("lugares", map == null ? 0 : i(map, "lugares"));
        info.addProperty("estado", estado(mesa, lugar));
        // Counted over the whole table, as the server's own query does.
        info.addProperty("linhas", linesOf(mesa, 0).size());
        info.addProperty("subcontas", map == null ? 0 : i(map, "subcontas"));
        info.addProperty("mesagrupo", seat == null ? 0 : seat.mesagrupo);
        info.addProperty("taxaservicopercent", taxaPercent(mesa, lugar));
        info.addProperty("nomeMesa", seat == null ? "" : seat.nomeMesa);
        return info;
    }

    /** A table of the map, the counter (1000 + n) or an existing card (2000 + n). */
    private void checkTable(int mesa) {
        if (mesa <= 0 || (mesa < 1000 && !mapTables.containsKey(mesa))) {
            throw new ApiError(404, 404, "A mesa " + mesa + " não existe.").withPrint();
        }
        if (mesa > 2000 && !cards.containsKey(mesa - 2000)) {
            throw new ApiError(404, 404, "O cartão " + (mesa - 2000) + " não existe.").withPrint();
        }
    }

    /** Opens the table: people, the operator serving it and an optional name. */
    private JsonElement setTableInfo(JsonObject r) {
        int mesa = i(r, "mesa");
        int lugar = i(r, "lugar");
        checkTable(mesa);
        Seat seat = seat(mesa, lugar);
        seat.pessoas = i(r, "pessoas");
        if (i(r, "emp") != 0) seat.emp = i(r, "emp");
        if (r.has("nomeMesa") && !r.get("nomeMesa").isJsonNull()) seat.nomeMesa = s(r, "nomeMesa");
        consumoChanged(mesa, lugar);
        JsonObject info = new JsonObject();
        info.addProperty("terminal", "");
        info.add("mesa", new JsonPrimitive(mesa));
        info.add("lugar", new JsonPrimitive(lugar));
        return getTableInfo(info);
    }

    /** A terminal holds at most one lock; mesa 0 only releases. A lock of another terminal wins. */
    private JsonElement setTableLock(JsonObject r) {
        int mesa = i(r, "mesa");
        int lugar = i(r, "lugar");
        String device = s(r, "terminal");
        String key = mesa + "/" + lugar;
        String holder = locks.get(key);
        if (mesa != 0 && holder != null && !holder.equals(device)) {
            throw new ApiError(409, 409, "A mesa " + mesa + " está bloqueada pelo terminal " + terminalOf(holder) + ".");
        }
        locks.values().removeIf(d -> d.equals(device));
        if (mesa != 0) {
            checkTable(mesa);
            locks.put(key, device);
        }
        return ok();
    }

    private JsonElement freeTable(JsonObject r) {
        int mesa = i(r, "mesa");
        int lugar = i(r, "lugar");
        String device = s(r, "terminal");
        String key = mesa + "/" + lugar;
        if (device.isEmpty() || device.equals(locks.get(key))) locks.remove(key);
        Seat seat = seats.get(key);
        if (seat != null && linesOf(mesa, lugar).isEmpty() && seat.pedidoConta == null && seat.split == null) {
            seats.remove(key);
            consumoChanged(mesa, lugar);
        }
        return ok();
    }

    private JsonElement tableFromCard(JsonObject r) {
        JsonObject reply = new JsonObject();
        Integer mesa = cardTables.get(i(r, "mesagrupo"));
        reply.addProperty("mesa", mesa == null ? 0 : mesa);
        return reply;
    }

    private JsonElement tableFromGroup(JsonObject r) {
        int grupo = i(r, "mesagrupo");
        int mesa = 0;
        for (Map.Entry<String, Seat> e : seats.entrySet()) {
            if (grupo != 0 && e.getValue().mesagrupo == grupo) {
                mesa = Integer.parseInt(e.getKey().split("/")[0]);
                break;
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("mesa", mesa);
        return reply;
    }

    private JsonElement groupFromTable(JsonObject r) {
        int grupo = 0;
        for (Seat s : seatsOf(i(r, "mesa"), 0)) if (s.mesagrupo != 0) grupo = s.mesagrupo;
        JsonObject reply = new JsonObject();
        reply.addProperty("mesagrupo", grupo);
        return reply;
    }

    /** Puts the table in a group; people, operator and seat only count when it was not open. */
    private JsonElement setTableGroup(JsonObject r) {
        int mesa = i(r, "mesa");
        checkTable(mesa);
        String key = mesa + "/" + i(r, "lugar");
        boolean open = seats.containsKey(key);
        Seat seat = seat(mesa, i(r, "lugar"));
        seat.mesagrupo = i(r, "mesagrupo");
        if (!open) {
            seat.pessoas = i(r, "numpessoas");
            seat.emp = i(r, "emp");
        }
        return ok();
    }

    private JsonElement setCardTable(JsonObject r) {
        int cartao = i(r, "cartao");
        if (!cards.containsKey(cartao)) throw new ApiError(404, 404, "O cartão " + cartao + " não existe.");
        checkTable(i(r, "mesa"));
        cardTables.put(cartao, i(r, "mesa"));
        return ok();
    }

    private JsonElement deleteCardTable(JsonObject r) {
        cardTables.remove(i(r, "cartao"));
        return ok();
    }

    // ---------------------------------------------------------------- service charge

    double taxaPercent(int mesa, int lugar) {
        Seat seat = seats.get(mesa + "/" + lugar);
        if (seat != null && seat.taxaPercent != null) return seat.taxaPercent;
        return d(configs, "taxaservico");
    }

    /** Subtotal without the charge line, the percentage and the charge it gives. */
    private JsonObject taxa(int mesa, int lugar) {
        double subtotal = 0;
        for (Line line : linesOf(mesa, lugar)) if (line.codigo != CODIGO_TAXA) subtotal += line.valor;
        subtotal = round2(subtotal);
        double percent = taxaPercent(mesa, lugar);
        JsonObject reply = new JsonObject();
        reply.addProperty("subtotal", subtotal);
        reply.addProperty("taxavalor", round2(subtotal * percent / 100));
        reply.addProperty("taxapercent", percent);
        return reply;
    }

    /** One of percentage, charge or wanted total is given; the percentage is kept for the table. */
    private JsonElement setTaxaServico(JsonObject r) {
        int mesa = i(r, "mesa");
        int lugar = i(r, "lugar");
        double subtotal = d(taxa(mesa, lugar), "subtotal");
        double percent = d(r, "taxaservicopercent");
        double valor = d(r, "taxaservicovalor");
        double total = d(r, "valortotal");
        if (percent < 0 || percent > 100 || valor < 0) throw new ApiError(400, 400, "Taxa de serviço inválida.");
        if (total > 0) {
            if (total < subtotal) throw new ApiError(400, 400, "O total não pode ser inferior ao subtotal.");
            valor = total - subtotal;
        }
        if (valor > 0) percent = subtotal == 0 ? 0 : valor * 100 / subtotal;
        seat(mesa, lugar).taxaPercent = Math.round(percent * 10000) / 10000.0;
        JsonObject reply = taxa(mesa, lugar);
        if (valor > 0) reply.addProperty("taxavalor", round2(valor));
        return reply;
    }

    /** Adds (or replaces) the service charge line of the table. */
    private JsonElement addTaxaToConsumo(JsonObject r) {
        int mesa = i(r, "mesa");
        int lugar = i(r, "lugar");
        double valor = d(taxa(mesa, lugar), "taxavalor");
        lines.removeIf(l -> l.mesa == mesa && l.lugar == lugar && l.codigo == CODIGO_TAXA);
        if (valor > 0) {
            Line line = newLine(mesa, lugar);
            line.codigo = CODIGO_TAXA;
            line.descricao = "Taxa de serviço (" + round2(taxaPercent(mesa, lugar)) + "%)";
            line.qtd = 1;
            line.valor = valor;
            line.preco = valor;
            line.iva = d(configs, "taxaservicoiva");
            line.impstatus = 1;
            lines.add(line);
        }
        consumoChanged(mesa, lugar);
        return ok();
    }

    // ================================================================ order lines

    private Line newLine(int mesa, int lugar) {
        Line line = new Line();
        line.id = nextLineId++;
        line.mesa = mesa;
        line.lugar = lugar;
        line.hora = now();
        return line;
    }

    /** Lines of a course marked "suspende" wait in the kitchen until asked for. */
    private boolean heldCourse(int ordem) {
        JsonObject o = ordens.get(ordem);
        return o != null && o.has("suspende") && o.get("suspende").getAsBoolean();
    }

    static boolean stockControlled(JsonObject p) {
        return "1".equals(s(p, "stocks")) || i(p, "tipo_disponibilidade") > 1;
    }

    /** Stock units a quantity takes: a negative quantity is half doses of qtdmeia each. */
    static double stockUnits(JsonObject p, double qtd) {
        if (qtd >= 0) return qtd;
        double meia = d(p, "qtdmeia");
        return -qtd * (meia > 0 ? meia : 1);
    }

    /** Changes a product's stock; true when it is stock-controlled. */
    boolean moveStock(int codigo, double units) {
        JsonObject p = products.get(codigo);
        if (p == null || !stockControlled(p) || units == 0) return false;
        p.addProperty("existencia", round4(d(p, "existencia") + units));
        return true;
    }

    void availabilityChanged() {
        events.send("AvailabilityHasChanged", new JsonObject());
    }

    private JsonElement getConsumo(JsonObject r) {
        int mesa = i(r, "mesa");
        int lugar = i(r, "lugar");
        JsonArray consumo = new JsonArray();
        for (Line line : linesOf(mesa, lugar)) consumo.add(toConsumo(line));
        JsonArray esgotados = new JsonArray();
        for (JsonObject p : products.values()) {
            if (stockControlled(p) && !"1".equals(s(p, "vendersemstock")) && d(p, "existencia") <= 0) {
                JsonObject e = new JsonObject();
                e.addProperty("codigo", i(p, "codigo"));
                esgotados.add(e);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("consumo", consumo);
        reply.add("esgotados", esgotados);
        return reply;
    }

    /** A line in the app's Consumo shape; extras come with id 0 so the app stores them. */
    JsonObject toConsumo(Line line) {
        JsonObject c = new JsonObject();
        c.addProperty("id", line.id);
        c.addProperty("id2", 0);
        c.addProperty("mesa", line.mesa);
        c.addProperty("lugar", line.lugar);
        c.addProperty("codigo", line.codigo);
        c.addProperty("descricao", line.descricao);
        c.addProperty("qtd", round4(line.qtd));
        c.addProperty("valor", round2(line.valor));
        c.addProperty("preco", String.valueOf(round4(line.preco)));
        c.addProperty("desconto", String.valueOf(round2(line.desconto)));
        c.addProperty("iva", line.iva);
        c.addProperty("idobs", 0);
        c.addProperty("obs", "");
        c.add("complementares", line.complementares.deepCopy());
        c.addProperty("impstatus", line.impstatus);
        c.addProperty("complemento", line.complemento);
        c.addProperty("deleted", 0);
        c.addProperty("selected", 0);
        c.addProperty("isAnulado", 0);
        c.addProperty("isNovo", 0);
        c.addProperty("id_preconfirmacao", 0);
        c.addProperty("tiposaft", line.tiposaft);
        c.addProperty("ordempedido", String.valueOf(line.ordempedido));
        c.addProperty("estrutura", "");
        JsonArray comentarios = new JsonArray();
        for (String text : line.comentarios) comentarios.add(comentario(text, line.id, line.mesa, line.lugar));
        c.add("comentarios", comentarios);
        return c;
    }

    private static JsonObject comentario(String text, int id2, int mesa, int lugar) {
        JsonObject c = new JsonObject();
        c.addProperty("idObs", 0);
        c.addProperty("Obs", text);
        c.addProperty("id2", id2);
        c.addProperty("inc", 0);
        c.addProperty("mesa", mesa);
        c.addProperty("lugar", lugar);
        c.addProperty("novo", 0);
        return c;
    }

    private static List<String> comentarios(JsonObject holder) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a(holder, "comentarios")) {
            String text = s(e.getAsJsonObject(), "comentario").trim();
            if (!text.isEmpty()) out.add(text);
        }
        return out;
    }

    /** Extras and menu choices of an ordered line, named from the catalogue. */
    private JsonArray complementares(JsonArray sent, Line parent) {
        JsonArray out = new JsonArray();
        for (JsonElement e : sent) {
            JsonObject p = e.getAsJsonObject();
            JsonObject product = products.get(i(p, "codigo"));
            JsonObject c = new JsonObject();
            c.addProperty("id", 0);
            c.addProperty("id2", 0);
            c.addProperty("codigo", i(p, "codigo"));
            c.addProperty("descricao", product == null ? "Artigo " + i(p, "codigo") : s(product, "descricao"));
            c.addProperty("qtd", d(p, "qtd"));
            c.addProperty("qtdConfig", 0);
            c.addProperty("valor", d(p, "preco"));
            // A menu's choice: its supplement in the menu (already in the menu line's value).
            c.addProperty("precomenu", d(p, "precomenu"));
            c.addProperty("mesa", parent.mesa);
            c.addProperty("lugar", parent.lugar);
            c.addProperty("novo", 0);
            c.addProperty("fixo", i(p, "fixo"));
            c.addProperty("nivel", i(p, "nivel"));
            c.addProperty("impstatus", parent.impstatus);
            c.addProperty("incidencia", 1);
            c.addProperty("ordempedido", i(p, "ordempedido"));
            JsonArray comentarios = new JsonArray();
            for (String text : comentarios(p)) comentarios.add(comentario(text, 0, parent.mesa, parent.lugar));
            c.add("comentarios", comentarios);
            c.add("complementares", complementares(a(p, "complementares"), parent));
            out.add(c);
        }
        return out;
    }

    /** Kitchen ticket for the lines, printed on the server's printer. */
    void kitchenTicket(String tipo, int mesa, int lugar, int emp, List<Line> list, String note) {
        if (list.isEmpty() && note == null) return;
        JsonObject ticket = new JsonObject();
        ticket.addProperty("tipo", tipo);
        ticket.addProperty("mesa", mesa);
        ticket.addProperty("lugar", lugar);
        ticket.addProperty("empregado", operatorName(emp));
        ticket.addProperty("hora", now());
        JsonArray text = new JsonArray();
        if (note != null) text.add(note);
        for (Line line : list) {
            StringBuilder row = new StringBuilder(fmtQtd(line.qtd) + " x " + line.descricao);
            for (JsonElement c : line.complementares) row.append(" + ").append(s(c.getAsJsonObject(), "descricao"));
            if (!line.comentarios.isEmpty()) row.append(" (").append(String.join(", ", line.comentarios)).append(")");
            text.add(row.toString());
        }
        ticket.add("linhas", text);
        serverPrints.add(ticket);
    }

    /** insertPedido and insertPedido2: adds the ordered lines to the table. */
    private JsonElement insertPedido(JsonObject r, boolean deduplicate) {
        String requestId = s(r, "requestId");
        if (deduplicate && !requestId.isEmpty() && insertedRequests.containsKey(requestId)) {
            return insertedRequests.get(requestId).deepCopy();
        }
        JsonObject target = o(r, "target");
        int mesa = i(target, "mesa");
        int lugar = i(target, "lugar");
        int emp = i(r, "empregado");
        checkTable(mesa);
        if (emp != 0) operator(emp);
        billing.requireOpenDay();
        JsonArray produtos = a(r, "produtos");
        if (produtos.size() == 0) throw new ApiError(400, 400, "O pedido não tem artigos.").withPrint();

        // Everything is checked before anything changes, so a refused order leaves no lines.
        Map<Integer, Double> units = new LinkedHashMap<>();
        for (JsonElement e : produtos) {
            JsonObject p = o(e.getAsJsonObject(), "produto");
            JsonObject product = products.get(i(p, "codigo"));
            if (product == null) throw new ApiError(404, 404, "O artigo " + i(p, "codigo") + " não existe.").withPrint();
            units.merge(i(p, "codigo"), stockUnits(product, d(p, "qtd")), Double::sum);
        }
        boolean stockRule = i(configs, "vendersemstock") == 1 && !hasPermission(emp, 75);
        for (Map.Entry<Integer, Double> u : units.entrySet()) {
            JsonObject product = products.get(u.getKey());
            if (stockRule && "1".equals(s(product, "stocks")) && !"1".equals(s(product, "vendersemstock"))
                    && d(product, "existencia") < u.getValue()) {
                throw new ApiError(409, 409, "Sem stock de " + s(product, "descricao") + ": existem "
                        + fmtQtd(d(product, "existencia")) + ".").withPrint();
            }
            if (i(product, "tipo_disponibilidade") == 1) {
                throw new ApiError(409, 409, s(product, "descricao") + " não está disponível.").withPrint();
            }
        }

        List<Line> added = new ArrayList<>();
        boolean stockMoved = false;
        for (JsonElement e : produtos) {
            JsonObject item = e.getAsJsonObject();
            JsonObject p = o(item, "produto");
            JsonObject product = products.get(i(p, "codigo"));
            Line line = newLine(mesa, lugar);
            line.codigo = i(p, "codigo");
            line.descricao = s(product, "descricao");
            line.qtd = d(p, "qtd");
            line.valor = round2(d(p, "preco"));
            double unit = d(p, "precomenu");
            if (line.valor == 0 && unit == 0 && i(configs, "precosazero") == 0) {
                line.valor = round2(line.qtd < 0 ? -line.qtd * d(product, "precomeia") : line.qtd * d(product, "precovenda"));
            }
            line.preco = unit != 0 ? unit : (line.qtd == 0 ? 0 : line.valor / Math.abs(line.qtd));
            line.iva = d(product, "iva");
            line.ordempedido = i(p, "ordempedido") != 0 ? i(p, "ordempedido") : i(product, "ordempedido");
            line.impstatus = heldCourse(line.ordempedido) ? 2 : 1;
            line.complemento = i(p, "complemento");
            line.empregado = emp;
            line.terminal = i(r, "terminal");
            line.tiposaft = s(product, "tiposaft");
            line.comentarios = comentarios(item);
            line.complementares = complementares(a(item, "complementares"), line);
            lines.add(line);
            added.add(line);
            stockMoved |= moveStock(line.codigo, -stockUnits(product, line.qtd));
        }
        Seat seat = seat(mesa, lugar);
        if (seat.emp == 0) seat.emp = emp;
        if (seat.pessoas == 0) seat.pessoas = Math.max(1, i(configs, "pessoasMesa"));
        billing.dropSplit(mesa, lugar);

        List<Line> toKitchen = new ArrayList<>();
        for (Line line : added) if (line.impstatus == 1) toKitchen.add(line);
        kitchenTicket("pedido", mesa, lugar, emp, toKitchen, null);

        JsonObject reply = ok();
        reply.add("print", new JsonArray());
        if (deduplicate && !requestId.isEmpty()) insertedRequests.put(requestId, reply.deepCopy());
        consumoChanged(mesa, lugar);
        if (stockMoved) availabilityChanged();
        return reply;
    }

    private JsonElement deleteInsertedRequest(JsonObject r) {
        insertedRequests.remove(s(r, "requestId"));
        return ok();
    }

    /** The lines a request names by id, all of them at the table (seat 0: any seat). */
    private List<Line> namedLines(JsonArray produtos, int mesa, int lugar) {
        List<Line> out = new ArrayList<>();
        for (JsonElement e : produtos) {
            int id = i(o(e.getAsJsonObject(), "produto"), "codigo");
            Line line = line(id);
            if (line == null || line.mesa != mesa || (lugar != 0 && line.lugar != lugar)) {
                throw new ApiError(404, 404, "A linha " + id + " já não existe na mesa " + mesa + ".");
            }
            out.add(line);
        }
        return out;
    }

    /** Takes qtd off a line (all of it when qtd is 0 or more than it has); returns the part taken. */
    Line cut(Line line, double qtd) {
        double whole = Math.abs(line.qtd);
        if (qtd <= 0 || qtd >= whole - 0.00001) {
            lines.remove(line);
            return line;
        }
        double share = qtd / whole;
        Line part = newLine(line.mesa, line.lugar);
        part.codigo = line.codigo;
        part.descricao = line.descricao;
        part.qtd = Math.signum(line.qtd) * qtd;
        part.valor = round2(line.valor * share);
        part.desconto = round2(line.desconto * share);
        part.preco = line.preco;
        part.iva = line.iva;
        part.ordempedido = line.ordempedido;
        part.impstatus = line.impstatus;
        part.complemento = line.complemento;
        part.empregado = line.empregado;
        part.terminal = line.terminal;
        part.hora = line.hora;
        part.tiposaft = line.tiposaft;
        part.comentarios = new ArrayList<>(line.comentarios);
        part.complementares = line.complementares.deepCopy();
        line.qtd -= part.qtd;
        line.valor = round2(line.valor - part.valor);
        line.desconto = round2(line.desconto - part.desconto);
        return part;
    }

    private JsonElement anulacao(JsonObject r) {
        JsonObject target = o(r, "target");
        int mesa = i(target, "mesa");
        int lugar = i(target, "lugar");
        int emp = i(r, "empregado");
        int motivo = i(r, "motivoquebra");
        if (i(configs, "permiteanulacoes") == 0) throw new ApiError(403, 403, "O servidor não permite anulações.");
        if (motivo != 0 && !motivos.containsKey(motivo)) throw new ApiError(404, 404, "Motivo de quebra " + motivo + " desconhecido.");
        JsonArray produtos = a(r, "produtos");
        List<Line> named = namedLines(produtos, mesa, lugar);
        boolean restock = motivo == 0 || i(motivos.get(motivo), "reposicao") == 1;
        boolean stockMoved = false;
        List<Line> cancelled = new ArrayList<>();
        for (int k = 0; k < named.size(); k++) {
            double qtd = Math.abs(d(o(produtos.get(k).getAsJsonObject(), "produto"), "qtd"));
            Line part = cut(named.get(k), qtd);
            cancelled.add(part);
            JsonObject record = toConsumo(part);
            record.addProperty("motivoquebra", motivo);
            record.addProperty("empregado", emp);
            record.addProperty("anulado", now());
            cancellations.add(record);
            JsonObject product = products.get(part.codigo);
            if (restock && product != null) stockMoved |= moveStock(part.codigo, stockUnits(product, part.qtd));
        }
        kitchenTicket("anulacao", mesa, lugar, emp, cancelled,
                motivo == 0 ? "ANULAÇÃO" : "ANULAÇÃO: " + s(motivos.get(motivo), "descricao"));
        billing.dropSplit(mesa, lugar);
        JsonObject reply = ok();
        // Code 10 tells the app the table has nothing left.
        if (linesOf(mesa, lugar).isEmpty() && !bool(r, "pendingItems")) {
            freeSeat(mesa, lugar);
            reply.addProperty("errorcode", 10);
        }
        consumoChanged(mesa, lugar);
        if (stockMoved) availabilityChanged();
        return reply;
    }

    /** Changes quantity, value, course, comments or menu choices of lines already sent. */
    private JsonElement alterarPedido(JsonObject r) {
        JsonObject target = o(r, "target");
        int mesa = i(target, "mesa");
        int lugar = i(target, "lugar");
        int emp = i(r, "empregado");
        JsonArray produtos = a(r, "produtos");
        List<Line> named = namedLines(produtos, mesa, lugar);
        List<Line> released = new ArrayList<>();
        boolean stockMoved = false;
        for (int k = 0; k < named.size(); k++) {
            Line line = named.get(k);
            JsonObject item = produtos.get(k).getAsJsonObject();
            JsonObject p = o(item, "produto");
            double qtd = d(p, "qtd");
            if (qtd != 0 && qtd != line.qtd) {
                JsonObject product = products.get(line.codigo);
                if (product != null) stockMoved |= moveStock(line.codigo, stockUnits(product, line.qtd) - stockUnits(product, qtd));
                if (d(p, "preco") == 0) line.valor = round2(line.preco * Math.abs(qtd) - line.desconto);
                line.qtd = qtd;
            }
            if (d(p, "preco") != 0) {
                line.valor = round2(d(p, "preco"));
                line.preco = line.qtd == 0 ? line.preco : (line.valor + line.desconto) / Math.abs(line.qtd);
            }
            if (p.has("ordempedido")) {
                line.ordempedido = i(p, "ordempedido");
                if (line.impstatus == 2 && !heldCourse(line.ordempedido)) {
                    line.impstatus = 1;
                    released.add(line);
                }
            }
            if (item.has("comentarios") && !item.get("comentarios").isJsonNull()) line.comentarios = comentarios(item);
            if (item.has("complementares") && !item.get("complementares").isJsonNull()) {
                line.complementares = complementares(a(item, "complementares"), line);
            }
        }
        kitchenTicket("alteracao", mesa, lugar, emp, released, null);
        billing.dropSplit(mesa, lugar);
        consumoChanged(mesa, lugar);
        if (stockMoved) availabilityChanged();
        return ok();
    }

    /** Moves the named lines (all the table's when none is named) to another table or seat. */
    private JsonElement transferir(JsonObject r) {
        JsonObject from = o(r, "target");
        JsonObject to = o(r, "targetdestino");
        int mesa = i(from, "mesa");
        int lugar = i(from, "lugar");
        int mesaDestino = i(to, "mesa");
        int lugarDestino = i(to, "lugar");
        checkTable(mesaDestino);
        if (mesa == mesaDestino && lugar == lugarDestino) throw new ApiError(400, 400, "A mesa de destino é a de origem.");
        if (estado(mesaDestino, lugarDestino) >= 5) {
            throw new ApiError(409, 409, "A mesa " + mesaDestino + " tem a conta pedida ou dividida.");
        }
        JsonArray produtos = a(r, "produtos");
        List<Line> moving = new ArrayList<>();
        if (produtos.size() == 0) {
            moving.addAll(linesOf(mesa, lugar));
        } else {
            List<Line> named = namedLines(produtos, mesa, lugar);
            for (int k = 0; k < named.size(); k++) {
                Line line = named.get(k);
                double qtd = Math.abs(d(o(produtos.get(k).getAsJsonObject(), "produto"), "qtd"));
                // cut takes the part off the table; it comes back at the destination.
                Line part = cut(line, qtd);
                lines.add(part);
                moving.add(part);
            }
        }
        if (moving.isEmpty()) throw new ApiError(404, 404, "A mesa " + mesa + " não tem artigos para transferir.");
        for (Line line : moving) {
            line.mesa = mesaDestino;
            line.lugar = lugarDestino;
        }
        Seat source = seats.get(mesa + "/" + lugar);
        Seat dest = seat(mesaDestino, lugarDestino);
        if (dest.pessoas == 0) dest.pessoas = source == null ? 1 : Math.max(1, source.pessoas);
        if (dest.emp == 0) dest.emp = i(r, "empregado");
        billing.dropSplit(mesa, lugar);
        freeSeat(mesa, lugar);
        JsonObject note = new JsonObject();
        note.addProperty("tipo", "transferencia");
        note.addProperty("mesa", mesaDestino);
        note.addProperty("lugar", lugarDestino);
        note.addProperty("hora", now());
        JsonArray text = new JsonArray();
        text.add("Transferido da mesa " + mesa + (lugar == 0 ? "" : "/" + lugar) + ": " + moving.size() + " linha(s)");
        note.add("linhas", text);
        serverPrints.add(note);
        consumoChanged(mesa, lugar);
        consumoChanged(mesaDestino, lugarDestino);
        return ok();
    }

    /** Sends held lines to the kitchen: the named ones, or all the table's held lines. */
    private JsonElement pedirSuspensos(JsonObject r) {
        JsonObject target = o(r, "target");
        int mesa = i(target, "mesa");
        int lugar = i(target, "lugar");
        JsonArray produtos = a(r, "produtos");
        List<Line> candidates = produtos.size() == 0 ? linesOf(mesa, lugar) : namedLines(produtos, mesa, lugar);
        List<Line> released = new ArrayList<>();
        for (Line line : candidates) {
            if (line.impstatus == 2) {
                line.impstatus = 1;
                released.add(line);
            }
        }
        if (released.isEmpty()) throw new ApiError(404, 404, "A mesa " + mesa + " não tem pedidos suspensos.");
        kitchenTicket("suspensos", mesa, lugar, i(r, "empregado"), released, "PEDIR SUSPENSOS");
        consumoChanged(mesa, lugar);
        return ok();
    }

    /** Calls a course: its held lines go to the kitchen with a service note. */
    private JsonElement pedirServico(JsonObject r) {
        int mesa = i(r, "mesa");
        int lugar = i(r, "lugar");
        int ordem = i(r, "ordempedido");
        checkTable(mesa);
        List<Line> released = new ArrayList<>();
        for (Line line : linesOf(mesa, lugar)) {
            if (line.impstatus == 2 && (ordem == 0 || line.ordempedido == ordem)) {
                line.impstatus = 1;
                released.add(line);
            }
        }
        JsonObject o = ordens.get(ordem);
        String course = o == null ? (ordem == 0 ? "Serviço" : "Ordem " + ordem) : s(o, "descricao");
        kitchenTicket("servico", mesa, lugar, i(r, "empregado"), released, "PEDIR: " + course.toUpperCase(Locale.ROOT));
        if (!released.isEmpty()) consumoChanged(mesa, lugar);
        return ok();
    }

    private JsonElement printText(JsonObject r) {
        JsonArray text = a(r, "lines");
        if (text.size() == 0) throw new ApiError(400, 400, "Nada para imprimir.");
        JsonObject print = new JsonObject();
        print.addProperty("tipo", "texto");
        print.addProperty("hora", now());
        print.add("linhas", text.deepCopy());
        serverPrints.add(print);
        return ok();
    }

    // ================================================================ JSON helpers

    static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", "");
        reply.addProperty("errorcode", 0);
        return reply;
    }

    static JsonObject list(String key, JsonArray items) {
        JsonObject reply = new JsonObject();
        reply.add(key, items);
        return reply;
    }

    static JsonObject count(int n) {
        JsonObject reply = new JsonObject();
        reply.addProperty("count", n);
        return reply;
    }

    static JsonArray copies(Iterable<JsonObject> items) {
        JsonArray out = new JsonArray();
        for (JsonObject item : items) out.add(item.deepCopy());
        return out;
    }

    static List<JsonObject> arrayItems(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject o(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static JsonArray a(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static int i(JsonObject o, String key) {
        return (int) Math.round(d(o, key));
    }

    static double d(JsonObject o, String key) {
        String text = s(o, key).trim();
        if (text.isEmpty()) return 0;
        if (text.equals("true")) return 1;
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean bool(JsonObject o, String key) {
        String text = s(o, key);
        return text.equals("true") || text.equals("1");
    }

    static double round2(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static double round4(double v) {
        return BigDecimal.valueOf(v).setScale(4, RoundingMode.HALF_UP).doubleValue();
    }

    static String fmtQtd(double q) {
        return q == Math.rint(q) ? String.valueOf((long) q) : String.valueOf(round4(q));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** Removes the lines whose quantity or value is used up (what is left after splits). */
    void dropEmptyLines() {
        for (Iterator<Line> it = lines.iterator(); it.hasNext(); ) {
            Line line = it.next();
            if (Math.abs(line.qtd) < 0.0001 && Math.abs(line.valor) < 0.005) it.remove();
        }
    }
}

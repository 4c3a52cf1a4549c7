/*
 * Turns the app's table data (Consumo lines, Complementar add-ons, selected menu levels) into
 * request objects and sends them through the Api singleton to "consumo/" endpoints. The endpoints
 * cover reading a table's consumption, placing, changing, voiding, transferring and holding
 * orders, printing, closing bills fully, partly or with several payment documents, Swiss rounding,
 * and splitting a bill. Each public method builds its request, often with a private builder, sends
 * it, and returns the typed response, which is null when the Api call yields null. Many of them
 * then pass the response to showErrorFrom, which shows the server's error text in a dialog only on
 * a MainActivity. The builders read the current employee from Global when they run, and some bill
 * calls read the terminal id from Freebee; insertPedido2 sends its cleanup call only after its
 * insert returned a response.
 */
package pt.dorririx.zsrestmobile.api;

import android.content.Context;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.MainActivity;
import pt.dorririx.zsrestmobile.entidades.Comentario;
import pt.dorririx.zsrestmobile.entidades.Complementar;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.entidades.Documento;
import pt.dorririx.zsrestmobile.entidades.Esgotado;
import pt.dorririx.zsrestmobile.entidades.PaymentType;
import pt.dorririx.zsrestmobile.entidades.PedidoConta;
import pt.dorririx.zsrestmobile.entidades.produto.NiveisMenu;
import pt.dorririx.zsrestmobile.entidades.produto.NiveisMenuExt;
import pt.dorririx.zsrestmobile.entidades.produto.ProdutoComplementar;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.GsonHelper;
import pt.dorririx.zsrestmobile.integrations.freebee.Freebee;

/**
 * Holds no per-call state: every method builds fresh request objects, so the single shared
 * instance can serve any caller.
 */
public class ConsumoComunicator {

    /**
     * Prefix joined to each endpoint name, e.g. Interface + "getConsumo" gives
     * "consumo/getConsumo".
     */
    public static final String Interface = "consumo/";
    /**
     * Passed as the first argument of the Api send calls. The constants group endpoints: table
     * reads use ClassName, printConsulta uses the "consulta" one, bill closing and splitting use
     * the "conta" one, and order changes use the "pedido" one.
     */
    public static final String ClassName = "consumo";
    private static final String ClassNameConsulta = "consulta";
    private static final String ClassNameConta = "conta";
    private static final String ClassNamePedido = "pedido";

    /**
     * Created lazily on the first getInstance call and never reset.
     */
    private static ConsumoComunicator mInstance = null;

    /**
     * synchronized, so that two threads calling for the first time at once cannot each create an
     * instance.
     */
    public static synchronized ConsumoComunicator getInstance() {
        if (mInstance == null) {
            mInstance = new ConsumoComunicator();
        }
        return mInstance;
    }

    /**
     * Returns null only when the Api call gave no object. A reply without a consumo list becomes
     * an empty list, so callers can tell a failed request (null) from a table with no lines
     * (empty). The sold-out products in the reply are stored locally as a side effect, before the
     * lines are returned.
     */
    public ArrayList<Consumo> getConsumo(Context context, int mesa, int lugar) {
        MesaRequest mesaRequest = new MesaRequest();
        mesaRequest.mesa = mesa;
        mesaRequest.lugar = lugar;
        TopConsumo topConsumo = Api.getInstance(context).sendRequest(ClassName, mesaRequest, Interface+"getConsumo", TopConsumo.class);
        if (topConsumo != null) {
            // The sold-out list is written to the local database only when the reply carries one.
            // A reply without it leaves the stored data untouched.
            if (topConsumo.getEsgotados() != null)
                DbAdapter.getInstance(context).insertProdutosEsgotados(topConsumo.getEsgotados());
            ArrayList<Consumo> consumos = topConsumo.getConsumo();
            // Example: a reply {"consumo": null} yields an empty ArrayList, not null, so callers
            // can iterate it without a check.
            return (consumos != null) ? consumos : new ArrayList<>();
        }
        return null;
    }

    /**
     * Sends only the table and seat. The PedidoConta is returned exactly as the Api gives it, with
     * no error dialog.
     */
    public PedidoConta getPedidoConta(Context context, int mesa, int lugar) {
        MesaRequest mesaRequest = new MesaRequest();
        mesaRequest.mesa = mesa;
        mesaRequest.lugar = lugar;
        return Api.getInstance(context).sendRequest(ClassName, mesaRequest, Interface+"getPedidoConta", PedidoConta.class);
    }

    /**
     * Same request shape as getPedidoConta, sent to a different endpoint. The result is not passed
     * to showErrorFrom, so the caller handles any error text itself.
     */
    public PedidoConta cancelPedidoConta(Context context, int mesa, int lugar) {
        MesaRequest mesaRequest = new MesaRequest();
        mesaRequest.mesa = mesa;
        mesaRequest.lugar = lugar;
        return Api.getInstance(context).sendRequest(ClassName, mesaRequest, Interface + "cancelPedidoConta", PedidoConta.class);
    }

    /**
     * Overload that sends the request with ids set to null.
     */
    public ApplySwissRoundingResponse applySwissRounding(Context context, int mesa, int lugar) {
        return applySwissRounding(context, mesa, lugar, null);
    }

    /**
     * The ids list is forwarded unchanged in the request. The response carries the original,
     * rounded and applied amounts plus a consumo list. An error text is shown on a MainActivity,
     * and the response is returned either way.
     */
    public ApplySwissRoundingResponse applySwissRounding(Context context, int mesa, int lugar, List<Integer> ids) {
        ApplySwissRoundingRequest request = new ApplySwissRoundingRequest();
        request.mesa = mesa;
        request.lugar = lugar;
        request.ids = ids;
        ApplySwissRoundingResponse resp = Api.getInstance(context).SendRequestOnce(ClassName, request, Interface + "applySwissRounding", ApplySwissRoundingResponse.class);
        // Showing the error does not change the return value, so callers still receive a response
        // that carries an error.
        showErrorFrom(resp, context);
        return resp;
    }

    /**
     * Counterpart of applySwissRounding. It sends only the table and seat and returns a plain
     * ResponseMessage.
     */
    public ResponseMessage revertSwissRounding(Context context, int mesa, int lugar) {
        MesaRequest request = new MesaRequest();
        request.mesa = mesa;
        request.lugar = lugar;
        ResponseMessage resp = Api.getInstance(context).SendRequestOnce(ClassName, request, Interface + "revertSwissRounding", ResponseMessage.class);
        showErrorFrom(resp, context);
        return resp;
    }

    /**
     * Nests the table and seat as the target and adds the current employee id from Global. The
     * response may list documents, which this method does not print itself.
     */
    public ProcessarContaResponse printConsultaMesa(Context context, int mesa, int lugar) {
        PrintConsultaRequest printConsultaRequest = new PrintConsultaRequest();
        printConsultaRequest.target = new MesaRequest();
        printConsultaRequest.target.mesa = mesa;
        printConsultaRequest.target.lugar = lugar;
        printConsultaRequest.empregado = Global.getInstance().getEmpID();
        ProcessarContaResponse resp = Api.getInstance(context).SendRequestOnce(ClassNameConsulta, printConsultaRequest, Interface + "printConsulta", ProcessarContaResponse.class);
        showErrorFrom(resp, context);
        return resp;
    }

    /**
     * Builds the order with buildPedidoRequest, which maps complements without the menu-level
     * handling and sends no precomenu, valcomplementares or obrigatorio for the main product. Sent
     * with sendRequest rather than SendRequestOnce, and with no error dialog.
     */
    public ProcessarContaResponse insertPedidoOld(Context context, ArrayList<Consumo> consumos, int mesa, int lugar) {
        PedidoRequest pedidoRequest = buildPedidoRequest(consumos, mesa, lugar);
        return Api.getInstance(context).sendRequest(ClassNamePedido, pedidoRequest, Interface+"insertPedido", ProcessarContaResponse.class);
    }

    /**
     * Two calls in a fixed order. First the order is sent with a requestId derived from its
     * content and batchID. Then, only when that call returned a response, a deleteInsertedRequest
     * with the same requestId follows. The second call's result is ignored and the first response
     * is returned. With a null first response, nothing further is sent.
     */
    public ProcessarContaResponse insertPedido2(Context context, int terminalID, long batchID, ArrayList<Consumo> consumos, int mesa, int lugar) {
        PedidoRequestWithId request = buildPedidoRequestWithId(terminalID, batchID, consumos, mesa, lugar);
        ProcessarContaResponse response = Api.getInstance(context).SendRequestOnce(ClassNamePedido, request, Interface+"insertPedido2", ProcessarContaResponse.class);
        if (response!=null){
            // request.requestId here is the md5 value the builder stored, not the batch number, so
            // both calls carry the same identifier.
            DeleteInsertedRequest deleteInsertedRequest = new DeleteInsertedRequest(request.requestId);
            Api.getInstance(context).SendRequestOnce(ClassNamePedido, deleteInsertedRequest, Interface+"deleteInsertedRequest", ResponseMessage.class);
        }
        return response;
    }

    /**
     * Moves the given lines from the source table and seat to the destination. Each line and
     * complement is identified by getId, and only quantity and comments go with it.
     */
    public ResponseMessage transferir(Context context, ArrayList<Consumo> consumos, int mesa, int lugar, int mesadestino, int lugardestino) {
        PedidoRequest request = buildTransferirRequest(consumos, mesa, lugar, mesadestino, lugardestino);
        ResponseMessage resp = Api.getInstance(context).SendRequestOnce(ClassNamePedido, request, Interface + "transferir", ResponseMessage.class);
        showErrorFrom(resp, context);
        return resp;
    }

    /**
     * Uses the same request shape as transferir, with destination equal to source. consumos must
     * not be null, because the builder iterates it without a check.
     */
    public ResponseMessage pedirsuspensos(Context context, ArrayList<Consumo> consumos, int mesa, int lugar) {
        PedidoRequest pedidoRequest = buildPedirSuspensosRequest(consumos, mesa, lugar);
        ResponseMessage resp = Api.getInstance(context).SendRequestOnce(ClassNamePedido, pedidoRequest, Interface + "pedirsuspensos", ResponseMessage.class);
        showErrorFrom(resp, context);
        return resp;
    }

    /**
     * Unlike the other calls, the employee id comes from the caller rather than Global. The first
     * Api argument is an empty string instead of one of the class-name constants.
     */
    public ResponseMessage pedirServico(Context context, int mesa, int lugar, int empregado, int ordempedido) {
        PedirServicoRequest pedirServicoRequest = new PedirServicoRequest();
        pedirServicoRequest.mesa = mesa;
        pedirServicoRequest.lugar = lugar;
        pedirServicoRequest.empregado = empregado;
        pedirServicoRequest.ordempedido = ordempedido;
        ResponseMessage resp = Api.getInstance(context).SendRequestOnce("", pedirServicoRequest, Interface + "pedirservico", ResponseMessage.class);
        showErrorFrom(resp, context);
        return resp;
    }

    /**
     * motivoquebra is forwarded as the request's reason field. The request is sent to "anulacao2",
     * and the result is returned without showErrorFrom.
     */
    public ResponseMessage anulacao(Context context, ArrayList<Consumo> consumos, int mesa, int lugar,int motivoquebra) {
        PedidoRequest request = buildAlterarPedidoRequest(context, consumos, mesa, lugar, motivoquebra);
        return Api.getInstance(context).SendRequestOnce(ClassNamePedido, request, Interface + "anulacao2", ResponseMessage.class);
    }

    /**
     * Reuses the void builder with motivoquebra 0. That builder also reports whether the table
     * still has locally stored new items.
     */
    public ResponseMessage alterarPedido(Context context, ArrayList<Consumo> consumos, int mesa, int lugar) {
        PedidoRequest request = buildAlterarPedidoRequest(context, consumos, mesa, lugar, 0);
        return Api.getInstance(context).SendRequestOnce(ClassNamePedido, request, Interface + "alterarPedido", ResponseMessage.class);
    }

    public ProcessarContaResponse aceitarContaParcial(Context context,
                                                      String nome,
                                                      String nif,
                                                      int identificado,
                                                      int pagamento,
                                                      int mesa,
                                                      int lugar,
                                                      int pago,
                                                      int parcial,
                                                      double valorentregue,
                                                      double gratificacao,
                                                      String idy,
                                                      String cupao,
                                                      List<Consumo> listaConsumos,
                                                      String idPagamento,
                                                      String refPagamento,
                                                      int ecofatura) {
        // The terminal id is read from Freebee on each call rather than taken from the caller,
        // unlike processarConta.
        int terminalID = Freebee.INSTANCE.getTerminalID(context);
        // The caller's parcial value lands in request.parcial. docPagItems is null, so the payment
        // type stays the one given.
        AceitarContaParcialRequest request = buildAcceptBillParcialRequest(nome, nif, identificado, pagamento, mesa, lugar, pago, parcial, valorentregue, gratificacao, idy, cupao, listaConsumos, idPagamento, refPagamento, ecofatura, terminalID, null);
        ProcessarContaResponse resp = Api.getInstance(context).SendRequestOnce(ClassNameConta, request, Interface + "aceitarContaParcial", ProcessarContaResponse.class);
        showErrorFrom(resp, context);
        return resp;
    }

    /**
     * Full-bill close. No line list is passed and numdocs is 1, so the builder attaches no product
     * list and the server works from the whole table. The terminal id is supplied by the caller.
     */
    public ProcessarContaResponse processarConta(Context context, String nome, String nif, String morada, int identificado, int pagamento, int mesa, int lugar, int id_yloyalty, String yCupao, String pais, double valorentregue, double gratificacao, int terminalId, String idPagamento, String refPagamento, int ecofatura) {
        // The two null arguments are listaConsumos and dividircontas. With both null, pc.produtos
        // is never assigned by the builder.
        ProcessarContaRequest request = buildProcessarContaRequest(nome, nif, morada, identificado, pagamento, mesa, lugar, null, 1, id_yloyalty, yCupao, pais, valorentregue, null, gratificacao, terminalId, idPagamento, refPagamento, ecofatura, null);
        ProcessarContaResponse resp = Api.getInstance(context).SendRequestOnce(ClassNameConta, request, Interface+"processarConta", ProcessarContaResponse.class);
        showErrorFrom(resp, context);
        return resp;
    }

    /**
     * Partial close. If dividircontas is non-null, the builder uses it and ignores listaConsumos.
     * numdocs is forwarded unchanged.
     */
    public ProcessarContaResponse processarContaParcial(Context context, String nome, String nif, String morada, int identificado, int pagamento, int mesa, int lugar, ArrayList<Consumo> listaConsumos, int numdocs, String pais, double valorentregue, List<Consumo> dividircontas, int id_yloyalty, String ycupao, double gratificacao, int terminalId, String idPagamento, String refPagamento, int ecofatura) {
        ProcessarContaRequest request = buildProcessarContaRequest(nome, nif, morada, identificado, pagamento, mesa, lugar, listaConsumos, numdocs, id_yloyalty, ycupao, pais, valorentregue, dividircontas, gratificacao, terminalId, idPagamento, refPagamento, ecofatura, null);
        ProcessarContaResponse resp = Api.getInstance(context).SendRequestOnce(ClassNameConta, request, Interface+"processarContaParcial", ProcessarContaResponse.class);
        showErrorFrom(resp, context);
        return resp;
    }

    /**
     * Same as aceitarContaParcial, except docPagItems is forwarded. A non-empty list makes the
     * builder switch the payment type to DESDOBRADO and copy the items into the request.
     */
    public ProcessarContaResponse aceitarContaParcialComMultiplos(Context context,
                                                                   String nome,
                                                                   String nif,
                                                                   int identificado,
                                                                   int pagamento,
                                                                   int mesa,
                                                                   int lugar,
                                                                   int pago,
                                                                   int parcial,
                                                                   double valorentregue,
                                                                   double gratificacao,
                                                                   String idy,
                                                                   String cupao,
                                                                   List<Consumo> listaConsumos,
                                                                   String idPagamento,
                                                                   String refPagamento,
                                                                   int ecofatura,
                                                                    List<ProcessarContaRequest.DocPagItem> docPagItems) {
        int terminalID = Freebee.INSTANCE.getTerminalID(context);
        AceitarContaParcialRequest request = buildAcceptBillParcialRequest(nome, nif, identificado, pagamento, mesa, lugar, pago, parcial, valorentregue, gratificacao, idy, cupao, listaConsumos, idPagamento, refPagamento, ecofatura, terminalID, docPagItems);
        ProcessarContaResponse resp = Api.getInstance(context).SendRequestOnce(ClassNameConta, request, Interface + "aceitarContaParcial", ProcessarContaResponse.class);
        showErrorFrom(resp, context);
        return resp;
    }

    /**
     * processarConta with payment documents. The request still goes to "processarConta", and only
     * the payment fields differ when docPagItems is non-empty.
     */
    public ProcessarContaResponse processarContaComMultiplos(Context context, String nome, String nif, String morada, int identificado, int pagamento, int mesa, int lugar, int idYloyalty, String yCupao, String pais, double valorentregue, double gratificacao, int terminalId, String idPagamento, String refPagamento, int ecofatura, List<ProcessarContaRequest.DocPagItem> docPagItems) {
        ProcessarContaRequest request = buildProcessarContaRequest(nome, nif, morada, identificado, pagamento, mesa, lugar, null, 1, idYloyalty, yCupao, pais, valorentregue, null, gratificacao, terminalId, idPagamento, refPagamento, ecofatura, docPagItems);
        ProcessarContaResponse resp = Api.getInstance(context).SendRequestOnce(ClassNameConta, request, Interface+"processarConta", ProcessarContaResponse.class);
        showErrorFrom(resp, context);
        return resp;
    }

    /**
     * processarContaParcial with payment documents, with the same precedence of dividircontas over
     * listaConsumos.
     */
    public ProcessarContaResponse processarContaParcialComMultiplos(Context context, String nome, String nif, String morada, int identificado, int pagamento, int mesa, int lugar, ArrayList<Consumo> listaConsumos, int numdocs, String pais, double valorentregue, List<Consumo> dividircontas, int idYloyalty, String ycupao, double gratificacao, int terminalId, String idPagamento, String refPagamento, int ecofatura, List<ProcessarContaRequest.DocPagItem> docPagItems) {
        ProcessarContaRequest request = buildProcessarContaRequest(nome, nif, morada, identificado, pagamento, mesa, lugar, listaConsumos, numdocs, idYloyalty, ycupao, pais, valorentregue, dividircontas, gratificacao, terminalId, idPagamento, refPagamento, ecofatura, docPagItems);
        ProcessarContaResponse resp = Api.getInstance(context).SendRequestOnce(ClassNameConta, request, Interface+"processarContaParcial", ProcessarContaResponse.class);
        showErrorFrom(resp, context);
        return resp;
    }

    /**
     * Closes the table's bill, fully or with the given lines, and returns the server's error text
     * as the first element (null or empty when the bill was saved). With showError the error is
     * also shown as processarConta shows it.
     */
    public String[] SaveConta(Context context, String nome, String nif, String morada, int identificado, int pagamento, int mesa, int lugar, boolean parcial, int numdocs, int idYloyalty, double valorentregue, ArrayList<Consumo> listaConsumos, String yCupao, String pais, double gratificacao, String idPagamento, String refPagamento, int ecofatura, boolean showError) {
        // Terminal id from Freebee, read per call as in aceitarContaParcial.
        int terminalId = Freebee.INSTANCE.getTerminalID(context);
        // With parcial false, the lines and numdocs are replaced by null and 1. Example:
        // parcial=false with 3 lines and numdocs 2 sends no product list and numdocs 1;
        // parcial=true sends the 3 lines and numdocs 2.
        ProcessarContaRequest request = buildProcessarContaRequest(nome, nif, morada, identificado, pagamento, mesa, lugar, parcial ? listaConsumos : null, parcial ? numdocs : 1, idYloyalty, yCupao, pais, valorentregue, null, gratificacao, terminalId, idPagamento, refPagamento, ecofatura, null);
        // The endpoint follows the same flag, so a partial request is never sent to the full-close
        // endpoint or the other way round.
        ProcessarContaResponse resp = Api.getInstance(context).SendRequestOnce(ClassNameConta, request, Interface + (parcial ? "processarContaParcial" : "processarConta"), ProcessarContaResponse.class);
        if (showError) {
            showErrorFrom(resp, context);
        }
        // The documents the server issued print locally, as the check's do.
        if (resp != null && resp.getErrorcode() == 0 && resp.getPrint() != null && context instanceof FragmentActivity) {
            ((FragmentActivity) context).runOnUiThread(() -> Global.printDocs((FragmentActivity) context, resp.getPrint(), 0, true, () -> {}));
        }
        // Always a one-element array. A null response gives the localized generic error string;
        // otherwise the server's error field is returned as it stands.
        return new String[]{resp == null ? context.getString(R.string.ProcessaContaMsgError) : resp.getError()};
    }

    /**
     * Does nothing when the response is null, when the context is not a MainActivity, or when the
     * error text is null or empty. runOnUiThread lets callers on any thread reach the dialog,
     * which must be shown on the UI thread.
     */
    private void showErrorFrom(ResponseMessage resp, Context context) {
        if (resp != null && context instanceof MainActivity) {
            if (resp.getError() != null && !resp.getError().isEmpty()){
                MainActivity mainActivity = (MainActivity) context;
                mainActivity.runOnUiThread(() -> Global.getInstance().messageDialog(mainActivity, resp.getError(), R.string.info));
            }
        }
    }

    /**
     * Sends the lines wrapped in PrintTextRequest with a null class name, through sendRequest,
     * without an error dialog.
     */
    public ResponseMessage printText(Context context, ArrayList<String> lines) {
        PrintTextRequest request = new PrintTextRequest(lines);
        return Api.getInstance(context).sendRequest(null, request, Interface + "printText", ResponseMessage.class);
    }

    // Auxiliary functions

    private ArrayList<PedidoRequest.ConsumoProduto.Produto> getComplementaresPedido(ArrayList<Complementar> complementares) {
        ArrayList<PedidoRequest.ConsumoProduto.Produto> complementaresPedido = new ArrayList<>();
        if (complementares != null) {
            for (Complementar complementar : complementares) {
                PedidoRequest.ConsumoProduto.Produto complemento = new PedidoRequest.ConsumoProduto.Produto();
                complemento.ordempedido = complementar.getOrdempedido();
                complemento.codigo = complementar.getCodigo();
                complemento.qtd = complementar.getQtd();
                complemento.preco = complementar.getValor();
                complemento.fixo = complementar.getFixo();
                complemento.nivel = complementar.getNivel();
                if (complementar.getComentarios() != null && !complementar.getComentarios().isEmpty()) {
                    complemento.comentarios = new ArrayList<>();
                    for (Comentario c : complementar.getComentarios()) {
                        PedidoRequest.ConsumoProduto.Comentario comentario = new PedidoRequest.ConsumoProduto.Comentario();
                        comentario.comentario = c.getObs();
                        complemento.comentarios.add(comentario);
                    }
                }
                if (complementar.getComplementares() != null && !complementar.getComplementares().isEmpty()){
                    complemento.complementares = getComplementaresPedido(complementar.getComplementares());
                }
                complementaresPedido.add(complemento);
            }
        }
        return complementaresPedido;
    }

    /**
     * Menu variant of getComplementaresPedido. The order number comes from the parent item rather
     * than the complement. fixo, nivel and valcomplementares come from the selected menu entry,
     * and precomenu repeats the complement's own price.
     */
    private ArrayList<PedidoRequest.ConsumoProduto.Produto> getComplementaresMenuPedido(NiveisMenuExt selectedMenu, ArrayList<ProdutoComplementar> complementares, int ordempedido) {
        ArrayList<PedidoRequest.ConsumoProduto.Produto> complementaresPedido = new ArrayList<>();
        if (complementares != null) {
            for (ProdutoComplementar complementar : complementares) {
                PedidoRequest.ConsumoProduto.Produto complemento = new PedidoRequest.ConsumoProduto.Produto();
                complemento.ordempedido = ordempedido;
                complemento.codigo = complementar.getCodigo();
                complemento.qtd = complementar.getQtdSelected();
                complemento.preco = complementar.getPreco();
                complemento.fixo = selectedMenu.getFixo();
                complemento.nivel = selectedMenu.getNivel();
                complemento.precomenu = complementar.getPreco();
                complemento.valcomplementares = selectedMenu.getValcomplementos();
                complemento.obrigatorio = complementar.getObrigatorio();
                if (complementar.getComentarios() != null && !complementar.getComentarios().isEmpty()) {
                    complemento.comentarios = new ArrayList<>();
                    for (Comentario c : complementar.getComentarios()) {
                        PedidoRequest.ConsumoProduto.Comentario comentario = new PedidoRequest.ConsumoProduto.Comentario();
                        comentario.comentario = c.getObs();
                        complemento.comentarios.add(comentario);
                    }
                }
                if (complementar.getComplementares() != null && !complementar.getComplementares().isEmpty()){
                    // The recursion passes the same selectedMenu and ordempedido, so nested
                    // complements share the top entry's fixo, level and order number.
                    complemento.complementares = getComplementaresMenuPedido(selectedMenu, complementar.getComplementares(), ordempedido);
                }
                complementaresPedido.add(complemento);
            }
        }
        return complementaresPedido;
    }

    /**
     * Builds menu items by matching each complement against the consumo's menu levels. An item is
     * produced when a level equals the complement's level and one of that level's selected entries
     * has idSelected equal to the complement's code. Example: a complement with code 12 at level
     * 2, and level 2 holding selected entries {7, 12}, gives one item carrying entry 12's fixo,
     * level and price. A complement that matches no selected entry is left out. getNiveismenu must
     * not be null; both callers check that first.
     */
    private ArrayList<PedidoRequest.ConsumoProduto.Produto> getMenuPedido(Consumo consumo) {
        ArrayList<PedidoRequest.ConsumoProduto.Produto> menuPedido = new ArrayList<>();
        ArrayList<Complementar> complementares = consumo.getComplementares();
        ArrayList<NiveisMenu> selectedMenus = consumo.getNiveismenu();
        // An empty complement list or empty menu-level list returns an empty list.
        if (complementares != null && !complementares.isEmpty() && !selectedMenus.isEmpty()) {
            for (Complementar complementar : complementares) {
                for (NiveisMenu menu : selectedMenus) {
                    // A fresh copy of the level's selections, made for each complement and level
                    // pair.
                    ArrayList<NiveisMenuExt> selectedExt = new ArrayList<>(menu.selectedExts);
                    if (!selectedExt.isEmpty()){
                        for (NiveisMenuExt ext : selectedExt){
                            // The level test sits inside the entry loop, so a level that does not
                            // match skips all its entries without building anything.
                            if (menu.getNivel() == complementar.getNivel()) {
                                if (ext.idSelected == complementar.getCodigo()) {
                                    PedidoRequest.ConsumoProduto.Produto menuItem = new PedidoRequest.ConsumoProduto.Produto();
                                    menuItem.ordempedido = complementar.getOrdempedido();
                                    menuItem.codigo = complementar.getCodigo();
                                    menuItem.qtd = complementar.getQtd();
                                    menuItem.preco = complementar.getValor();
                                    menuItem.fixo = ext.getFixo();
                                    menuItem.nivel = ext.getNivel();
                                    menuItem.precomenu = ext.getPreco();
                                    menuItem.valcomplementares = ext.getValcomplementos();
                                    menuItem.obrigatorio = menu.getObrigatorio();
                                    if (complementar.getComentarios() != null && !complementar.getComentarios().isEmpty()) {
                                        menuItem.comentarios = new ArrayList<>();
                                        for (Comentario c : complementar.getComentarios()) {
                                            PedidoRequest.ConsumoProduto.Comentario comentario = new PedidoRequest.ConsumoProduto.Comentario();
                                            comentario.comentario = c.getObs();
                                            menuItem.comentarios.add(comentario);
                                        }
                                    }
                                    // The entry's own selected complements are mapped with the
                                    // menu variant and take the menu item's order number.
                                    if (ext.getComplementaresSelected() != null && !ext.getComplementaresSelected().isEmpty()) {
                                        if (menuItem.complementares == null)
                                            menuItem.complementares = new ArrayList<>();
                                        List<PedidoRequest.ConsumoProduto.Produto> selectedComples = getComplementaresMenuPedido(ext, ext.getComplementaresSelected(), menuItem.ordempedido);
                                        menuItem.complementares.addAll(selectedComples);
                                    }
                                    // Complements attached to the level's selectedMenu are
                                    // appended after the entry's, through the plain mapping, so
                                    // they keep their own order numbers and levels.
                                    if (menu.selectedMenu != null && menu.selectedMenu.getComplementares() != null && !menu.selectedMenu.getComplementares().isEmpty()) {
                                        if (menuItem.complementares == null)
                                            menuItem.complementares = new ArrayList<>();
                                        List<PedidoRequest.ConsumoProduto.Produto> selectedComples = getComplementaresPedido(menu.selectedMenu.getComplementares());
                                        menuItem.complementares.addAll(selectedComples);
                                    }
                                    menuPedido.add(menuItem);
                                    // Removing from the list being iterated is followed at once by
                                    // break, so the iterator is never advanced again and no
                                    // ConcurrentModificationException can occur. At most one item
                                    // is built per complement and level.
                                    selectedExt.remove(ext);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return menuPedido;
    }

    /**
     * Builds the idempotent order request. Every field is filled first, and the requestId is
     * derived last from the serialized request. consumos must not be null. Lines with menu levels
     * go through getMenuPedido; other lines go through getComplementaresPedido.
     */
    private PedidoRequestWithId buildPedidoRequestWithId(int terminalID, long batchID, ArrayList<Consumo> consumos, int mesa, int lugar) {
        PedidoRequestWithId pedido = new PedidoRequestWithId();
        pedido.empregado = Global.getInstance().getEmpID();
        ArrayList<PedidoRequest.ConsumoProduto> pedidos = new ArrayList<>();
        for (Consumo consumo : consumos) {
            PedidoRequest.ConsumoProduto consumoProduto = new PedidoRequest.ConsumoProduto();
            // A non-null comment list is sent even when it is empty. Only a null list leaves the
            // field unset.
            if (consumo.getComentarios() != null) {
                ArrayList<PedidoRequest.ConsumoProduto.Comentario> comentarios = new ArrayList<>();
                for (Comentario c : consumo.getComentarios()) {
                    PedidoRequest.ConsumoProduto.Comentario comentario = new PedidoRequest.ConsumoProduto.Comentario();
                    comentario.comentario = c.getObs();
                    comentarios.add(comentario);
                }
                consumoProduto.comentarios = comentarios;
            }
            // A line needs a non-null complement list before either path runs. A menu line with
            // null complements therefore sends no complements at all.
            if (consumo.getComplementares() != null) {
                if (consumo.getNiveismenu() != null && !consumo.getNiveismenu().isEmpty()) {
                    consumoProduto.complementares = getMenuPedido(consumo);
                } else {
                    consumoProduto.complementares = getComplementaresPedido(consumo.getComplementares());
                }
            }
            PedidoRequest.ConsumoProduto.Produto produto = new PedidoRequest.ConsumoProduto.Produto();
            // The main product is identified by getCodigo here. The change, void, transfer and
            // bill builders use getId instead.
            produto.codigo = consumo.getCodigo();
            produto.qtd = consumo.getQtd();
            produto.complemento = consumo.getComplemento();
            produto.preco = consumo.getValor();
            // precomenu takes the line's getPreco while preco takes getValor. The main product is
            // sent with valcomplementares 0 and obrigatorio 1.
            produto.precomenu = consumo.getPreco();
            produto.valcomplementares = 0;
            produto.obrigatorio = 1;
            produto.ordempedido = consumo.getOrdempedido();
            consumoProduto.produto = produto;
            pedidos.add(consumoProduto);
        }
        pedido.produtos = pedidos;
        PedidoRequest.Target target = new PedidoRequest.Target();
        target.lugar = lugar;
        target.mesa = mesa;
        pedido.target = target;
        // Setting requestId to the batch number before hashing puts the batch into the hashed
        // JSON. The same lines with a different batch therefore give a different id, and an
        // identical resend gives the same id.
        pedido.requestId = Long.toString(batchID);
        pedido.terminal = terminalID;
        // The md5 is taken over the JSON of the request as it stands at this point. A field
        // assigned after this line would not affect the requestId.
        pedido.requestId = Global.md5(GsonHelper.getGson().toJson(pedido));
        return pedido;
    }

    @SuppressWarnings("SameParameterValue")
    private PedidoRequest buildPedidoRequest(ArrayList<Consumo> consumos, int mesa, int lugar) {
        PedidoRequest pedido = new PedidoRequest();
        pedido.empregado = Global.getInstance().getEmpID();
        ArrayList<PedidoRequest.ConsumoProduto> pedidos = new ArrayList<>();
        for (Consumo consumo : consumos) {
            PedidoRequest.ConsumoProduto consumoProduto = new PedidoRequest.ConsumoProduto();
            if (consumo.getComentarios() != null) {
                ArrayList<PedidoRequest.ConsumoProduto.Comentario> comentarios = new ArrayList<>();
                for (Comentario c : consumo.getComentarios()) {
                    PedidoRequest.ConsumoProduto.Comentario comentario = new PedidoRequest.ConsumoProduto.Comentario();
                    comentario.comentario = c.getObs();
                    comentarios.add(comentario);
                }
                consumoProduto.comentarios = comentarios;
            }
            if (consumo.getComplementares() != null) {
                consumoProduto.complementares = getComplementaresPedido(consumo.getComplementares());
            }
            PedidoRequest.ConsumoProduto.Produto produto = new PedidoRequest.ConsumoProduto.Produto();
            produto.codigo = consumo.getCodigo();
            produto.qtd = consumo.getQtd();
            produto.complemento = consumo.getComplemento();
            produto.preco = consumo.getValor();
            produto.ordempedido = consumo.getOrdempedido();
            consumoProduto.produto = produto;
            pedidos.add(consumoProduto);
        }
        pedido.produtos = pedidos;
        PedidoRequest.Target target = new PedidoRequest.Target();
        target.lugar = lugar;
        target.mesa = mesa;
        pedido.target = target;
        return pedido;
    }

    /**
     * Shared by alterarPedido and anulacao. Lines are identified by getId rather than getCodigo,
     * the menu and plain complement paths match buildPedidoRequestWithId, and motivoquebra is
     * copied in as given.
     */
    private PedidoRequest buildAlterarPedidoRequest(Context context, ArrayList<Consumo> consumos, int mesa, int lugar, int motivoquebra) {
        PedidoRequest pedido = new PedidoRequest();
        pedido.empregado = Global.getInstance().getEmpID();
        pedido.motivoquebra = motivoquebra;
        ArrayList<PedidoRequest.ConsumoProduto> pedidos = new ArrayList<>();
        for (Consumo consumo : consumos) {
            PedidoRequest.ConsumoProduto consumoProduto = new PedidoRequest.ConsumoProduto();
            if (consumo.getComentarios() != null) {
                ArrayList<PedidoRequest.ConsumoProduto.Comentario> comentarios = new ArrayList<>();
                for (Comentario c : consumo.getComentarios()) {
                    PedidoRequest.ConsumoProduto.Comentario comentario = new PedidoRequest.ConsumoProduto.Comentario();
                    comentario.comentario = c.getObs();
                    comentarios.add(comentario);
                }
                consumoProduto.comentarios = comentarios;
            }
            if (consumo.getComplementares() != null) {
                if (consumo.getNiveismenu() != null && !consumo.getNiveismenu().isEmpty()) {
                    consumoProduto.complementares = getMenuPedido(consumo);
                } else {
                    consumoProduto.complementares = getComplementaresPedido(consumo.getComplementares());
                }
            }
            PedidoRequest.ConsumoProduto.Produto produto = new PedidoRequest.ConsumoProduto.Produto();
            produto.codigo = consumo.getId();
            produto.qtd = consumo.getQtd();
            produto.complemento = consumo.getComplemento();
            produto.preco = consumo.getValor();
            produto.ordempedido = consumo.getOrdempedido();
            consumoProduto.produto = produto;
            pedidos.add(consumoProduto);
        }
        pedido.produtos = pedidos;
        PedidoRequest.Target target = new PedidoRequest.Target();
        target.lugar = lugar;
        target.mesa = mesa;
        pedido.target = target;
        // Whether the table still has new items stored locally
        boolean pendingItems = !DbAdapter.getInstance(context).getConsumoNovo(mesa, lugar, 0).isEmpty();
        pedido.pendingItems = pendingItems;
        return pedido;
    }

    /**
     * A null or empty consumos list is allowed and gives an empty product list, while the source
     * and destination targets are still sent. Comment and complement lists are attached only when
     * non-empty.
     */
    private PedidoRequest buildTransferirRequest(ArrayList<Consumo> consumos, int mesa, int lugar, int mesadestino, int lugardestino) {
        PedidoRequest pedido = new PedidoRequest();
        pedido.empregado = Global.getInstance().getEmpID();
        ArrayList<PedidoRequest.ConsumoProduto> pedidos = new ArrayList<>();
        if (consumos != null && !consumos.isEmpty()) {
            for (Consumo consumo : consumos) {
                PedidoRequest.ConsumoProduto consumoProduto = new PedidoRequest.ConsumoProduto();
                if (consumo.getComentarios() != null && !consumo.getComentarios().isEmpty()) {
                    ArrayList<PedidoRequest.ConsumoProduto.Comentario> comentarios = new ArrayList<>();
                    for (Comentario c : consumo.getComentarios()) {
                        PedidoRequest.ConsumoProduto.Comentario comentario = new PedidoRequest.ConsumoProduto.Comentario();
                        comentario.comentario = c.getObs();
                        comentarios.add(comentario);
                    }
                    consumoProduto.comentarios = comentarios;
                }
                if (consumo.getComplementares() != null && !consumo.getComplementares().isEmpty()) {
                    ArrayList<PedidoRequest.ConsumoProduto.Produto> complementares = new ArrayList<>();
                    for (Complementar c : consumo.getComplementares()) {
                        PedidoRequest.ConsumoProduto.Produto complementar = new PedidoRequest.ConsumoProduto.Produto();
                        // Transfer complements carry only id, quantity and comments; no price,
                        // level or order number is sent.
                        complementar.codigo = c.getId();
                        complementar.qtd = c.getQtd();
                        if (c.getComentarios() != null && !c.getComentarios().isEmpty()) {
                            complementar.comentarios = new ArrayList<>();
                            for (Comentario com : c.getComentarios()) {
                                PedidoRequest.ConsumoProduto.Comentario comentario = new PedidoRequest.ConsumoProduto.Comentario();
                                comentario.comentario = com.getObs();
                                complementar.comentarios.add(comentario);
                            }
                        }
                        complementares.add(complementar);
                    }
                    consumoProduto.complementares = complementares;
                }
                PedidoRequest.ConsumoProduto.Produto produto = new PedidoRequest.ConsumoProduto.Produto();
                produto.codigo = consumo.getId();
                produto.qtd = consumo.getQtd();
                consumoProduto.produto = produto;
                pedidos.add(consumoProduto);
            }
        }
        pedido.produtos = pedidos;
        PedidoRequest.Target target = new PedidoRequest.Target();
        target.lugar = lugar;
        target.mesa = mesa;
        pedido.target = target;
        PedidoRequest.Target targetDestino = new PedidoRequest.Target();
        targetDestino.mesa = mesadestino;
        targetDestino.lugar = lugardestino;
        pedido.targetdestino = targetDestino;
        return pedido;
    }

    /**
     * Same per-line mapping as the transfer builder, but consumos must be non-null, and the
     * comment and complement lists are attached whenever they are non-null, even if empty.
     */
    private PedidoRequest buildPedirSuspensosRequest(ArrayList<Consumo> consumos, int mesa, int lugar) {
        PedidoRequest pedido = new PedidoRequest();
        pedido.empregado = Global.getInstance().getEmpID();
        ArrayList<PedidoRequest.ConsumoProduto> pedidos = new ArrayList<>();
        for (Consumo consumo : consumos) {
            PedidoRequest.ConsumoProduto consumoProduto = new PedidoRequest.ConsumoProduto();
            if (consumo.getComentarios() != null) {
                ArrayList<PedidoRequest.ConsumoProduto.Comentario> comentarios = new ArrayList<>();
                for (Comentario c : consumo.getComentarios()) {
                    PedidoRequest.ConsumoProduto.Comentario comentario = new PedidoRequest.ConsumoProduto.Comentario();
                    comentario.comentario = c.getObs();
                    comentarios.add(comentario);
                }
                consumoProduto.comentarios = comentarios;
            }
            if (consumo.getComplementares() != null) {
                ArrayList<PedidoRequest.ConsumoProduto.Produto> complementares = new ArrayList<>();
                for (Complementar c : consumo.getComplementares()) {
                    PedidoRequest.ConsumoProduto.Produto complementar = new PedidoRequest.ConsumoProduto.Produto();
                    complementar.codigo = c.getId();
                    complementar.qtd = c.getQtd();
                    if (c.getComentarios() != null && !c.getComentarios().isEmpty()) {
                        complementar.comentarios = new ArrayList<>();
                        for (Comentario co : c.getComentarios()) {
                            PedidoRequest.ConsumoProduto.Comentario comentario = new PedidoRequest.ConsumoProduto.Comentario();
                            comentario.comentario = co.getObs();
                            complementar.comentarios.add(comentario);
                        }
                    }
                    complementares.add(complementar);
                }
                consumoProduto.complementares = complementares;
            }
            PedidoRequest.ConsumoProduto.Produto produto = new PedidoRequest.ConsumoProduto.Produto();
            produto.codigo = consumo.getId();
            produto.qtd = consumo.getQtd();
            consumoProduto.produto = produto;
            pedidos.add(consumoProduto);
        }
        pedido.produtos = pedidos;
        PedidoRequest.Target target = new PedidoRequest.Target();
        target.lugar = lugar;
        target.mesa = mesa;
        pedido.target = target;
        // The destination is the source table and seat itself.
        PedidoRequest.Target targetDestino = new PedidoRequest.Target();
        targetDestino.mesa = mesa;
        targetDestino.lugar = lugar;
        pedido.targetdestino = targetDestino;
        return pedido;
    }

    /**
     * Builds the accept-bill request. The parameter called isAlmoco is what becomes ac.parcial.
     * The product list is always non-null, and it stays empty when list is null. Complements carry
     * id, quantity and comments, but no value.
     */
    private AceitarContaParcialRequest buildAcceptBillParcialRequest(String nome, String nif, int identificado, int pagamento, int mesa, int lugar,int pago, int isAlmoco, double valorentregue, double gratificacao, String idy, String cupao, List<Consumo> list, String idPagamento, String refPagamento, int ecofatura, int terminalId,
                                                                      List<ProcessarContaRequest.DocPagItem> docPagItems) {
        AceitarContaParcialRequest ac = new AceitarContaParcialRequest();
        ac.empregado = Global.getInstance().getEmpID();
        ac.identificado = identificado;
        ac.pagamento = pagamento;
        // Multiple payment documents switch the request to the split payment type
        if (docPagItems != null && !docPagItems.isEmpty()) {
            ac.pagamento = PaymentType.DESDOBRADO.code;
            // The payment documents are copied into a new list, so later changes to the caller's
            // list do not alter this request.
            ac.documentos_pagamento = new ArrayList<>(docPagItems);
        }
        ac.target = new AceitarContaParcialRequest.Target();
        ac.target.mesa = mesa;
        ac.target.lugar = lugar;
        ac.cliente = new AceitarContaParcialRequest.Cliente();
        ac.cliente.nome = nome;
        ac.cliente.contribuinte = nif;
        ac.pago = pago;
        ac.gratificacao = gratificacao;
        ac.loyaltyId = idy;
        ac.loyaltyCupao = cupao;
        ac.valorEntregue = valorentregue;
        ac.parcial = isAlmoco;
        ac.produtos = new ArrayList<>();
        ac.referenciaPagamento=refPagamento;
        // Only 1 counts as true. Example: 0 or 2 both send false.
        ac.ecofatura = (ecofatura == 1);
        ac.terminal = terminalId;
        if (list != null) {
            for (Consumo consumo : list) {
                ProcessarContaRequest.ProdutoPackage pp = new ProcessarContaRequest.ProdutoPackage();
                pp.produto = pp.new Produto();
                pp.produto.codigo = consumo.getId();
                pp.produto.qtd = consumo.getQtd();
                pp.produto.setValor(consumo.getValor());
                // A non-null but empty comment list still creates an empty comentarios list on the
                // package.
                if (consumo.getComentarios() != null) {
                    pp.comentarios = new ArrayList<>();
                    for (Comentario c : consumo.getComentarios()) {
                        ProcessarContaRequest.ProdutoPackage.Comentario comentario = new ProcessarContaRequest.ProdutoPackage.Comentario();
                        comentario.comentario = c.getObs();
                        pp.comentarios.add(comentario);
                    }
                }
                if (consumo.getComplementares() != null) {
                    pp.complementares = new ArrayList<>();
                    // Each complement is built, filled and added to pp.complementares.
                    for (Complementar c : consumo.getComplementares()) {
                        ProcessarContaRequest.ProdutoPackage.Produto complemento = pp.new Produto();
                        complemento.codigo = c.getId();
                        complemento.qtd = c.getQtd();
                        if (c.getComentarios() != null) {
                            complemento.comentarios = new ArrayList<>();
                            for (Comentario co : c.getComentarios()) {
                                ProcessarContaRequest.ProdutoPackage.Comentario comentario = new ProcessarContaRequest.ProdutoPackage.Comentario();
                                comentario.comentario = co.getObs();
                                complemento.comentarios.add(comentario);
                            }
                        }
                        pp.complementares.add(complemento);
                    }
                }
                ac.produtos.add(pp);
            }
        }
        ac.identificadorPagamento = idPagamento;
        return ac;
    }

    /**
     * Shared by every processarConta variant and SaveConta. Loyalty data goes out twice, as the
     * int id and its string form, and the coupon fills both ycupao and loyaltyCupao. ydesconto is
     * always 70.
     */
    private ProcessarContaRequest buildProcessarContaRequest(String nome, String nif, String morada, int identificado, int pagamento, int mesa, int lugar, ArrayList<Consumo> listaConsumos, int numdocs, int idYloyalty, String yCupao, String pais, double valorentregue, List<Consumo> dividircontas, double gratificacao, int terminalId, String idPagamento, String refPagamento, int ecofatura,
                                                             List<ProcessarContaRequest.DocPagItem> docPagItems) {
        ProcessarContaRequest pc = new ProcessarContaRequest();
        pc.empregado = Global.getInstance().getEmpID();
        pc.identificado = identificado;
        pc.pagamento = pagamento;
        // Multiple payment documents switch the request to the split payment type
        if (docPagItems != null && !docPagItems.isEmpty()) {
            pc.pagamento = PaymentType.DESDOBRADO.code;
            pc.documentos_pagamento = new ArrayList<>(docPagItems);
        }
        pc.target = new ProcessarContaRequest.Target();
        pc.target.mesa = mesa;
        pc.target.lugar = lugar;
        pc.cliente = new ProcessarContaRequest.Cliente();
        pc.cliente.nome = nome;
        pc.cliente.contribuinte = nif;
        pc.cliente.morada = morada;
        pc.cliente.pais = pais;
        pc.numdocs = numdocs;
        pc.id_yloyalty = idYloyalty;
        // Example: idYloyalty 0 is sent as the string "0", never as null or empty.
        pc.loyaltyId = String.valueOf(idYloyalty);
        pc.ycupao = yCupao;
        pc.loyaltyCupao = yCupao;
        pc.ydesconto = 70;
        pc.valorEntregue = valorentregue;
        pc.gratificacao = gratificacao;
        pc.terminal = terminalId;
        // dividircontas wins over listaConsumos. With both null, produtos is never assigned here,
        // which is how full closes send no product list.
        if (dividircontas != null) {
            pc.produtos = buildProductList(dividircontas);
        } else {
            if (listaConsumos != null) {
                pc.produtos = buildProductList(listaConsumos);
            }
        }
        pc.identificadorPagamento = idPagamento;
        pc.referenciaPagamento = refPagamento;
        pc.ecofatura = (ecofatura == 1);
        return pc;
    }

    /**
     * Maps lines to bill packages: id, quantity and value for each line, with comments and
     * complements only when their lists are non-null. Complements get no value. consumos must not
     * be null.
     */
    private ArrayList<ProcessarContaRequest.ProdutoPackage> buildProductList(List<Consumo> consumos) {
        ArrayList<ProcessarContaRequest.ProdutoPackage> produtos = new ArrayList<>();
        for (Consumo consumo : consumos) {
            ProcessarContaRequest.ProdutoPackage pp = new ProcessarContaRequest.ProdutoPackage();
            pp.produto = pp.new Produto();
            pp.produto.codigo = consumo.getId();
            pp.produto.qtd = consumo.getQtd();
            pp.produto.setValor(consumo.getValor());
            if (consumo.getComentarios() != null) {
                pp.comentarios = new ArrayList<>();
                for (Comentario c : consumo.getComentarios()) {
                    ProcessarContaRequest.ProdutoPackage.Comentario comentario = new ProcessarContaRequest.ProdutoPackage.Comentario();
                    comentario.comentario = c.getObs();
                    pp.comentarios.add(comentario);
                }
            }
            if (consumo.getComplementares() != null) {
                pp.complementares = new ArrayList<>();
                // Each complement is built, filled and added to pp.complementares.
                for (Complementar c : consumo.getComplementares()) {
                    ProcessarContaRequest.ProdutoPackage.Produto complemento = pp.new Produto();
                    complemento.codigo = c.getId();
                    complemento.qtd = c.getQtd();
                    if (c.getComentarios() != null) {
                        complemento.comentarios = new ArrayList<>();
                        for (Comentario co : c.getComentarios()) {
                            ProcessarContaRequest.ProdutoPackage.Comentario comentario = new ProcessarContaRequest.ProdutoPackage.Comentario();
                            comentario.comentario = co.getObs();
                            complemento.comentarios.add(comentario);
                        }
                    }
                    pp.complementares.add(complemento);
                }
            }
            produtos.add(pp);
        }
        return produtos;
    }

    // region Divisão de Contas

    public DivisaoContasResponse criarDivisaoContas(Context context, int mesa, int lugar, int numContas, int pagamento, int terminal) {
        CriarDivisaoContasRequest request = new CriarDivisaoContasRequest();
        request.target = new CriarDivisaoContasRequest.Target();
        request.target.mesa = mesa;
        request.target.lugar = lugar;
        request.empregado = Global.getInstance().getEmpID();
        request.pagamento = pagamento;
        request.terminal = terminal;
        request.numContas = numContas;
        request.cliente = new CriarDivisaoContasRequest.Cliente();

        return Api.getInstance(context).SendRequestOnce(ClassNameConta,
                request, Interface + "criarDivisaoContas", DivisaoContasResponse.class);
    }

    /**
     * Reads the current split of a table through the same MesaRequest shape as getConsumo.
     */
    public DivisaoContasResponse getSubContas(Context context, int mesa, int lugar) {
        MesaRequest request = new MesaRequest();
        request.mesa = mesa;
        request.lugar = lugar;
        return Api.getInstance(context).SendRequestOnce(ClassName,
                request, Interface + "getSubContas", DivisaoContasResponse.class);
    }

    /**
     * Pays one sub-bill, chosen by bill. faturar is sent as identificado. Null id, name or tax
     * number become empty strings, and the product list is always sent empty, so the server works
     * out the sub-bill's contents.
     */
    public ProcessarContaResponse processarDivisaoConta(Context context, int mesa, int lugar,
                                                         int bill, int pagamento, int terminal,
                                                         double valorEntregue, String idPagamento,
                                                         String nome, String nif, int faturar,
                                                         boolean ecofatura,
                                                         ArrayList<DivisaoContasResponse.SubContaItem> subItems) {
        ProcessarDivisaoContaRequest request = new ProcessarDivisaoContaRequest();
        request.target = new ProcessarDivisaoContaRequest.Target();
        request.target.mesa = mesa;
        request.target.lugar = lugar;
        request.empregado = Global.getInstance().getEmpID();
        request.pagamento = pagamento;
        request.terminal = terminal;
        request.bill = bill;
        request.valorEntregue = valorEntregue;
        request.identificado = faturar;
        request.ecofatura = ecofatura;
        request.identificadorPagamento = (idPagamento == null) ? "" : idPagamento;
        request.cliente = new ProcessarDivisaoContaRequest.Cliente();
        request.cliente.nome = (nome == null) ? "" : nome;
        request.cliente.contribuinte = (nif == null) ? "" : nif;
        request.produtos = new ArrayList<>();

        ProcessarContaResponse resp = Api.getInstance(context).SendRequestOnce(ClassNameConta,
                request, Interface + "processarDivisaoConta", ProcessarContaResponse.class);
        showErrorFrom(resp, context);
        return resp;
    }

    /**
     * Only the table and seat are sent, and errors are left to the caller.
     */
    public ResponseMessage cancelarDivisaoContas(Context context, int mesa, int lugar) {
        MesaRequest request = new MesaRequest();
        request.mesa = mesa;
        request.lugar = lugar;
        return Api.getInstance(context).SendRequestOnce(ClassName,
                request, Interface + "cancelarDivisaoContas", ResponseMessage.class);
    }

    // endregion

    // Nested classes

    public static class TopConsumo {
        private ArrayList<Consumo> consumo;
        private final ArrayList<Esgotado> esgotados;

        /**
         * Starts with empty lists; getConsumo still checks both for null before using them.
         */
        protected TopConsumo() {
            this.consumo = new ArrayList<>();
            this.esgotados = new ArrayList<>();
        }

        public ArrayList<Consumo> getConsumo() {
            return consumo;
        }

        public void setConsumo(ArrayList<Consumo> consumo) {
            this.consumo = consumo;
        }

        /**
         * Package-private, so only code in this package, such as getConsumo, reads the sold-out
         * list.
         */
        ArrayList<Esgotado> getEsgotados() { return esgotados; }
    }

    /**
     * Adds to the base response the documents the server issued. SaveConta prints them when the
     * error code is 0 and the context is a FragmentActivity.
     */
    public static class ProcessarContaResponse extends ResponseMessage {
        private ArrayList<Documento> print;

        public ArrayList<Documento> getPrint() {
            return print;
        }

        public void setPrint(ArrayList<Documento> print) {
            this.print = print;
        }
    }

    /**
     * The plain table and seat pair. It is sent on its own by several calls and nested as the
     * target of PrintConsultaRequest.
     */
    public static class MesaRequest {
        public int mesa;
        public int lugar;
    }

    /**
     * Carries only the requestId computed for insertPedido2, so the server can match it to the
     * insert just sent.
     */
    private static class DeleteInsertedRequest {
        String requestId;

        DeleteInsertedRequest(String requestId) {
            this.requestId = requestId;
        }
    }

    private static class PrintConsultaRequest {
        int empregado;
        MesaRequest target;
    }

    /**
     * Every field defaults to 0, and pedirServico overwrites all four.
     */
    private static class PedirServicoRequest {
        int mesa =0;
        int lugar =0;
        int empregado = 0;
        int ordempedido = 0;
    }

    /**
     * Wraps the lines for printText. The list given to the constructor is stored as is.
     */
    public static class PrintTextRequest {
        private ArrayList<String> lines = new ArrayList<>();

        public PrintTextRequest(ArrayList<String> lines) {
            this.lines = lines;
        }

        public ArrayList<String> getLines() {
            return lines;
        }

        public void setLines(ArrayList<String> lines) {
            this.lines = lines;
        }
    }

    /**
     * ids may be null; the one-argument overload sends it that way.
     */
    public static class ApplySwissRoundingRequest {
        public int mesa;
        public int lugar;
        public List<Integer> ids;
    }

    /**
     * Adds the rounding totals and the resulting line list to the base response's error fields.
     */
    public static class ApplySwissRoundingResponse extends ResponseMessage {
        private double original_total;
        private double rounded_total;
        private double rounding_applied;
        private ArrayList<Consumo> consumo;

        public double getOriginalTotal() { return original_total; }
        public double getRoundedTotal() { return rounded_total; }
        public double getRoundingApplied() { return rounding_applied; }
        public ArrayList<Consumo> getConsumo() { return consumo; }
    }

}

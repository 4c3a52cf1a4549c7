/*
 * Sends the Freebee calls for a mesa and lugar: starting a transaction with its consumption lines,
 * sending an action, and applying or cancelling a discount. Every request goes through the shared
 * Api object under the yunit/ prefix and carries the terminal id read from Freebee. A
 * FreebeeResponse obtained earlier supplies the Desconto that the apply and cancel calls send
 * back.
 */
package pt.dorririx.zsrestmobile.api;

import android.content.Context;

import java.util.List;

import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.integrations.freebee.Freebee;

public class FreebeeComunicator {

    public static final String Interface = "yunit/";
    private static final String ClassName = "transacao";
    private static FreebeeComunicator mInstance;

    public static synchronized FreebeeComunicator getInstance() {
        if (mInstance == null) {
            mInstance = new FreebeeComunicator();
            return mInstance;
        } else {
            return mInstance;
        }
    }

    /**
     * Builds an InitTransacao from the given mesa, lugar, parcial flag and consumption list plus
     * the terminal id, then returns the parsed FreebeeResponse.
     */
    public FreebeeResponse iniciaTransacao(Context ctx, int mesa, int lugar, boolean parcial, List<Consumo> consumos) {

        InitTransacao data = new InitTransacao(mesa, lugar, Freebee.INSTANCE.getTerminalID(ctx), parcial, consumos);

        return Api.getInstance(ctx).sendRequest(FreebeeComunicator.ClassName, data, Interface + "inicia_transacao", FreebeeResponse.class);
    }

    public FreebeeResponse pedidoAccao(Context ctx, FreebeeActionRequest request) {

        // Overwrites any terminal value the caller set, so the request always carries the id from
        // Freebee. The passed object itself is modified.
        request.terminal = Freebee.INSTANCE.getTerminalID(ctx);
        return Api.getInstance(ctx).sendRequest(FreebeeComunicator.ClassName, request, Interface + "pedido_accao", FreebeeResponse.class);
    }

    public ResponseMessage aplicaDescontosFreebee(Context ctx, int mesa, int lugar, FreebeeResponse resp) {

        // With no earlier response there is no discount to send, so no request is made and null is
        // returned.
        if (resp != null) {
            DescontoRequest req = new DescontoRequest(mesa, lugar, Freebee.INSTANCE.getTerminalID(ctx), resp.desconto);
            return Api.getInstance(ctx).sendRequest(FreebeeComunicator.ClassName, req, Interface + "aplica_descontos", ResponseMessage.class);
        }
        else
            return null;
    }

    public ResponseMessage anulaDescontosFreebee(Context ctx, int mesa, int lugar, FreebeeResponse resp) {

        if (resp != null) {
            // Same body as aplicaDescontosFreebee; only the endpoint differs.
            DescontoRequest req = new DescontoRequest(mesa, lugar, Freebee.INSTANCE.getTerminalID(ctx), resp.desconto);
            return Api.getInstance(ctx).sendRequest(FreebeeComunicator.ClassName, req, Interface + "anula_descontos", ResponseMessage.class);
        }
        else
            return null;
    }


    /**
     * Holds the values iniciaTransacao passes; the zero and false field defaults are always
     * overwritten by the constructor.
     */
    private static class InitTransacao {
        int mesa = 0;
        int lugar = 0;
        int terminal = 0;
        boolean parcial = false;
        List<Consumo> consumo;

        InitTransacao(int mesa, int lugar, int terminal, boolean parcial, List<Consumo> consumo) {
            this.mesa = mesa;
            this.lugar = lugar;
            this.parcial = parcial;
            this.consumo = consumo;
            this.terminal = terminal;

        }

    }

    /**
     * Body shared by the apply and cancel discount calls, carrying the Desconto taken unchanged
     * from an earlier FreebeeResponse.
     */
    private static class DescontoRequest {
        int mesa = 0;
        int lugar = 0;
        int terminal = 0;
        FreebeeResponse.Desconto desconto;

        DescontoRequest(int mesa, int lugar, int terminal, FreebeeResponse.Desconto desconto) {
            this.mesa = mesa;
            this.lugar = lugar;
            this.desconto = desconto;
            this.terminal = terminal;
        }
    }
}

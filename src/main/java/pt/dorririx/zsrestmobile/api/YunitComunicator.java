/*
 * Sends the yunit transaction calls through Api.SendRequest, all under the class name "transacao"
 * and with method paths prefixed by "yunit/". inicia_transacao and pedido_accao return a
 * YunitResponse. aplica_descontos_yunit and anula_descontos_yunit take such a response and forward
 * its desconto together with the table and seat numbers, returning the server's ResponseMessage.
 * The private request classes only carry the values each call sends.
 */
package pt.dorririx.zsrestmobile.api;

import android.content.Context;

public class YunitComunicator {
    /**
     * Prefixed to each method name; for example, "yunit/" + "inicia_transacao" gives
     * "yunit/inicia_transacao".
     */
    public static final String Interface="yunit/";
    private static YunitComunicator mInstance;
    private static final String ClassName="transacao";

    /**
     * synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized YunitComunicator getInstance() {
        if (mInstance == null) mInstance = new YunitComunicator();
        return mInstance;
    }

    public YunitResponse inicia_transacao(Context context, int mesa, int lugar) {
        InitTransacao it=new InitTransacao(mesa,lugar);
        YunitResponse response=Api.getInstance(context).SendRequest(ClassName, it, Interface+"inicia_transacao",YunitResponse.class);
        return response;
    }

    public YunitResponse pedido_accao(Context context, YunitAccaoRequest accao) {
        YunitResponse response=Api.getInstance(context).SendRequest(ClassName, accao, Interface+"pedido_accao",YunitResponse.class);
        return response;
    }

    public ResponseMessage aplica_descontos_yunit(Context context, int mesa, int lugar, YunitResponse response){
        ResponseMessage rm=null;
        // A null response sends nothing and returns null; a response whose desconto is null is
        // still sent.
        if (response!=null) {
            DescontoRequest desc = new DescontoRequest(mesa, lugar, response.desconto);
            rm = Api.getInstance(context).SendRequest(ClassName, desc, Interface + "aplica_descontos", ResponseMessage.class);
        }
        return rm;
    }

    public ResponseMessage anula_descontos_yunit(Context context, int mesa, int lugar, YunitResponse response){
        ResponseMessage rm=null;
        if (response!=null) {
            DescontoRequest desc = new DescontoRequest(mesa, lugar, response.desconto);
            rm = Api.getInstance(context).SendRequest(ClassName, desc, Interface + "anula_descontos", ResponseMessage.class);
        }
        return rm;
    }

    private class InitTransacao{
        int mesa;
        int lugar;
        InitTransacao(int mesa, int lugar){
            this.mesa=mesa;
            this.lugar=lugar;
        }
    }

    private class DescontoRequest{
        int mesa;
        int lugar;
        YunitResponse.Desconto desconto;
        DescontoRequest(int mesa, int lugar, YunitResponse.Desconto desconto){
            this.mesa=mesa;
            this.lugar=lugar;
            this.desconto=desconto;
        }
    }
}

/*
 * Fetches the list of payment types through the shared Api object, from one lazily created
 * instance of this class. getAllPagamentos sends the "payments" class name and the
 * paymenttypes/getAll path with TopPagamentos as the response type. It then unwraps the list from
 * that holder, or returns null when no holder comes back.
 */
package pt.dorririx.zsrestmobile.api;

import android.content.Context;

import java.util.ArrayList;

import pt.dorririx.zsrestmobile.entidades.TipoPagamento;

public class TiposPagamentoComunicator {

    private static final String ClassName = "payments";
    private static final String Interface = "paymenttypes/";
    private static TiposPagamentoComunicator mInstance = null;


    public static synchronized TiposPagamentoComunicator getInstance() {
        if (mInstance == null)
            mInstance = new TiposPagamentoComunicator();
        return mInstance;
    }



    public ArrayList<TipoPagamento> getAllPagamentos(Context context) {
        TopPagamentos topPagamentos = Api.getInstance(context).sendRequest(ClassName, null, Interface + "getAll", TopPagamentos.class);
        if ( topPagamentos != null) return topPagamentos.getPayments();
        return null;
    }

            //                              T O P   C L A S S
    private static class TopPagamentos {
        /**
         * Starts as an empty list, so a holder whose list is never filled yields an empty list
         * rather than null.
         */
        private ArrayList<TipoPagamento> payments = new ArrayList<>();

        protected TopPagamentos() {
        }

        ArrayList<TipoPagamento> getPayments() {
            return this.payments;
        }

    }
}

/*
 * Fetches card records (Cartao) from the server through Api, under the class name "card" and paths
 * prefixed with "cards/". Cards can be fetched all at once, by number or by gravacao. Each reply
 * is parsed into TopCards and its list is returned. The result is null when Api yields no object.
 * getCount hands the count request to Api with the same class name and prefix.
 */
package pt.dorririx.zsrestmobile.api;

import android.content.Context;

import java.util.ArrayList;

import pt.dorririx.zsrestmobile.entidades.Cartao;

public class CardsComunicator {

    private final static String ClassName = "card";
    private final static String Interface = "cards/";

    private static CardsComunicator mInstance;
    /**
     * Matches the reply's shape, an object with a "cards" array. The no-argument constructor makes
     * a reply without that key parse to an empty list rather than null.
     */
    private static class TopCards {

        private ArrayList<Cartao> cards;

        protected TopCards(){
            cards = new ArrayList<>();
        }

        ArrayList<Cartao> getCards(){ return cards; }
    }

    public static synchronized CardsComunicator getInstance() {
        if(mInstance == null){
            mInstance = new CardsComunicator();
        }
        return mInstance;
    }

    public ArrayList<Cartao> getAllCards(Context context) {

        TopCards cards = Api.getInstance(context).sendRequest(ClassName, null, Interface + "getAll", TopCards.class);

        // A null return marks a request that produced no parsed reply; an empty list means the
        // server returned no cards.
        return cards != null ? cards.getCards() : null;
    }

    public int getCount(Context context) {
        return Api.getInstance(context).getCount(ClassName, Interface);
    }

    /**
     * A lookup by number still returns a list, because the reply uses the same wrapper as getAll.
     */
    public ArrayList<Cartao> getCard(Context context, int id) {
        PedidoCard p = new PedidoCard(id);
        TopCards cards = Api.getInstance(context).sendRequest(ClassName, p, Interface + "getCard", TopCards.class);
        return cards != null ? cards.getCards() : null;
    }

    public ArrayList<Cartao> getCardByGravacao(Context context, String gravacao) {
        PedidoGravacao p = new PedidoGravacao(gravacao);
        TopCards cards = Api.getInstance(context).sendRequest(ClassName, p, Interface + "getCardByGravacao", TopCards.class);
        return cards != null ? cards.getCards() : null;
    }

    private static class PedidoCard{
        /**
         * Sent as {"numero": id}.
         */
        int numero;
        PedidoCard(int i){
            numero = i;
        }
    }
    private static class PedidoGravacao {
        String gravacao;

        PedidoGravacao(String g) {
            gravacao = g;
        }
    }

}

/*
 * Loads digital-menu data from the server through Api: menus, rules, the sections of a menu, a
 * single product and the languages. Unlike the other communicators, it is created per Context
 * rather than shared, and keeps that Context for every call. Each method parses the reply into a
 * private holder whose single list field mirrors a JSON key. It returns that list, or null when
 * Api yields no object.
 */
package pt.dorririx.zsrestmobile.api;

import android.content.Context;

import java.util.ArrayList;

import pt.dorririx.zsrestmobile.entidades.EmentaEmenta;
import pt.dorririx.zsrestmobile.entidades.EmentaIdioma;
import pt.dorririx.zsrestmobile.entidades.EmentaProduto;
import pt.dorririx.zsrestmobile.entidades.EmentaRegra;
import pt.dorririx.zsrestmobile.entidades.EmentaSeccao;

public class EmentaComunicator {

    /**
     * Used on every call to obtain the Api instance.
     */
    private Context context;

    private final static String ClassName = "ementa";
    private final static String Interface = "ementa/";

    public EmentaComunicator(Context context) {
        this.context = context;
    }

    /**
     * The holders have no constructor, so a reply without the expected key gives a null list
     * rather than an empty one.
     */
    private static class Ementas {

        private ArrayList<EmentaEmenta> ementas;

        ArrayList<EmentaEmenta> getEmentas(){ return ementas; }
    }

    private static class Regras {

        private ArrayList<EmentaRegra> regras;

        ArrayList<EmentaRegra> getRegras(){ return regras; }
    }

    private static class Ementa {

        private ArrayList<EmentaSeccao> seccoes;

        ArrayList<EmentaSeccao> getSeccoes(){ return seccoes; }
    }

    private static class Idioma {

        private ArrayList<EmentaIdioma> idiomas;

        ArrayList<EmentaIdioma> getIdiomas(){return idiomas;}
    }

    public ArrayList<EmentaEmenta> getEmentas() {

        // getEmentas and getRegras pass a null class name, while the other methods pass "ementa".
        Ementas ementas = Api.getInstance(context).sendRequest(null, null, Interface + "getEmentas", Ementas.class);
        return ementas != null ? ementas.getEmentas() : null;

    }

    public ArrayList<EmentaRegra> getRegras() {
        Regras regras = Api.getInstance(context).sendRequest(null, null, Interface + "getRegras", Regras.class);
        return regras != null ? regras.getRegras(): null;
    }

    private static class EmentaRequest{
        public int codigo;
        public boolean includeImages;

        public EmentaRequest(int codigo, boolean includeImages){
            this.codigo = codigo;
            this.includeImages = includeImages;
        }
    }

    /**
     * Asks for one menu's sections with images included. The no-argument overload instead calls
     * "getAll" with no request body.
     */
    @SuppressWarnings("unused")
    public ArrayList<EmentaSeccao> getEmenta( int cod_ementa ) {
        EmentaRequest er = new EmentaRequest(cod_ementa, true);
        Ementa ementa = Api.getInstance(context).sendRequest(ClassName, er, Interface + "getEmenta", Ementa.class);
        return ementa != null ? ementa.getSeccoes() : null;
    }

    public ArrayList<EmentaSeccao> getEmenta( ) {
        Ementa ementa = Api.getInstance(context).sendRequest(ClassName, null, Interface + "getAll", Ementa.class);
        return ementa != null ? ementa.getSeccoes() : null;
    }

    /**
     * The class name is used as it stands; its fields are sent as "produto" and "familia".
     */
    private static class getProdutoRequest{
        public int produto;
        public int familia;
    }

    public EmentaProduto getProduto(int produto, int familia) {
        getProdutoRequest prr = new getProdutoRequest();
        prr.produto = produto; prr.familia = familia;
        // The reply is parsed straight into EmentaProduto with no holder, so null means no parsed
        // reply.
        return Api.getInstance(context).sendRequest(ClassName, prr, Interface + "getProduto", EmentaProduto.class);
    }

    public ArrayList<EmentaIdioma> getIdiomas() {
        // Idioma mirrors a reply holding an "idiomas" array of EmentaIdioma.
        Idioma idioma = Api.getInstance(context).sendRequest(ClassName, null, Interface + "getIdiomas", Idioma.class);
        return idioma != null ? idioma.getIdiomas() : null;
    }

}

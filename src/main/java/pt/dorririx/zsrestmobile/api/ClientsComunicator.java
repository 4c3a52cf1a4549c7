/*
 * Searches customers on the server by NIF or by name. Both search methods fill one field of a
 * ClientFilter and send it through Api to the matching "clients/" path. They unwrap the list from
 * TopClients, or return null when no reply is parsed. getCount asks Api for the total under the
 * class name "client".
 */
package pt.dorririx.zsrestmobile.api;

import android.content.Context;

import java.util.ArrayList;

import pt.dorririx.zsrestmobile.entidades.Cliente;

public class ClientsComunicator {

    private final static String ClassName = "client";
    private final static String Interface = "clients/";

    private static ClientsComunicator mInstance;

    /**
     * Mirrors a reply holding a "clients" array. Its constructor gives an empty list when the
     * reply lacks that key.
     */
    private static class TopClients {

        private ArrayList<Cliente> clients;

        protected TopClients(){
            clients = new ArrayList<>();
        }

        ArrayList<Cliente> getClients(){ return clients; }
    }

    public static synchronized ClientsComunicator getInstance() {
        if(mInstance == null){
            mInstance = new ClientsComunicator();
        }
        return mInstance;
    }

    /**
     * Each search sets only one of these fields and leaves the other null.
     */
    private static class ClientFilter {
        String nif;
        String nome;
    }

    public int getCount(Context context) {
        return Api.getInstance(context).getCount(ClassName, Interface);
    }

    public ArrayList<Cliente> getClientsWithNif(Context context, String nif) {
        ClientFilter cf = new ClientFilter();
        cf.nif = nif;
        TopClients clients = Api.getInstance(context).sendRequest(ClassName, cf, Interface + "getClientsWithNif", TopClients.class);
        // A null return means no parsed reply; an empty list means no customer matched the NIF.
        return clients != null ? clients.getClients() : null;
    }

    public ArrayList<Cliente> getClientsWithName(Context context, String nome) {
        ClientFilter cf = new ClientFilter();
        cf.nome = nome;
        TopClients clients = Api.getInstance(context).sendRequest(ClassName, cf, Interface + "getClientsWithName", TopClients.class);
        // Same as the NIF search, except that only the name is filled in and the path is
        // "getClientsWithName".
        return clients != null ? clients.getClients() : null;
    }
}

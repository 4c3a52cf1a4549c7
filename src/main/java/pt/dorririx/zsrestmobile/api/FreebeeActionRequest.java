/*
 * Request body for a Freebee action, carrying terminal, loyalty id, action and name, plus
 * name/value field pairs.
 */
package pt.dorririx.zsrestmobile.api;

import java.util.ArrayList;

public class FreebeeActionRequest {

    public int terminal;
    public int id_yloyalty;
    public String accao;
    public String nome;
    public ArrayList<Campo> campos;

    public static class Campo {
        public String nome;
        public String valor;
    }

}

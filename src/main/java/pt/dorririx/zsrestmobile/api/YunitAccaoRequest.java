/*
 * Request body for YunitComunicator.pedido_accao: loyalty id, action, name and a list of
 * name/value fields.
 */
package pt.dorririx.zsrestmobile.api;

import java.util.ArrayList;

public class YunitAccaoRequest {
    public int id_yloyalty;
    public String accao;
    public String nome;
    public ArrayList<Campo> campos;
    public class Campo{
        public String nome;
        public String valor;
    }
}

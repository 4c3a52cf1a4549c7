/*
 * Holds a single int codigo with a getter and setter.
 */
package pt.dorririx.zsrestmobile.entidades;

public class Esgotado {
    int codigo;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }
}

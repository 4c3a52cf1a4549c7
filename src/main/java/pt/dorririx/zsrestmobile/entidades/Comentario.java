/*
 * Holds one comment text plus integer identifier and position fields, and can produce an
 * independent copy of itself.
 */
package pt.dorririx.zsrestmobile.entidades;

public class Comentario {

    private int idObs;
    private String Obs;
    private int id2;
    private int inc;
    private int mesa;
    private int lugar;
    private int novo;


    /**
     * Builds a new Comentario by passing each of the seven fields through its setter. Obs is
     * shared by reference, which is harmless because Java Strings are immutable. Any field added
     * later must also be copied here, or the copy will hold its default of 0 or null.
     */
    public Comentario copy(){
        Comentario com = new Comentario();
        com.setId2(this.id2);
        com.setIdObs(this.idObs);
        com.setObs(this.Obs);
        com.setInc(this.inc);
        com.setMesa(this.mesa);
        com.setLugar(this.lugar);
        com.setNovo(this.novo);

        return com;
    }

    public int getIdObs() {
        return idObs;
    }

    public void setIdObs(int idObs) {
        this.idObs = idObs;
    }

    public String getObs() {
        return Obs;
    }

    public void setObs(String obs) {
        this.Obs = obs;
    }

    public int getId2() {
        return id2;
    }

    public void setId2(int id2) {
        this.id2 = id2;
    }

    public int getInc() {
        return inc;
    }

    public void setInc(int inc) {
        this.inc = inc;
    }

    public int getMesa() {
        return mesa;
    }

    public void setMesa(int mesa) {
        this.mesa = mesa;
    }

    public int getLugar() {
        return lugar;
    }

    public void setLugar(int lugar) {
        this.lugar = lugar;
    }

    public int getNovo() {
        return novo;
    }

    public void setNovo(int novo) {
        this.novo = novo;
    }
}

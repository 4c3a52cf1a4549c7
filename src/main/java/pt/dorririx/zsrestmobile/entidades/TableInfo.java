/*
 * Mutable record for one mesa entry. It holds ints for mesa, lugar, locked, emp, pessoas, lugares,
 * estado, linhas, subcontas and mesagrupo, a double taxaservicopercent and two strings, each with
 * a plain getter and setter and no validation.
 */
package pt.dorririx.zsrestmobile.entidades;

public class TableInfo {
    /**
     * locked is an int, not a boolean. The class stores whatever number it is given and does not
     * interpret it.
     */
    private int mesa, lugar, locked, emp, pessoas;
    private int lugares, estado, linhas, subcontas, mesagrupo;
    /**
     * Stored as a double exactly as given, with no rounding or range check here.
     */
    private double taxaservicopercent;

    /**
     * Both strings are null until set, unlike the int fields, which read as 0.
     */
    private String empname, nomeMesa;

    public int getLocked() {
        return locked;
    }

    public void setLocked(int locked) {
        this.locked = locked;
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

    public int getEmp() {
        return emp;
    }

    public void setEmp(int emp) {
        this.emp = emp;
    }

    public void setPessoas(int pessoas) {
        this.pessoas = pessoas;
    }

    public int getPessoas() {
        return pessoas;
    }

    public void setLugares(int lugares) {
        this.lugares = lugares;
    }

    public int getLugares() {
        return lugares;
    }

    public void setEstado(int estado) {
        this.estado = estado;
    }


    public int getLinhas() {
        return linhas;
    }

    public void setLinhas(int linhas) {
        this.linhas = linhas;
    }

    public int getSubcontas() {
        return subcontas;
    }

    public void setSubcontas(int subcontas) {
        this.subcontas = subcontas;
    }

    public int getMesagrupo() {
        return mesagrupo;
    }

    public void setMesagrupo(int mesagrupo) {
        this.mesagrupo = mesagrupo;
    }

    public int getEstado() {
        return estado;
    }

    public double getTaxaservicopercent() {
        return taxaservicopercent;
    }

    public void setTaxaservicopercent(double taxaservicopercent) {
        this.taxaservicopercent = taxaservicopercent;
    }

    public String getEmpname() {
        return empname;
    }

    public void setEmpname(String empname) {
        this.empname = empname;
    }

    public String getNomeMesa() {
        return nomeMesa;
    }

    public void setNomeMesa(String nomeMesa) {
        this.nomeMesa = nomeMesa;
    }
}

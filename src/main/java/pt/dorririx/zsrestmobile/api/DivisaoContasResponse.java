/*
 * Reply describing how a table's bill is split. hasDivisao says whether a split exists,
 * contaPrincipal holds the main bill and contas holds the sub-bills. Each SubContaInfo carries a
 * bill number, a total, an item count, its items and a paying flag. Each SubContaItem carries a
 * product code, a description, a quantity, a price, a value, a tax and menuidx. Fields have
 * getters only, so their values come from the parsed reply. It also inherits ResponseMessage's
 * members.
 */
package pt.dorririx.zsrestmobile.api;

import java.util.ArrayList;

public class DivisaoContasResponse extends ResponseMessage {

    /**
     * One line of a bill. qtd, preco and valor are kept as separate doubles, so valor is not
     * computed here from qtd times preco.
     */
    public static class SubContaItem{
        private int id;
        private int codigo;
        private String descricao;
        private double qtd;
        private double valor;
        private double preco;
        private double iva;
        private int menuidx;

        public int getId() { return id; }
        public int getCodigo() { return codigo; }
        public String getDescricao() { return descricao; }
        public double getQtd() { return qtd; }
        public double getValor() { return valor; }
        public double getPreco() { return preco; }
        public double getIva() { return iva; }
        public int getMenuidx() { return menuidx; }
    }

    /**
     * itemCount is stored as its own field rather than derived from items.size().
     */
    public static class SubContaInfo{
        private int bill;
        private double total;
        private int itemCount;
        private ArrayList<SubContaItem> items;
        private boolean paying;

        public int getBill() { return bill; }
        public double getTotal() { return total; }
        public int getItemCount() { return itemCount; }
        public ArrayList<SubContaItem> getItems() { return items; }
        public boolean isPaying() { return paying; }
    }

    /**
     * The field and its accessor share the name hasDivisao; it defaults to false when the reply
     * lacks the key.
     */
    private boolean hasDivisao;
    public boolean hasDivisao() { return hasDivisao; }

    private SubContaInfo contaPrincipal;
    public SubContaInfo getContaPrincipal() { return contaPrincipal; }

    private ArrayList<SubContaInfo> contas;
    public ArrayList<SubContaInfo> getContas() { return contas; }
}

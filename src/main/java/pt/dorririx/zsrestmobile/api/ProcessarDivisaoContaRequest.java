/*
 * Holds the fields of a split-bill processing request as a tree of plain objects. The top level
 * carries employee, terminal, bill, payment, tip, discount and loyalty values. It also holds a
 * customer, a seat and table target, and a list of product packages, each wrapping one product
 * line with its comment and complement lists.
 */
package pt.dorririx.zsrestmobile.api;

import java.util.ArrayList;

@SuppressWarnings("unused")
class ProcessarDivisaoContaRequest
{
    int empregado;
    int identificado = 0;
    double gratificacao = 0f;
    int terminal;
    boolean fatura_papel = false;
    String printBiip = "";
    int bill;
    String processID = "";
    String identificadorPagamento = "";
    boolean ecofatura = false;
    double ydesconto = 0f;
    int id_yloyalty = 0;
    String ycupao = "";
    int pagamento;
    /**
     * numdocs starts at 1, while the other counters and flags here start at 0 or false.
     */
    int numdocs = 1;
    double valorEntregue;
    Cliente cliente;
    ArrayList<ProdutoPackage> produtos;
    Target target;

    static class ProdutoPackage
    {
        Produto produto;
        /**
         * Both lists start empty, so they are non-null unless replaced.
         */
        ArrayList<Object> comentarios = new ArrayList<>();
        ArrayList<Object> complementares = new ArrayList<>();

        static class Produto
        {
            int codigo;
            double qtd;
            double valor;
            double precomenu;
            double preco;
            int complemento = 0;
            int fixo = 0;
            int nivel = 0;
            double valcomplementares = 0;
            int obrigatorio = 0;
            int ordempedido;
        }
    }

    static class Cliente
    {
        String nome = "";
        String contribuinte = "";
        String morada = "";
        /**
         * pais defaults to "PT"; the other customer strings default to empty.
         */
        String pais = "PT";
        String email = "";
    }

    static class Target
    {
        int lugar;
        int mesa;
        String lang="";
    }
}

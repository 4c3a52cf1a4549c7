/*
 * Request body for accepting a partial bill. It carries the customer, the table and seat, the
 * payment data, the products, the employee and the loyalty fields. Each field name becomes its
 * JSON key unless a SerializedName annotation gives a different key.
 */
package pt.dorririx.zsrestmobile.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AceitarContaParcialRequest {

    public static class Cliente{
        public String nome;
        public String contribuinte;
    }
    public static class Target{
        public int lugar;
        public int mesa;
    }

    public Cliente cliente;
    public Target target;
    public int identificado;
    public int pagamento;
    public double gratificacao;
    public ArrayList<ProcessarContaRequest.ProdutoPackage> produtos;
    public int empregado;
    public int pago;
    public double valorEntregue;
    public String loyaltyId;
    public String loyaltyCupao;
    public int parcial;

    // NR_ACCESSO TERMINAL
    int terminal;


    // Dados do Biip
    String identificadorPagamento;
    /**
     * The payment reference is sent under the key "processID", not under its field name.
     */
    @SerializedName("processID")
    String referenciaPagamento;
    /**
     * Starts as false, so the key is sent as false unless something in this package sets it.
     */
    @SerializedName("ecofatura")
    boolean ecofatura = false;
    /**
     * These fields have no access modifier, unlike the public fields above, so only code in the
     * api package can set them.
     */
    @SerializedName("documentos_pagamento")
    ArrayList<ProcessarContaRequest.DocPagItem> documentos_pagamento;
}

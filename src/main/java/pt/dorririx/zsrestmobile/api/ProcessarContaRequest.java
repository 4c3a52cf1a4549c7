/*
 * Request body for processing an account: empregado, products, pagamento, cliente, gratificacao,
 * loyalty and coupon data, terminal, payment references, a target seat and the payment documents.
 * Every class here implements Serializable with a fixed serialVersionUID, so instances can go
 * through Java serialization. SerializedName renames keys where the Java name differs.
 */
package pt.dorririx.zsrestmobile.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ProcessarContaRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    public int empregado;
    public ArrayList<ProdutoPackage> produtos;
    public int pagamento;
    public Cliente cliente;
    /**
     * Starts at 0.0, and fatura_papel starts at true; these hold unless a caller changes them.
     */
    double gratificacao = 0.0;
    int identificado;
    boolean fatura_papel = true;
    double ydesconto;
    int id_yloyalty;
    String ycupao;
    String loyaltyCupao;
    String loyaltyId;
    int terminal = 0;

    /**
     * referenciaPagamento goes out under the key processID.
     */
    @SerializedName(value = "processID")
    String referenciaPagamento;
    String identificadorPagamento;
    /**
     * Sent under the key ecofatura; it defaults to false.
     */
    @SerializedName(value = "ecofatura")
    boolean ecofatura;
    Target target;
    double valorEntregue;
    int numdocs;

    @SerializedName(value = "documentos_pagamento")
    public ArrayList<DocPagItem> documentos_pagamento;

    public static class Cliente implements Serializable {

        private static final long serialVersionUID = 1L;

        public String nome;
        public String morada;
        String pais;
        public String contribuinte;

    }

    static class Target implements Serializable {

        private static final long serialVersionUID = 1L;
        public int mesa;
        public int lugar;

    }

    public static class ProdutoPackage implements Serializable {

        private static final long serialVersionUID = 1L;
        public Produto produto;
        ArrayList<Produto> complementares;
        ArrayList<Comentario> comentarios;

        /**
         * An inner, not static, class, so each Produto needs an enclosing ProdutoPackage to be
         * created, and Java serialization of a Produto also writes that enclosing package.
         */
        public class Produto implements Serializable {

            private static final long serialVersionUID = 1L;
            public int codigo;
            public double qtd;
            double valor;
            ArrayList<Comentario> comentarios;

            public double getValor() {
                return valor;
            }
            public void setValor(double valor) {
                this.valor = valor;
            }
        }

        static class Comentario implements Serializable {

            private static final long serialVersionUID = 1L;
            String comentario;

        }
    }

    /**
     * Each payment document pairs a tipo with a valor and a cartao.
     */
    public static class  DocPagItem implements Serializable {

        private static final long serialVersionUID = 1L;

        public int tipo;

        public double valor;

        public String cartao;

        public int id_yloyalty;

        /**
         * id_yloyalty is not set here and stays 0 unless assigned afterwards.
         */
        public DocPagItem(int tipo, double valor, String cartao) {
            this.tipo = tipo;
            this.valor = valor;
            this.cartao = cartao;
        }

    }
}

/*
 * Describes the reply of the Freebee calls as plain public fields filled by Gson: identification
 * and error text, a screen description with header, input fields and buttons, customer data,
 * discount lines and extra payment methods. The nested classes mirror the nesting of the reply.
 * SerializedName maps keys whose names differ from the Java fields.
 */
package pt.dorririx.zsrestmobile.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FreebeeResponse {

    public int id_yloyalty;
    public String codigo;
    public String cardSerial;
    public String nome;
    public String error_msg;
    public String cupao;

    public Display display;
    public Ecra ecra;
    public Cliente cliente;

    /**
     * Passed unchanged into the discount apply and cancel requests.
     */
    public Desconto desconto;

    /**
     * The reply key formas_pagamento_adicionais is mapped onto this camel-case field.
     */
    @SerializedName(value = "formas_pagamento_adicionais")
    public Pagamentos formasPagamentoAdicionais;

    public static class Ecra {

        public Header header;
        public Campos campos;
        public Botoes botoes;

        public static class Header {
            public String icone;
            public String caption;
        }
        public static class Campos {

            /**
             * Attributes such as readonly and the minimum and maximum sizes arrive as strings, not
             * booleans or numbers, so callers must convert them.
             */
            public static class Campo {
                public String tipo;
                public String nome;
                public String readonly;
                public String label;
                public String tamanho_min;
                public String tamanho_max;
                /**
                 * default is a Java keyword, so that key is mapped onto default_value.
                 */
                @SerializedName(value = "default")
                public String default_value;
                public String nome_componente;
            }

            public ArrayList<Campo> campo;
            /**
             * Buttons listed inside Campos use the same Campo shape as input fields.
             */
            public ArrayList<Campo> botao;
        }

        public static class  Botoes {

            public static class  Botao {
                public String accao;
                public String icone;
                public String texto;
            }

            public ArrayList<Botao>  botao;
        }

    }

    public static class Desconto {


        public static class LinhaDesconto {
            public String valor;
            public String posicao;
        }

        public ArrayList<LinhaDesconto> linha;
    }


    public static class Pagamentos {

        public static class Forma {
            public String valor;
            public String codigo;
        }

        public ArrayList<Forma> forma;
    }

    public static class Cliente {
        public String nif;
        public String nome;
        /**
         * Stays 0 when the reply lacks the key, since the field initializer runs in the implicit
         * no-argument constructor.
         */
        @SerializedName(value = "ecofatura")
        public int ecofatura = 0;
    }

    private static class Display {
        public ArrayList<String> linha;
    }




}

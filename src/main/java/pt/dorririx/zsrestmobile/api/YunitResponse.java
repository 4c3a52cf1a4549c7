/*
 * Gson target for yunit responses: status code and error message, coupon, loyalty id and name,
 * customer, discount lines, a screen description with header, buttons and input fields, and
 * display lines. Every leaf value is a String, including amounts and field sizes, so callers must
 * convert them as needed.
 */
package pt.dorririx.zsrestmobile.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class YunitResponse {
    public String codigo;
    public String error_msg;
    public String cupao;
    public int id_yloyalty;
    public String nome;
    /**
     * Copied as is into the discount requests built by YunitComunicator.
     */
    public Desconto desconto;
    public Cliente cliente;
    public Ecra ecra;
    public Display display;

    public class Cliente{
        public String nome;
        public String nif;
    }

    public class Desconto{
        public ArrayList<LinhaDesconto> linha;

        public class LinhaDesconto{
            public String posicao;
            public String valor;
        }
    }

    public class Ecra{
        public Header header;
        public Botoes botoes;
        public Campos campos;

        public class Header{
            public String caption;
            public String icone;
        }

        public class Botoes{
            public ArrayList<Botao> botao;
            public class Botao{
                public String texto;
                public String accao;
                public String icone;
            }
        }

        public class Campos{
            public ArrayList<Campo> campo;
            /**
             * Buttons in this block reuse the Campo shape rather than Botao.
             */
            public ArrayList<Campo> botao;

            public class Campo{
                public String nome;
                public String nome_componente;
                public String tipo;
                public String tamanho_min;
                public String tamanho_max;
                public String label;
                public String readonly;
                /**
                 * default is a Java keyword, so the JSON key is mapped onto default_value.
                 */
                @SerializedName("default")
                public String default_value;
            }
        }
    }

    private class Display{
        public ArrayList<String> linha;
    }

}

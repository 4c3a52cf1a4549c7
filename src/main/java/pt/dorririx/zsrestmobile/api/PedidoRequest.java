/*
 * Request body for an order: the empregado, a target and targetdestino seat, a motivoquebra code,
 * a pendingItems flag and the product lines. Each line holds a main Produto plus complementares
 * and comentarios. Produto nests its own complementares and comentarios, so the structure can be
 * several levels deep.
 */
package pt.dorririx.zsrestmobile.api;

import java.util.ArrayList;

class PedidoRequest {

    public int empregado;
    Target target;
    Target targetdestino;
    public int motivoquebra;
    public boolean pendingItems;
    public ArrayList<ConsumoProduto> produtos;

    public static class ConsumoProduto {

        public Produto produto;
        ArrayList<Produto> complementares;
        ArrayList<Comentario> comentarios;

        public static class Produto {
            public int codigo;
            public double preco;
            public double qtd;
            int complemento;
            /**
             * These fields start at zero unless set; complemento has no initializer and also
             * defaults to 0.
             */
            int fixo = 0;
            int nivel = 0;
            double precomenu = 0.0;
            int valcomplementares = 0;
            ArrayList<Produto> complementares;
            ArrayList<Comentario> comentarios;
            int obrigatorio = 0;
            int ordempedido = 0;
        }

        public static class Comentario {
            String comentario;
        }
    }

    public static class Target {
        public int mesa;
        public int lugar;
    }
}

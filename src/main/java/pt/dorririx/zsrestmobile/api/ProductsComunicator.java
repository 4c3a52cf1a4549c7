/*
 * Fetches product, stock and order-of-request lists from the server through
 * Api.getInstance(ctx).sendRequest. Each method sends a route under "products/" with the "product"
 * class name and unwraps a small holder type. When sendRequest yields no holder, the method
 * returns null rather than an empty list. The shared instance is created lazily on first use.
 */
package pt.dorririx.zsrestmobile.api;

import android.content.Context;

import java.util.ArrayList;

import pt.dorririx.zsrestmobile.entidades.OrdemPedido;
import pt.dorririx.zsrestmobile.entidades.produto.Produto;

public class ProductsComunicator
{
    private static final String Interface = "products/";
    private static final String ClassName = "product";

    private static ProductsComunicator mInstance = null;

    /**
     * Synchronized so concurrent first callers cannot create two instances.
     */
    public static synchronized ProductsComunicator getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new ProductsComunicator();
        }
        return mInstance;
    }

    /**
     * getAll and getStocks send no request body; only the route differs.
     */
    public ArrayList<Produto> getAllProducts(Context ctx)
    {
        TopProdutos ret = Api.getInstance(ctx).sendRequest(ClassName, null, Interface + "getAll", TopProdutos.class);
        return ret != null ? ret.getProducts() : null;
    }

    public ArrayList<Produto> getProducts(Context ctx, int skip, int take)
    {
        // skip is sent unchanged as fromRow and take as toRow.
        RequestProducts req = new RequestProducts(skip, take);
        TopProdutos ret = Api.getInstance(ctx).sendRequest(ClassName, req, Interface + "getProducts", TopProdutos.class);
        return ret != null ? ret.getProducts() : null;
    }

    public ArrayList<Produto> getStocks(Context ctx)
    {
        TopProdutos ret = Api.getInstance(ctx).sendRequest(ClassName, null, Interface + "getStocks", TopProdutos.class);
        return ret != null ? ret.getProducts() : null;
    }

    public ArrayList<OrdemPedido> getOrdensPedido(Context ctx)
    {
        // Uses its own holder because the response wraps an OrdemPedido list rather than products.
        TopOrdens ret = Api.getInstance(ctx).sendRequest(ClassName, null, Interface + "getOrdensPedido", TopOrdens.class);
        return ret != null ? ret.getOrdens() : null;
    }

    private static class RequestProducts
    {
        int fromRow;
        int toRow;

        RequestProducts(int fromRow, int toRow)
        {
            this.fromRow = fromRow;
            this.toRow = toRow;
        }
    }

    private static class TopProdutos
    {
        private ArrayList<Produto> products;

        /**
         * The list starts empty, so a holder built through this constructor returns an empty list,
         * not null, until its field is replaced.
         */
        protected TopProdutos()
        {
            products = new ArrayList<>();
        }

        ArrayList<Produto> getProducts()
        {
            return products;
        }
    }

    private static class TopOrdens
    {
        private ArrayList<OrdemPedido> ordens;

        protected TopOrdens()
        {
            ordens = new ArrayList<>();
        }

        ArrayList<OrdemPedido> getOrdens()
        {
            return ordens;
        }
    }
}

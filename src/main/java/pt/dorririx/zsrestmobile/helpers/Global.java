/*
 * Process-wide state and helpers for the point-of-sale client. One lazily created Global instance
 * holds the current table (mesa) and seat (lugar), the logged-in operator, settings read from
 * SharedPreferences, and references to live views and adapters. The static methods around it run
 * server calls and show dialogs. Most server helpers follow one pattern: show a progress or
 * loading dialog, call a communicator on TaskExecutor.EXECUTOR or a plain thread, then dismiss the
 * dialog and call the listener on the main thread. Table codes follow one scheme throughout: below
 * 1000 is a real table, 1000 up to minTableNumberCard is a counter position, and above
 * minTableNumberCard is a card whose number is the code minus minTableNumberCard. Fetched
 * consumption is written to the local DbAdapter store under a shared lock, and the list adapter is
 * then reloaded from it.
 */
package pt.dorririx.zsrestmobile.helpers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;

import java.time.LocalTime;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.ZSRestApp;
import pt.dorririx.zsrestmobile.activities.MainActivity;
import pt.dorririx.zsrestmobile.activities.NumberPickerDialogFragment;
import pt.dorririx.zsrestmobile.activities.OnNumberSetCallback;
import pt.dorririx.zsrestmobile.activities.oldementa.EmentaDigitalResumo;
import pt.dorririx.zsrestmobile.activities.selectmesa.SelectMesa;
import pt.dorririx.zsrestmobile.adapters.ConsumoListAdapter;
import pt.dorririx.zsrestmobile.adapters.FamiliasAdapter;
import pt.dorririx.zsrestmobile.adapters.ProdutosAdapter;
import pt.dorririx.zsrestmobile.adapters.SubContasAdapter;
import pt.dorririx.zsrestmobile.adapters.SubFamiliasAdapter;
import pt.dorririx.zsrestmobile.api.AuthComunicator;
import pt.dorririx.zsrestmobile.api.CardsComunicator;
import pt.dorririx.zsrestmobile.api.ConsumoComunicator;
import pt.dorririx.zsrestmobile.api.FreebeeComunicator;
import pt.dorririx.zsrestmobile.api.FreebeeResponse;
import pt.dorririx.zsrestmobile.api.ResponseMessage;
import pt.dorririx.zsrestmobile.api.ServerVersion;
import pt.dorririx.zsrestmobile.api.SessionComunicator;
import pt.dorririx.zsrestmobile.api.TablesComunicator;
import pt.dorririx.zsrestmobile.common.OnDone;
import pt.dorririx.zsrestmobile.entidades.Cartao;
import pt.dorririx.zsrestmobile.entidades.Complementar;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.entidades.Documento;
import pt.dorririx.zsrestmobile.entidades.EmentaComment;
import pt.dorririx.zsrestmobile.entidades.EmentaPedido;
import pt.dorririx.zsrestmobile.entidades.EmentaRegra;
import pt.dorririx.zsrestmobile.entidades.LicenseInfo;
import pt.dorririx.zsrestmobile.entidades.Mesa;
import pt.dorririx.zsrestmobile.entidades.Operator;
import pt.dorririx.zsrestmobile.entidades.OrdemPedido;
import pt.dorririx.zsrestmobile.entidades.PedidoConta;
import pt.dorririx.zsrestmobile.entidades.TableInfo;
import pt.dorririx.zsrestmobile.entidades.Zona;
import pt.dorririx.zsrestmobile.entidades.produto.Produto;
import pt.dorririx.zsrestmobile.entidades.produto.ProdutoComplementar;
import pt.dorririx.zsrestmobile.integrations.display.ExternalDisplayModel;
import pt.dorririx.zsrestmobile.integrations.display.LCDWriter;
import pt.dorririx.zsrestmobile.integrations.display.SecondaryPresentationViewModel;
import pt.dorririx.zsrestmobile.integrations.printer.RawPrint;

public class Global {

    /**
     * Monitor taken by mergeNewConsumo, so a background fetch and a save never replace the stored
     * consumption of a table at the same time.
     */
    private final static Object mergeConsumoLock = new Object();
    /**
     * The single shared instance, created on the first getInstance call and then kept in this
     * static field for the life of the process.
     */
    private static Global mInstance = null;
    public static long lastMessage = 0;
    // Server error message
    public int ServerDownMsg, mesa, lugar;
    // Titulos das actividades
    public String HomeTitle = "", FamiliasTitle = "", ConsumoTitle = "";
    /**
     * Total button refreshed by updateTotalButtonAndLCD. While it is null, that method skips both
     * the button and the external display.
     */
    public Button btTotal = null;
    /**
     * Label for the table description and operator name. updateTotalButtonAndLCD fills it only
     * while an operator is set.
     */
    public TextView btMesaInfo = null;
    /**
     * Coupon text that printDocs prints after every document whenever it is non-null and
     * non-empty.
     */
    public String cupaoFreebee;
    // Informacao que esta associada a operacao de consumo
    public int pessoas = 0;
    // Valores totais
    public double TotalComTaxaServico = 0;
    // Moedas
    public String MOEDA = "€", MOEDAEXT = "Eur";
    // Opcao do utilizador para imprimir os precos nas vendas para o papel
    public boolean printPrecos = true;
    // Opcao de impressao de precos
    public int printPrecosOption = 0;
    // Impressao em curso
    public boolean printing = false;
    // abrir a gaveta
    public boolean AbrirGaveta = true;
    // Impressao de vendas em multiplas linhas
    public boolean printVendaMultiline = false;
    // Flag para actualizar a lista de mesas
    public boolean updateTableList = false;
    // Nacionalidade do vendor
    public boolean isNacional = true;
    public int PrecosZero = 0;
    /**
     * Filled by loadVariableSettings from the "precovariavel" preference, and -1 when that
     * preference was never stored.
     */
    public float PrecoVariavel = -1;
    public String KeyNifPT = "";
    /**
     * Holds the order code of the chosen order entry, not its list position. resetOrdemSpinner
     * puts it back to 0, the code of the default order that setupOrdemPedidoSpinner prepends.
     */
    public int currentOrdemPedido = 0;
    /**
     * When above 0 and table validation is off, setTableInfo skips the server. getTableInfo also
     * needs table locking off and a country code other than BR.
     */
    public int pessoasMesa = 1;
    // Ordenacao de produtos
    public int OrdenacaoProdutos = 0;
    // Restaurant
    // Activar a validacao da mesa ao acesso
    public int ValidarMesa = 0;
    // Activar bloqueio de mesas
    public int BloquearMesas = 0;
    public int lastZonePosition = 0;
    public int UseSessions = 0;
    // Validar a sessao
    public int ValidarSessao = 0;
    // Fecho da sessão às x horas
    public String HoraLimite = "00:00";
    public int Posto = 0;
    public boolean UseDirectDB = false;
    public boolean showPrecoProdutos = true;
    /**
     * Compared case-insensitively with "BR". That value turns on the service-fee helpers and makes
     * getTableInfo always ask the server.
     */
    public String countryCode = "PT";
    /**
     * Zones of this terminal. getEmentaRegra uses the first entry for counter positions.
     * setZonasPosto replaces this default single-zero array, and leaves an empty array when the
     * preference is empty or cannot be parsed.
     */
    public int[] zonasPosto = {0};
    public int brokerPort = 1883;
    public SyncStocks syncStocks = null;
    public int armazem;
    // Ementa digital properties
    public int OrdenacaoProdutosEmenta = 0;
    public boolean ImagensProdutosEmenta = true;
    public int imprimirmenus = 1;
    /**
     * When 1, updateEmentaCheckout keeps the checkout bar visible as a summary button for a table
     * that already has consumption, even with no pending menu orders.
     */
    public int AprovacaoEmenta = 0;
    public OnAddCommentListener AddCommentListener;
    public Bitmap logotipo, banner, wallpaper;
    public PopupWindow ementaPopupWindow;
    public OnContaProcessadaListener contaParcialListener;
    public Produto.OnComplementaresSelectListener menuListener;
    public Function3<Double, Double, Boolean, Unit> bottomSheetUpdater;
    // Local para registar os pedidos da ementa
    public ArrayList<EmentaPedido> pedidosEmenta;
    public RelativeLayout ementa_checkout;
    public int TipoGravacaoCartoes = 0;
    public ArrayList<Consumo> selectOrig, selectDest;
    /**
     * When 1, together with the stock settings checked in isProductAvailable, blocks sale of
     * stock-tracked products with no stock left, unless the operator holds pmVenderSemStock.
     */
    public int VenderSemStock = 0;
    /**
     * Combined with showStocks, switches isProductAvailable from the stock-count rule to the
     * availability-type rules.
     */
    public boolean useDisponibilidadeProdutos = false;
    // Opcao do utilizador e configuracao para mostrar as quantidades de stocks e/ou poder vender com stock a zero/negativo da BD
    public boolean showStocks = true;
    public int cartoesAssociados = 0;
    public int useGorjeta = 0;
    public int gorjetaTaxaPouco = 0, gorjetaTaxaSatisfeito = 0, gorjetaTaxaMuito = 0;
    public float gorjetaIva = 0;
    public int gorjetaContabilizar = 0;
    public boolean useFreebee = false;
    public boolean useZicket = false;
    public int permiteanulacoes = 0;
    public int activarcartoes = 0;
    public boolean ForceAprovacaoEmenta = false;
    public boolean t9BTPrinterIsConnecting = false;
    public ViewPager2 mViewPager;
    // Adapters
    public ConsumoListAdapter consumoListAdapter;
    public SwipeRefreshLayout refreshConsumoLayout;
    public SubFamiliasAdapter subfamiliasAdapter;
    public FamiliasAdapter familiasAdapter;
    public ProdutosAdapter produtoAdapter;
    // Referencia para a main activity
    public MainActivity mainRef;
    // Lista de operadores
    public ArrayList<Operator> ops;
    // Referencia para a tableListActivity
    public SelectMesa tableListActivity = null;
    // Lista de ordensPedido que servem para redirecionar os items do menu
    private ArrayList<OrdemPedido> ordensPedido = new ArrayList<>();
    // Total do consumo
    private double Total = 0;
    // Flag indicando se existem ou nao subcontas, para mostrar no botao total
    private boolean subContasAtivas = false;
    // Mensagem de subcontas a mostrar no botao ao lado (ex: Prontas, Faturadas, etc...)
    private String subContasAtivasMsg = "";
    // Flag de Internet off-line
    private boolean online = true;
    // MenuItem do WIFI
    private MenuItem wifiIcon;
    // Operador empregado activo
    private Operator emp;
    // Informacao acerca do licenciamento
    private LicenseInfo licenciamento = new LicenseInfo();
    // Spinner de seleccao de ordens em modo restaurante
    private AppCompatSpinner ordemSpinner;
    private ArrayAdapter<String> ordemSpinnerAdapter;

    /**
     * Only the value 1 makes setupOrdemPedidoSpinner show and fill the order spinner. Any other
     * value hides it.
     */
    private int sistemaMenus = 0;

    /**
     * A new formatter is built on every call because SimpleDateFormat is not thread-safe. The text
     * uses the device's default time zone, for example "2024-…" style year-month-day followed by
     * 24-hour time.
     */
    public static String FormattedDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(new Date());
    }

    // Orientacao do ecra
    private static int getScreenOrientation(Context activity) {
        // Returns one of the Configuration.ORIENTATION_* constants. Any value other than portrait,
        // including square or undefined, makes isVertical return false.
        return activity.getResources().getConfiguration().orientation;
    }

    // Falso - horizontal, Verdadeiro - vertical
    public static boolean isVertical(Context activity) {
        int orientation = getScreenOrientation(activity);
        return orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    // Device Type: phone or tablet
    public static boolean isTablet(Context context) {
        // smallestScreenWidthDp is the same in both orientations, so a device is classed the same
        // way whichever way it is held. A value of 600 counts as a tablet and 411 as a phone.
        int SmallestScreenWidth = context.getResources().getConfiguration().smallestScreenWidthDp;
        Logger.log("layout", "SmallestWidthDp is " + SmallestScreenWidth);
        return SmallestScreenWidth >= 540;
    }

    // Arredonda um numero de precisao com um numero valido de casas decimais
    public static double round(double value, int scale) {
        // A negative scale is thrown and caught on purpose, so the caller gets the value back
        // unrounded. NaN and infinite values, which BigDecimal cannot parse, take the same path.
        try {
            if (scale < 0)
                throw new IllegalArgumentException();
            // Building the BigDecimal from the shortest decimal text lets 2.675 round HALF_UP to
            // 2.68. new BigDecimal(2.675) would see the binary 2.67499… and give 2.67.
            BigDecimal bd = new BigDecimal(String.valueOf(value));
            return bd.setScale(scale, RoundingMode.HALF_UP).doubleValue();
        } catch (Exception ex) {
            return value;
        }
    }

    // Descricao curta de mesa/lugar
    public static String getMesaDescription(FragmentActivity app, int mesa, int lugar) {
        // Real tables are shown by their display name from the local database. mesa 12 with lugar
        // 3 gives "M: " + name + " \ 3" (a single backslash at run time), and lugar 0 leaves the
        // seat part out.
        if (mesa < 1000) {
            String m = DbAdapter.getInstance(app).getTableDisplayMameFromCode(mesa);
            if (lugar > 0) {
                return "M: " + m + " \\ " + lugar;
            } else {
                return "M: " + m;
            }
        } else {
            // Codes 1000 to 1999 become "B:" plus the code minus 1000, so 1005 gives "B:5". Codes
            // above minTableNumberCard become "C:" plus the card number, so 2007 gives "C:7". The
            // code 2000 itself matches neither branch and shows as the bare number.
            String m = "";
            int t = mesa;
            if (mesa < minTableNumberCard) {
                m = "B:";
                t = mesa - 1000;
            } else if (mesa > minTableNumberCard) {
                m = "C:";
                t = mesa - minTableNumberCard;
            }
            m += String.valueOf(t);
            if (lugar > 0) {
                return m + " \\ " + lugar;
            } else {
                return m;
            }
        }
    }

    // Descricao longa de mesa/lugar
    public static String getMesaLongDescription(Context ctx, int mesa, int lugar) {
        // Same split as getMesaDescription, but with localised words from string resources and a
        // space after the word, so 2007 gives the CARTAO text + " 7".
        if (mesa < 1000) {
            String people = ctx.getString(R.string.MESA);
            String m = DbAdapter.getInstance(ctx).getTableDisplayMameFromCode(mesa);
            if (lugar > 0)
                return people + " " + m + " \\ " + lugar;
            else
                return people + " " + m;
        } else {
            String m = "";
            int t = mesa;
            if (mesa < minTableNumberCard) {
                m = ctx.getString(R.string.BALCAO) + " ";
                t = mesa - 1000;
            } else if (mesa > minTableNumberCard) {
                m = ctx.getString(R.string.CARTAO) + " ";
                t = mesa - minTableNumberCard;
            }
            m += String.valueOf(t);
            if (lugar > 0)
                return m + " \\ " + lugar;
            else
                return m;
        }
    }

    /**
     * Raised and lowered around the background work of fetchConsumo. While it is true, further
     * fetchConsumo calls stop the refresh spinner, call their listener and return without
     * fetching.
     */
    private static boolean isFetchingConsumo = false;
    /**
     * Figures shown in the service-fee dialog. They are static, so the three edit handlers and
     * their server callbacks all read and overwrite the same values. currentTotal is always
     * recomputed as subtotal plus fee value.
     */
    private static double currentSubTotal = 0, currentTotal = 0, currentTaxaPercent = 0, currentTaxaValor = 0;
    /**
     * Cached view model. getSecondaryPresentationViewModel fills it lazily, and
     * destroySecondaryPresentationViewModel empties it.
     */
    private static SecondaryPresentationViewModel secondaryPresentationViewModel;

    // Constructor vazio e protected para evitar que possam ser criadas mais instancias que a corrente.
    protected Global() {
    }

    /**
     * synchronized, so first calls racing from background tasks and the main thread cannot create
     * two instances.
     */
    public static synchronized Global getInstance() {
        if (mInstance == null) {
            mInstance = new Global();
        }
        return mInstance;
    }

    /**
     * Table and seat are read when the method is called, so switching table while the task runs
     * does not change the request. The reply from ConsumoComunicator.transferir reaches the
     * listener on the main thread, and the listener must not be null.
     */
    public static void transferirConsumo(final Context ctx, final ArrayList<Consumo> consumo, final int mesaDestino, final int lugarDestino, final OnTransferirConsumoListener listener) {
        final int mesaOrigem = Global.getInstance().mesa;
        final int lugarOrigem = Global.getInstance().lugar;

        new AsyncTask<Void, Void, Void>() {
            ProgressDialog pd;
            ResponseMessage msg;

            @Override
            protected void onPreExecute() {
                try {
                    // If the dialog cannot be built or shown, the failure is only logged and the
                    // transfer still runs. pd may then be null, which the check in onPostExecute
                    // allows for.
                    pd = new ProgressDialog(ctx, R.style.AppCompatDialogTheme_NoTitle);
                    pd.setMessage(ctx.getString(R.string.ProcessingMsg) + "...");
                    pd.setCancelable(false);
                    pd.setIndeterminate(true);
                    pd.show();
                } catch (Exception ignored) {
                    Logger.w(ignored);
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                // A blocking server call, so it runs on TaskExecutor.EXECUTOR rather than the main
                // thread.
                msg = ConsumoComunicator.getInstance().transferir(ctx, consumo, mesaOrigem, lugarOrigem, mesaDestino, lugarDestino);
                return null;
            }

            @Override
            protected void onPostExecute(Void param) {
                try {
                    if (pd != null)
                        pd.dismiss();
                } catch (Exception ignored) {}
                // Called after the dialog is gone, with whatever the communicator returned.
                listener.onTransferirConsumo(msg);
            }
        }.executeOnExecutor(TaskExecutor.EXECUTOR, (Void[]) null);
    }

    /**
     * Same dialog-then-callback flow as transferirConsumo. Here the origin table and seat come
     * from the caller, the lines go through ConsumoComunicator.pedirsuspensos, and the reply
     * reuses OnTransferirConsumoListener.
     */
    public static void pedirSuspensos(final Context ctx, final ArrayList<Consumo> consumo, final int mesaOrigem, final int lugarOrigem, final OnTransferirConsumoListener listener) {

        new AsyncTask<Void, Void, Void>() {
            ProgressDialog pd;
            ResponseMessage msg;

            @Override
            protected void onPreExecute() {
                try {
                    pd = new ProgressDialog(ctx, R.style.AppCompatDialogTheme_NoTitle);
                    pd.setMessage(ctx.getString(R.string.ProcessingMsg) + "...");
                    pd.setCancelable(false);
                    pd.setIndeterminate(true);
                    pd.show();
                } catch (Exception ignored) {
                    Logger.w(ignored);
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
				msg = ConsumoComunicator.getInstance().pedirsuspensos(ctx,consumo,mesaOrigem,lugarOrigem);
                return null;
            }

            @Override
            protected void onPostExecute(Void param) {
                try {
                    if (pd != null)
                        pd.dismiss();
                } catch (Exception ignored) {}
                listener.onTransferirConsumo(msg);
            }
        }.executeOnExecutor(TaskExecutor.EXECUTOR, (Void[]) null);
    }

    /**
     * Reads the PedidoConta of a table and seat in the background and passes it to the listener on
     * the main thread. The dialog is dismissed only while it is still showing.
     */
    public static void getPedidoConta(final Context ctx, final int mesa, final int lugar, final OnPedidoContaFetchedListener listener) {

        new AsyncTask<Void, Void, Void>() {
            ProgressDialog pd;
            PedidoConta msg;

            @Override
            protected void onPreExecute() {
                try {
                    pd = new ProgressDialog(ctx, R.style.AppCompatDialogTheme_NoTitle);
                    pd.setMessage(ctx.getString(R.string.ProcessingMsg) + "...");
                    pd.setCancelable(false);
                    pd.setIndeterminate(true);
                    pd.show();
                } catch (Exception ignored) {
                    Logger.w(ignored);
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                msg = ConsumoComunicator.getInstance().getPedidoConta(ctx, mesa, lugar);
                return null;
            }

            @Override
            protected void onPostExecute(Void param) {
                try {
                    if (pd != null && pd.isShowing())
                        pd.dismiss();
                } catch (Exception ignored) {}
                listener.onPedidoContaFetched(msg);
            }
        }.executeOnExecutor(TaskExecutor.EXECUTOR, (Void[]) null);
    }

    /**
     * Same shape as getPedidoConta, but calls cancelPedidoConta. Its result goes to the same
     * listener type, so one handler can serve both calls.
     */
    public static void cancelPedidoConta(final Context ctx, final int mesa, final int lugar, final OnPedidoContaFetchedListener listener) {

        new AsyncTask<Void, Void, Void>() {
            ProgressDialog pd;
            PedidoConta msg;

            @Override
            protected void onPreExecute() {
                try {
                    pd = new ProgressDialog(ctx, R.style.AppCompatDialogTheme_NoTitle);
                    pd.setMessage(ctx.getString(R.string.ProcessingMsg) + "...");
                    pd.setCancelable(false);
                    pd.setIndeterminate(true);
                    pd.show();
                } catch (Exception ignored) {
                    Logger.w(ignored);
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                msg = ConsumoComunicator.getInstance().cancelPedidoConta(ctx, mesa, lugar);
                return null;
            }

            @Override
            protected void onPostExecute(Void param) {
                try {
                    if (pd != null && pd.isShowing())
                        pd.dismiss();
                } catch (Exception ignored) {}
                listener.onPedidoContaFetched(msg);
            }
        }.executeOnExecutor(TaskExecutor.EXECUTOR, (Void[]) null);
    }

    public interface OnTransferirConsumoListener {
        void onTransferirConsumo(ResponseMessage msg);
    }

    public interface OnPedidoContaFetchedListener {
        void onPedidoContaFetched(PedidoConta msg);
    }

    // Recalcula o consumo minimo do cartao
    public static void updateCartaoConsumoMinimo(Context ctx, Cartao cartao, int numeroCartao, int lugar) {
        if ((cartao != null)) {
            // The effective minimum is the larger of the card's own minimum and its group minimum.
            // A card with 10 and a group with 25 is held to 25.
            double minimo = cartao.getMinimo();
            if (cartao.getMingrupo() > cartao.getMinimo())
                minimo = cartao.getMingrupo();
            //If cartao minimo > 0
            if (minimo > 0) {
                // Soma os valores do consumo
                double tmpTotal = 0;
                // The first line with codigo 0 and id2 0 is taken as the minimum-consumption line
                // and kept out of the sum, so the top-up never counts toward itself. Any later
                // line with the same codes is summed like a normal item, subject to the exclusion
                // check.
                Consumo consumoMinimo = null;
                // Lines are read fresh from the local database, so this must run after the new
                // consumption has been stored.
                ArrayList<Consumo> consumo = DbAdapter.getInstance(ctx).getConsumoToDisplay(numeroCartao, lugar, false, false);
                // Verifica se existe linha minimo
                for (Consumo c : consumo) {
                    if (consumoMinimo == null && c.getCodigo() == 0 && c.getId2() == 0) {
                        consumoMinimo = c;
                    } else {
                        // Verifica se nao é um produto que está excluido da contagem do minimo
                        if (!DbAdapter.getInstance(ctx).productExcludedFromMinimumConsumption(c.getCodigo()))
                            tmpTotal += c.getValor();
                    }
                }
                // Se total de consumo é > ou = ao minimo nao insere consumo minimo
                if (tmpTotal >= minimo && consumoMinimo != null) {
                    // Reached when the real items already cover the minimum, such as minimum 20
                    // with items 12 + 9 = 21, and a top-up line exists; that line is voided. With
                    // no top-up line and the total covered, the else branch ends with a remainder
                    // of zero or less and writes nothing.
                    DbAdapter.getInstance(ctx).anularConsumo(consumoMinimo); //marcar o consumo como anulado
                } else {
                    // Já existe linha de minimo consumo actualiza a linha
                    minimo = minimo - tmpTotal;
                    // Otherwise the line carries the shortfall. Minimum 20 with items 12 + 5
                    // leaves 3, and an existing line holding another value is rewritten to 3
                    // through insertConsumo.
                    if (consumoMinimo != null && consumoMinimo.getValor() != minimo) {
                        consumoMinimo.setValor(minimo);
                        consumoMinimo.setPreco(minimo);
                        DbAdapter.getInstance(ctx).insertConsumo(consumoMinimo, Alerts.ON);
                    }
                    // Se nao existe insere linha de minimo consumo
                    if (consumoMinimo == null && minimo > 0) {
                        // A new line is created only when none exists. Codigo and id2 of 0 mark it
                        // as the minimum line on the next call. It is stored under numeroCartao
                        // and lugar, the same keys used to read the lines above.
                        consumoMinimo = new Consumo();
                        consumoMinimo.setCodigo(0);
                        consumoMinimo.setQtd(1);
                        consumoMinimo.setId(0);
                        consumoMinimo.setId2(0);
                        consumoMinimo.setDescricao("Consumo Minimo");
                        consumoMinimo.setIva(0);
                        consumoMinimo.setPreco(minimo);
                        consumoMinimo.setValor(minimo);
                        consumoMinimo.setDesconto(0);
                        consumoMinimo.setMesa(numeroCartao);
                        consumoMinimo.setLugar(lugar);
                        consumoMinimo.setNovo(0);
                        consumoMinimo.setAnulado(0);
                        DbAdapter.getInstance(ctx).insertConsumo(consumoMinimo, Alerts.ON);
                    }
                }
            }
        }
    }

    /**
     * A null list is turned into an empty one, so replaceConsumoFromAPI always receives a list.
     * Any exception there is logged and the lock is released normally.
     */
    private static void mergeNewConsumo(int mesa, int lugar, Context ctx, ArrayList<Consumo> fetchedConsumo) {
        ArrayList<Consumo> newConsumo;
        if (fetchedConsumo == null)
            newConsumo = new ArrayList<>();
        else
            newConsumo = fetchedConsumo;

        synchronized (Global.mergeConsumoLock) {
            try {
                // Replace consumo table
                DbAdapter.getInstance(ctx).replaceConsumoFromAPI(mesa, lugar, newConsumo);
            } catch (Exception ex) {
                Logger.e(ex);
            }
        }
    }

    /**
     * Starts a loyalty transaction for the current table in the background and hands its reply
     * (null when the server gave none) to the callback on the main thread.
     */
    public void getFreebeeInformationDeferred(final FragmentActivity activity, final Function1<FreebeeResponse, Unit> callback) {
        // mesa and lugar are read from this instance when the worker thread runs, not when the
        // method is called.
        new Thread(() -> {
            FreebeeResponse response = FreebeeComunicator.getInstance().iniciaTransacao(activity, mesa, lugar, false, null);
            activity.runOnUiThread(() -> callback.invoke(response));
        }).start();
    }

    /**
     * Uses the current table and seat at call time. Otherwise identical to fetchConsumo.
     */
    public static void fetchCurrentConsumo(FragmentActivity activity, boolean silent, final Global.OnConsumoFetchedListener listener) {
        fetchConsumo(Global.getInstance().mesa, Global.getInstance().lugar, activity, silent, listener);
    }

    public static void fetchConsumo(int mesa, int lugar, final FragmentActivity activity, final boolean silent, final OnConsumoFetchedListener listener) {
        try {
            // Offline, the listener fires at once on the calling thread and nothing is fetched, so
            // callers get a callback on this path too.
            if (!Global.getInstance().isOnline()) {
                if (listener != null)
                    listener.onConsumoFetched();
                return;
            }
            // Starts the pull-to-refresh indicator on the main thread, because this method may be
            // called from a background thread.
            if (Global.getInstance().refreshConsumoLayout != null) {
                try {
                    activity.runOnUiThread(() -> {
                        try {
                            Global.getInstance().refreshConsumoLayout.setRefreshing(true);
                        } catch (Exception ignored) {
                            Logger.w(ignored);
                        }
                    });
                } catch (Exception ignored) {
                    Logger.w(ignored);
                }
            }

            // Evita pedidos em simultaneo
            if (isFetchingConsumo) {
                Logger.log("FetchConsumo", "Aborting request, already fetching.");
                if (Global.getInstance().refreshConsumoLayout != null) {
                    try {
                        activity.runOnUiThread(() -> {
                            try {
                                Global.getInstance().refreshConsumoLayout.setRefreshing(false);
                            } catch (Exception ignored) {
                                Logger.w(ignored);
                            }
                        });
                    } catch (Exception ignored) {
                        Logger.w(ignored);
                    }
                }
                if (listener != null)
                    listener.onConsumoFetched();
                return;
            }

            // A one-element array lets the main-thread lambda create the dialog and onPostExecute
            // later dismiss the same object.
            final AppCompatDialog pd[] = new AppCompatDialog[1];
            try {
                activity.runOnUiThread(() -> {
                    try {
                        // The dialog object is created even when silent, but shown only when not
                        // silent. The nested post to the main looper delays the show until the
                        // current main-thread work has finished.
                        pd[0] = new AppCompatDialog(activity);
                        if (!silent) {
                            new Handler(Looper.getMainLooper()).post(() -> {
                                pd[0].setCancelable(false);
                                pd[0].requestWindowFeature(Window.FEATURE_NO_TITLE);
                                RelativeLayout loadingDialog = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.loading_layout, null);
                                pd[0].setContentView(loadingDialog);
                                pd[0].getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                pd[0].show();
                            });
                        }
                    } catch (Exception ignored) {
                        Logger.w(ignored);
                    }
                });
            } catch (Exception ignored) {
                Logger.w(ignored);
            }

            new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPreExecute() {

                }

                @Override
                protected Void doInBackground(Void... params) {
                    // Flag set at the start of the background work and cleared after it.
                    // doFetchConsumo catches its own exceptions, so the clearing line is always
                    // reached.
                    isFetchingConsumo = true;
                    doFetchConsumo(activity, mesa, lugar);
                    isFetchingConsumo = false;
                    return null;
                }

                @Override
                protected void onPostExecute(Void param) {
                    // Completion order: the list adapter is reloaded from the freshly stored data,
                    // then the listener is notified, then the dialog and refresh indicator are
                    // removed.
                    Global.getInstance().reloadConsumoAdapter();
                    if (listener != null)
                        listener.onConsumoFetched();
                    if (!silent) {
                        try {
                            if (pd[0] != null && pd[0].isShowing())
                                pd[0].dismiss();
                        } catch (Exception ignored) {
                        }
                    }
                    if (Global.getInstance().refreshConsumoLayout != null)
                        try {
                            activity.runOnUiThread(() -> Global.getInstance().refreshConsumoLayout.setRefreshing(false));
                        } catch (Exception ignored) {
                        }
                }

            }.executeOnExecutor(TaskExecutor.EXECUTOR, (Void[]) null);
        } catch (Exception ex) {
            // If setting up the fetch throws, the listener is still called so the caller is not
            // left waiting.
            Logger.e(ex);
            if (listener != null)
                listener.onConsumoFetched();
        }
    }

    /**
     * Public entry to the same locked replace that a fetch uses. The given list becomes the stored
     * consumption for that table and seat.
     */
    public static void saveConsumo(Context ctx, int mesa, int lugar, ArrayList<Consumo> consumoToSave) {
        mergeNewConsumo(mesa, lugar, ctx, consumoToSave);
    }

    /**
     * Stored lines are swapped, matched by id, for their rounded versions. With stored ids 1, 2, 3
     * and rounded ids 2 and 9, the result is [1, rounded 2, 3]; id 9 has no stored line and is
     * dropped.
     */
    public static void patchRoundedConsumo(final Context ctx, final int mesa, final int lugar, final ArrayList<Consumo> roundedItems) {
        if (roundedItems == null || roundedItems.isEmpty()) return;
        final ArrayList<Consumo> currentItems = DbAdapter.getInstance(ctx).getConsumoToDisplay(mesa, lugar, false, false);
        final Map<Object, Consumo> roundedMap = new HashMap<>();
        for (Consumo c : roundedItems)
            roundedMap.put(c.getId(), c);
        final ArrayList<Consumo> merged = new ArrayList<>();
        for (Consumo c : currentItems) {
            Consumo rounded = roundedMap.get(c.getId());
            merged.add(rounded != null ? rounded : c);
        }
        mergeNewConsumo(mesa, lugar, ctx, merged);
    }

    /**
     * Blocking network and database work, so it must run off the main thread, as fetchConsumo does
     * from its AsyncTask.
     */
    public static void doFetchConsumo(final Context ctx, final int mesa, final int lugar) {
        try {
            final ArrayList<Consumo> fetched = ConsumoComunicator.getInstance().getConsumo(ctx, mesa, lugar);
            Logger.log("ZicketPay", "doFetchConsumo mesa=" + mesa + " lugar=" + lugar + " itens=" + (fetched != null ? fetched.size() : -1));
            // A null reply is treated as a failed request, so the local copy is kept. An empty
            // list, by contrast, is merged and replaces the stored lines.
            if (fetched != null)
                mergeNewConsumo(mesa, lugar, ctx, fetched);
            else
                Logger.e("doFetchConsumo: getConsumo falhou, BD local mantida. mesa=" + mesa + " lugar=" + lugar);
            // If card, let's get card too
            if (mesa > minTableNumberCard) {
                // Card codes are offset by minTableNumberCard, so code 2015 refreshes card 15 in
                // the local database.
                ArrayList<Cartao> cartaos = CardsComunicator.getInstance().getCard(ctx, mesa - minTableNumberCard);
                if (cartaos != null)
                    DbAdapter.getInstance(ctx).insertCartoes(cartaos);
            }
            // Get session main totals
            SessionComunicator.TopStatus.Status status = SessionComunicator.getInstance().getStatus(ctx);
            if (status != null)
                GlobalCaixa.getInstance().setStatus(status);
        } catch (Exception ex) {
            Logger.e(ex);
        }
    }

    /**
     * Every path that calls the listener passes islocal as true. The listener may get a null
     * TableInfo when the table is unknown locally, the device is offline, or the server gave
     * nothing.
     */
    public static void getTableInfo(final Context ctx, final int mesa, final int lugar, final OnTableInfoFetchedListener listener) {
        // The local path needs table locking off, table validation off, pessoasMesa above 0 and a
        // country code other than BR. Any one of these failing sends the request to the server.
        boolean onlyLocal = (Global.getInstance().BloquearMesas == 0 && Global.getInstance().ValidarMesa == 0 && Global.getInstance().pessoasMesa > 0)
                && !Global.getInstance().countryCode.equalsIgnoreCase("BR");
        if (onlyLocal) {
            if (listener != null) {
                //from local db
                Mesa m = DbAdapter.getInstance(ctx).getMesaFromCodigo(mesa);
                TableInfo tinfo = null;
                // A table missing from the local database gives the listener null instead of a
                // TableInfo.
                if (m != null) {
                    tinfo = new TableInfo();
                    tinfo.setMesa(mesa);
                    tinfo.setLugar(lugar);
                    tinfo.setEmp(Global.getInstance().getEmpID());
                    tinfo.setEstado(m.getEstado());
                    // Linhas is derived only from the local total: any positive total gives 1, and
                    // 0 or less gives 0. libertarMesa relies on 0 to offer freeing the table.
                    if (m.getTotal() > 0)
                        tinfo.setLinhas(1);
                    else
                        tinfo.setLinhas(0);
                    // Reported as unlocked because this path is reached only when table locking is
                    // off.
                    tinfo.setLocked(0);
                    tinfo.setLugares(m.getLugares());
                    tinfo.setSubcontas(m.getSubcontas());
                    tinfo.setPessoas(m.getPessoas());
                    Operator op = Global.getInstance().getEmp();
                    tinfo.setEmpname(op != null ? op.getNome_empregado() : "");
                }
                listener.onTableInfoFetched(tinfo, true);
            }
        } else {
            if (Global.getInstance().isOnline()) {
                // The loading dialog is shown on the calling thread before the task starts, so the
                // server path must be entered from the main thread.
                final AppCompatDialog pd = getLoadingDialog(ctx);

                new AsyncTask<Void, Void, Void>() {
                    TableInfo tinfo = null;

                    @Override
                    protected void onPreExecute() {

                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        // The device id is computed on the worker thread, since getDeviceID hashes
                        // build fields and logs on every call.
                        String tid = getDeviceID();
                        tinfo = TablesComunicator.getInstance().getTableInfo(ctx, mesa, lugar, tid);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void param) {
                        if (listener != null)
                            listener.onTableInfoFetched(tinfo, true);
                        try {
                            if (pd != null && pd.isShowing())
                                pd.dismiss();
                        } catch (Exception ignored) {
                        }
                    }

                }.executeOnExecutor(TaskExecutor.EXECUTOR, (Void[]) null);
            } else {
                // Offline with server validation required, the listener gets null, which callers
                // treat as no table information.
                if (listener != null)
                    listener.onTableInfoFetched(null, true);
            }
        }
    }

    /**
     * Builds and shows a non-cancelable, transparent-background loading dialog. If any step fails
     * it returns null, so callers that dismiss without a null check rely on their catch blocks.
     */
    private static AppCompatDialog getLoadingDialog(Context ctx) {
        try {
            AppCompatDialog pd = new AppCompatDialog(ctx);
            pd.setCancelable(false);
            pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
            RelativeLayout loadingDialog = (RelativeLayout) LayoutInflater.from(ctx).inflate(R.layout.loading_layout, null);
            pd.setContentView(loadingDialog);
            pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pd.show();
            return pd;
        } catch (Exception ignored) {
            Logger.w(ignored);
            return null;
        }
    }

    /**
     * ctx must be an Activity, because the result is posted back through runOnUiThread. The int
     * array carries the value from the worker thread into the main-thread lambda.
     */
    public static void getTableNumberFromCartoesAssociados(final Context ctx, final int cartao, final OnTableGrupoFetchedListener listener) {
        final int[] g = new int[1];
        new Thread(() -> {
            // Get table number from associated card
            g[0] = TablesComunicator.getInstance().getTableNumberFromCartoesAssociados(ctx, cartao);
            ((Activity) ctx).runOnUiThread(() -> {
                if (listener != null)
                    listener.onTableGrupoFetched(g[0]);
            });
        }).start();
    }

    /**
     * Same thread-and-post pattern as getTableNumberFromCartoesAssociados, looking up the group id
     * of a table number. ctx must again be an Activity.
     */
    public static void getTableGroupFromTable(final Context ctx, final int tableNumber, final OnTableGrupoFetchedListener listener) {
        final int[] g = new int[1];
        new Thread(() -> {
            // Get group id from tableNumber
            g[0] = TablesComunicator.getInstance().getMesaGrupoFromTableNumber(ctx, tableNumber);
            ((Activity) ctx).runOnUiThread(() -> {
                if (listener != null)
                    listener.onTableGrupoFetched(g[0]);
            });
        }).start();
    }

    /**
     * Reverse lookup of getTableGroupFromTable, from a group id to a table number, with the same
     * Activity requirement.
     */
    public static void getTableNumberFromGrupo(final Context ctx, final int groupNumber, final OnTableGrupoFetchedListener listener) {
        final int[] g = new int[1];
        new Thread(() -> {
            // Get table number from group id
            g[0] = TablesComunicator.getInstance().getTableNumberFromGrupo(ctx, groupNumber);
            ((Activity) ctx).runOnUiThread(() -> {
                if (listener != null)
                    listener.onTableGrupoFetched(g[0]);
            });
        }).start();
    }

    // Envia ao servidor a informacao da mesa
    public static void setTableInfo(final String nomeMesa, final int mesa, final int lugar, final int pessoas, final Context ctx, final OnSetTableInfoListener listener) {
        // Offline, the call reports success without contacting the server, so callers go on as if
        // the data had been sent.
        if (!Global.getInstance().isOnline()) {
            if (listener != null)
                listener.onSetTableInfo(true);
            return;
        }
        // Check method to apply
        boolean canRunLocal = Global.getInstance().pessoasMesa > 0 && (Global.getInstance().ValidarMesa == 0);
        if (canRunLocal) {
            if (listener != null)
                listener.onSetTableInfo(true);
        } else {
            new AsyncTask<Void, Void, Void>() {
                AppCompatDialog pd;

                @Override
                protected void onPreExecute() {
                    pd = getLoadingDialog(ctx);
                }

                @Override
                protected Void doInBackground(Void... params) {
                    // The table is marked as updating in the local database before the server
                    // call, on the worker thread.
                    DbAdapter.getInstance(ctx).setMesaUpdating(mesa, true);
                    TablesComunicator.getInstance().setTableInfo(ctx, mesa, nomeMesa, lugar, pessoas, Global.getInstance().getEmpID());
                    return null;
                }

                @Override
                protected void onPostExecute(Void param) {
                    // The listener always receives true, whatever the server replied.
                    if (listener != null)
                        listener.onSetTableInfo(true);
                    try {
                        if (pd != null && pd.isShowing())
                            pd.dismiss();
                    } catch (Exception ignored) {
                    }
                }

            }.executeOnExecutor(TaskExecutor.EXECUTOR, (Void[]) null);
        }
    }

    // Remove tableCode key from cartao associado
    public static void deleteTableCartaoAssociado(final Context ctx, final int mesa, final OnSetMesaGrupoListener listener) {
        // ctx must be an Activity. The listener runs on the main thread after the server call
        // returns, whether or not it succeeded.
        new Thread(() -> {
            TablesComunicator.getInstance().deleteTableCartaoAssociado(ctx, mesa);
            ((Activity) ctx).runOnUiThread(() -> {
                if (listener != null)
                    listener.onSetMesaGrupo();
            });
        }).start();
    }

    public static void setTableCartaoAssociado(final Context ctx, final int mesa, final int cartao, final OnSetMesaGrupoListener listener) {
        // Same pattern as deleteTableCartaoAssociado, linking a card number to a table on the
        // server.
        new Thread(() -> {
            // Associate card to table
            TablesComunicator.getInstance().setTableCartaoAssociado(ctx, mesa, cartao);
            ((Activity) ctx).runOnUiThread(() -> {
                if (listener != null)
                    listener.onSetMesaGrupo();
            });
        }).start();
    }

    public static void setTableGroup(final Context ctx, final int tableCode, final int groupNumber, final int lugar, final int codArmazem, final OnSetMesaGrupoListener listener) {
        // The operator code is read on the worker thread, so it is whichever operator is set when
        // the thread runs.
        new Thread(() -> {
            // Set group for tableCode
            int codEmp = Global.getInstance().getEmpID();
            TablesComunicator.getInstance().setTableGroup(ctx, tableCode, groupNumber, lugar, codEmp, codArmazem);
            ((Activity) ctx).runOnUiThread(() -> {
                if (listener != null)
                    listener.onSetMesaGrupo();
            });
        }).start();
    }

    // Manda informar o servidor que a mesa esta ocupada
    public static void setTableLock(final Context ctx, final int mesa, final int lugar, final OnSetTableInfoListener listener) {
        if (!Global.getInstance().isOnline()) {
            if (listener != null)
                listener.onSetTableInfo(true);
            return;
        }
        // A lock is sent only when table locking is enabled. Otherwise, and when offline, the
        // listener is told success at once.
        if (Global.getInstance().BloquearMesas != 0) {
            final AppCompatDialog pd = getLoadingDialog(ctx);

            new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPreExecute() {
                }

                @Override
                protected Void doInBackground(Void... params) {
                    String tid = getDeviceID();
                    TablesComunicator.getInstance().setTableLock(ctx, mesa, lugar, tid);
                    return null;
                }

                @Override
                protected void onPostExecute(Void param) {
                    try {
                        // pd may be null if the dialog failed to build; the resulting exception is
                        // swallowed so the listener is still called.
                        pd.dismiss();
                    } catch (Exception ignored) {
                    }
                    if (listener != null)
                        listener.onSetTableInfo(true);
                }

            }.executeOnExecutor(TaskExecutor.EXECUTOR, (Void[]) null);
        } else {
            if (listener != null)
                listener.onSetTableInfo(true);
        }
    }

    public static void fetchCardByGravacao(final FragmentActivity activity, final String gravacao, final OnCardByGravacaoFetchListener listener) {
        // Local cards for this engraving are cleared before the request, whatever its result.
        new Thread(() -> {
            // Clear local cards
            DbAdapter.getInstance(activity).clearCartoesByGravacao(gravacao);

            // Get card from api with filter
            ArrayList<Cartao> cards = CardsComunicator.getInstance().getCardByGravacao(activity, gravacao);
            // Only a non-empty reply is stored. With a null or empty reply, the clear above has
            // already run.
            if (cards != null && !cards.isEmpty())
                // Insert cards into database
                DbAdapter.getInstance(activity).insertCartoes(cards);
            activity.runOnUiThread(() -> {
                if (listener != null) {
                    // Success means at least one card came back, and the number passed on is that
                    // of the first card in the reply.
                    if (cards == null || cards.isEmpty())
                        listener.OnCardByGravacaoFetched(false, 0);
                    else
                        listener.OnCardByGravacaoFetched(true, cards.get(0).getNumero());
                }
            });
        }).start();
    }

    /**
     * A null table, or one with no subaccounts, selects 0 at once with no dialog. Otherwise the
     * table's consumption is fetched first, so the occupancy marks reflect the server.
     */
    public static void selectSubConta(final AppCompatActivity activity, final Mesa mesa, final OnSubContaSelectedListener listener) {
        if (mesa != null) {
            if (mesa.getSubcontas() > 0) {
                // Seat 0 is read here, and the loop below uses each line's own lugar to find which
                // subaccounts hold items.
                fetchConsumo(mesa.getNumeroobjecto(), 0, activity, false, () -> {
                    LayoutInflater inflater = activity.getLayoutInflater();
                    View view = inflater.inflate(R.layout.subconta_layout, null);
                    final GridView gridView = view.findViewById(R.id.gridSubContas);
                    final ArrayList<Integer> pos = new ArrayList<>();
                    ArrayList<Consumo> listSubContas = DbAdapter.getInstance(activity).getConsumoToDisplay(mesa.getNumeroobjecto(), 0, false, false);
                    ArrayList<Integer> listSubContasOcupadas = new ArrayList<>();

                    // Builds positions 1..n with all marked free. With 4 subaccounts and lines on
                    // seats 0, 2, 2 and 4, the loop below yields [0, 1, 0, 1].
                    for (int i = 1; i <= mesa.getSubcontas(); i++) {
                        pos.add(i);
                        listSubContasOcupadas.add(0);
                    }

                    // Subaccount k maps to index k-1. Seat 0 lines belong to no subaccount and are
                    // skipped.
                    for (Consumo c : listSubContas)
                        if (c.getLugar() > 0)
                            listSubContasOcupadas.set(c.getLugar() - 1, 1);

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatDialogTheme);
                    builder.setTitle(R.string.TitleSubConta);
                    builder.setNegativeButton(R.string.cancel, (d, p) -> {
                        try {
                            d.dismiss();
                        } catch (Exception ignored) {
                        }
                    });

                    builder.setView(view);
                    final AlertDialog dialog = builder.create();

                    // The adapter gets the dialog and listener, so picking a cell can close the
                    // dialog and report the subaccount.
                    gridView.setAdapter((new SubContasAdapter(pos, listSubContasOcupadas, listener, dialog)));
                    // The dialog is shown only while the activity is alive, and launchOnResumed
                    // holds it back until the activity is resumed.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        ExtensionsKt.launchOnResumed(activity, () -> {
                            try {
                                dialog.show();
                            } catch (Exception ignored) {
                            }
                            return Unit.INSTANCE;
                        });
                    }

                });
            } else {
                listener.OnSubContaSelected(0);
            }
        } else {
            listener.OnSubContaSelected(0);
        }
    }

    /**
     * Documents print one after another: each print's completion callback starts the next
     * position. When position reaches the list size, the listener fires, at once for an empty
     * list.
     */
    public static void printDocs(final FragmentActivity activity, final ArrayList<Documento> docs, final int position, boolean shareSDCard, final OnAllDocsPrintedListener listener) {
        if (position < docs.size()) {
            // The coupon is printed after every document, not once per batch. The recursion
            // continues whatever the print result parameters say.
            docs.get(position).print(activity, 1, shareSDCard, (pb, b) -> {
                // After each document print, we should print the freebee coupon if available.
                if (getInstance().cupaoFreebee != null && !getInstance().cupaoFreebee.isEmpty()) {
                    RawPrint print = new RawPrint(activity, getInstance().cupaoFreebee);
                    print.startPrint(false, false, 1, false, null);
                }
                printDocs(activity, docs, position + 1, shareSDCard, listener);
            }, null);
        } else
            listener.onAllDocsPrinted();
    }

    public static void saidaCozinha(final FragmentActivity activity) {
        // With no orders in the database, nothing is shown and nothing is sent.
        final ArrayList<OrdemPedido> ordens = DbAdapter.getInstance(activity).getOrdensPedidos();
        List<String> ordensStr = new ArrayList<>();
        for (int i = 0; i < ordens.size(); i++)
            ordensStr.add(ordens.get(i).getDescricao());
        if (!ordens.isEmpty()) {
            CharSequence[] items = ordensStr.toArray(new CharSequence[0]);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatDialogTheme)
                    .setTitle(R.string.select_saida_title)
                    .setItems(items, (dialog, position) -> {
                        final OrdemPedido ordem = ordens.get(position);
                        // Current table, seat and operator are read at the moment of the click.
                        // The request runs in the background and its result is not used.
                        TaskExecutor.submitTask(() -> ConsumoComunicator.getInstance().pedirServico(activity, Global.getInstance().mesa, Global.getInstance().lugar, Global.getInstance().getEmpID(), ordem.getOrdem()), null);
                        try {
                            dialog.dismiss();
                        } catch (Exception ignored) {
                        }
                    })
                    .setNegativeButton(R.string.cancel, (dialog, position) -> {
                        try {
                            dialog.dismiss();
                        } catch (Exception ignored) {
                        }
                    });
            ExtensionsKt.launchOnResumed(activity, () -> {
                try {
                    builder.show();
                } catch (Exception ignored) {
                }
                return Unit.INSTANCE;
            });
        }
    }

    public static void printConsulta(Context ctx, OnPrintConsultaFetchedListener listener) {
        // Table and seat are captured before the task starts, so a table change during the call
        // does not alter the request.
        final int table = Global.getInstance().mesa;
        final int lugar = Global.getInstance().lugar;
        new AsyncTask<Void, Void, Void>() {
            ProgressDialog pd;
            ConsumoComunicator.ProcessarContaResponse msg;

            @Override
            protected void onPreExecute() {
                try {
                    pd = new ProgressDialog(ctx, R.style.AppCompatDialogTheme_NoTitle);
                    pd.setMessage(ctx.getString(R.string.ProcessingMsg) + "...");
                    pd.setCancelable(false);
                    pd.setIndeterminate(true);
                    pd.show();
                } catch (Exception ignored) {
                    Logger.w(ignored);
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                msg = ConsumoComunicator.getInstance().printConsultaMesa(ctx, table, lugar);
                return null;
            }

            @Override
            protected void onPostExecute(Void param) {
                try {
                    // pd is null if building the dialog failed; the exception is swallowed so the
                    // listener is still reached.
                    pd.dismiss();
                } catch (Exception ignored) {}
                listener.onPrintConsultaFetched(msg);
            }
        }.executeOnExecutor(TaskExecutor.EXECUTOR, (Void[]) null);
    }

    public static String getDeviceID() {
        // Builds a fixed two-character prefix followed by 13 digits, one per build field, each its
        // length modulo 10. A 12-character BOARD value contributes 2.
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10)
                + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10)
                + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10)
                + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);

        Logger.w("Pseudo-Unique ID ", "Pseudo-Unique ID " + m_szDevIDShort);
        String allVar = "BOARD: " + Build.BOARD + "\nBRAND: " + Build.BRAND + "\nCPU_ABI: " + Build.CPU_ABI + "\nDEVICE: " + Build.DEVICE
                + "\nDISPLAY: " + Build.DISPLAY + "\nHOST: " + Build.HOST + "\nID: " + Build.ID + "\nMANUFACTURER: " + Build.MANUFACTURER
                + "\nMODEL: " + Build.MODEL + "\nPRODUCT: " + Build.PRODUCT + "\nTAGS: " + Build.TAGS + "\nTYPE: " + Build.TYPE + "\nUSER: "
                + Build.USER;
        Logger.w("Pseudo-Unique ID vars", "Pseudo-Unique ID vars: \n" + allVar);

        String m_szAndroidID;
        try {
            // If reading the Android ID fails, the literal text "null" is used in its place so
            // hashing can continue.
            m_szAndroidID = Settings.Secure.getString(ZSRestApp.Companion.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ex) {
            Logger.e(ex);
            m_szAndroidID="null";
        }
        Logger.w("AndroidID ", "AndroidID " + m_szAndroidID);

        // The final id is the MD5 of this prefix plus Android ID, so it stays the same across
        // calls on one device.
        String m_szLongID = m_szDevIDShort + m_szAndroidID;

        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            Logger.w(e);
        }
        m.update(m_szLongID.getBytes(), 0, m_szLongID.length());
        byte[] p_md5Data = m.digest();

        String m_szUniqueID = new String();
        // Each digest byte becomes two hex digits, so 0x0A gives "0a" and 0xF3 gives "f3". The 16
        // bytes give 32 characters, which are then uppercased.
        for (byte aP_md5Data : p_md5Data) {
            int b = (0xFF & aP_md5Data);
            // if it is a single digit, make sure it have 0 in front (proper padding)
            if (b <= 0xF)
                m_szUniqueID += "0";
            // add number to string
            m_szUniqueID += Integer.toHexString(b);
        }
        m_szUniqueID = m_szUniqueID.toUpperCase(Locale.ENGLISH);
        Logger.w("Final Unique Device ID ", "Final Unique Device ID " + m_szUniqueID);
        return m_szUniqueID;
    }

    /**
     * Returns 32 lowercase hex characters, unlike the uppercase device id. The input is encoded
     * with the platform default charset, and "" is returned when MD5 is unavailable.
     */
    public static String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                StringBuilder h = new StringBuilder(Integer.toHexString(0xFF & aMessageDigest));
                while (h.length() < 2)
                    h.insert(0, "0");
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            Logger.w(e);
        }
        return "";
    }

    public static void checkLogin(final int user, final Context ctx, final OnCheckLoginListener listener) {
        // The dialog is built and shown on the calling thread before the task starts, so
        // checkLogin must be called from the main thread.
        final ProgressDialog pd = new ProgressDialog(ctx, R.style.AppCompatDialogTheme_NoTitle);
        pd.setCancelable(false);
        pd.setIndeterminate(true);
        pd.setMessage(ctx.getString(R.string.autenticar));
        pd.show();

        new AsyncTask<Void, Void, Void>() {
            ResponseMessage r;
            String res = "";
            int loginErrorCode = 0;

            @Override
            protected Void doInBackground(Void... params) {
                r = AuthComunicator.getInstance().Login(ctx, user);
                // Success requires a non-null response whose error text is exactly "". A null
                // response or a null error gives the unknownLoginError message instead.
                if (r != null) {
                    if (r.getError() != null)
                        res = r.getError();
                    else
                        res = ctx.getString(R.string.unknownLoginError);
                    loginErrorCode = r.getErrorcode();
                } else {
                    res = ctx.getString(R.string.unknownLoginError);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void param) {
                try {
                    pd.dismiss();
                } catch (Exception ignored) {}
                // The error code comes from the response when there is one, and stays 0 for a null
                // response.
                if (res.isEmpty())
                    listener.onLoginResult(true, "", loginErrorCode);
                else
                    listener.onLoginResult(false, res, loginErrorCode);
            }

        }.executeOnExecutor(TaskExecutor.EXECUTOR, (Void[]) null);
    }

    /**
     * Either date being null counts as one day. Otherwise the count is taken in whole calendar
     * steps by daysBetween.
     */
    public static long calculateDays(Date startDate, Date endDate) {
        if (startDate == null || endDate == null)
            return 1;
        Calendar sDate = Calendar.getInstance();
        sDate.setTime(startDate);
        Calendar eDate = Calendar.getInstance();
        eDate.setTime(endDate);

        return daysBetween(sDate, eDate);
    }

    /**
     * Steps the start forward one day while it is still before the end. From day 1 at 10:00 to day
     * 3 at 09:00 this gives 2, since day 3 at 10:00 is no longer before the end. A start on or
     * after the end gives 0.
     */
    private static long daysBetween(Calendar startDate, Calendar endDate) {
        Calendar date = (Calendar) startDate.clone();
        long daysBetween = 0;
        while (date.before(endDate)) {
            date.add(Calendar.DAY_OF_MONTH, 1);
            daysBetween++;
        }
        return daysBetween;
    }

    public static void lockApp(Context ctx, int lock) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = sharedPref.edit();
        // commit writes synchronously, so the flags are stored before the method returns.
        // lockedEmenta is always cleared by this overload.
        editor.putInt("locked", lock).putInt("lockedEmenta", 0).commit();
    }

    public static void lockApp(Context ctx, int mesa, int lugar) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Locks the app into the digital-menu mode and records the table and seat it is locked to.
        editor.putInt("locked", 1).putInt("lockedEmenta", 1).putInt("lockedMesa", mesa).putInt("lockedLugar", lugar).commit();
    }

    public static boolean isAppLocked(SharedPreferences sharedPref) {
        // Only the value 1 counts as locked, so lockApp(ctx, 2) stores a value that this method
        // reads as unlocked.
        return sharedPref.getInt("locked", 0) == 1;
    }

    public static boolean isAppLockedInEmenta(SharedPreferences sharedPref) {
        boolean locked = sharedPref.getInt("locked", 0) == 1, lockedEmenta = sharedPref.getInt("lockedEmenta", 0) == 1;
        return locked && lockedEmenta;
    }

    public static boolean validCardCredit(double value, Cartao cartao) {
        if (cartao == null)
            return false;
        // The limit starts as the larger of the card's maximum and its group maximum.
        double maximo = cartao.getMaximo();
        if (cartao.getMaxgrupo() > cartao.getMaximo())
            maximo = cartao.getMaxgrupo();
        // A prepaid card uses its balance as the limit when that balance is below the limit or
        // there is no limit. A non-prepaid card with limit 0 is unlimited.
        if (cartao.getPrepago() == 1 && (cartao.getSaldo() <= maximo || maximo == 0))
            maximo = cartao.getSaldo();
        else if (maximo == 0)
            return true; // Sem limite
        // Checks the consumption already held in Total plus the new value. With limit 50, prepaid
        // balance 30, Total 20 and value 15, the sum 35 exceeds 30 and the credit is refused.
        return ((Global.getInstance().getTotal() + value) <= maximo);
    }

    public static boolean validCardCredit(Context ctx, double value, int numerocartao) {
        // Codes above minTableNumberCard are cards looked up locally. A card missing from the
        // database fails the check through the null test in the other overload.
        if ((numerocartao > minTableNumberCard)) {
            Cartao cartao = DbAdapter.getInstance(ctx).getCartao(numerocartao - minTableNumberCard);
            return validCardCredit(value, cartao);
        } else
            return true; // Returns true para as mesas
    }

    public static double getSumComplementares(ArrayList<ProdutoComplementar> c) {
        double result = 0;
        if (c != null && !c.isEmpty()) {
            for (ProdutoComplementar comp : c) {
                // Adds price times selected quantity for each extra, plus the nested extras
                // recursively. Extras of 1.50 x2 and 0.50 x1, the latter holding 0.20 x1, sum to
                // 3.00 + 0.50 + 0.20 = 3.70.
                result += ((comp.getPreco() * comp.getQtdSelected()) + Global.getSumComplementares(comp.getComplementares()));
            }
        }
        return result;
    }

    public static void addComplementaresSuspensos(Consumo parent, ArrayList<Complementar> complementar, ArrayList<Consumo> consumoSuspenso, int chainedLevel) {
        if (complementar != null && !complementar.isEmpty()) {
            // Puts the complementar in the suspended list
            for (Complementar c : complementar) {
                // An extra is added when it is itself suspended (impstatus 2) or has a suspended
                // extra anywhere below it. Each node is added before its children, so the list is
                // depth-first with parents first.
                if ((c.getImpstatus() == 2) || (checkComplementaresSuspended(c.getComplementares()))) {
                    Consumo consumo = new Consumo();
                    consumo.parent = parent;
                    consumo.chainedLevel = chainedLevel;
                    consumo.setMesa(Global.getInstance().mesa);
                    consumo.setLugar(Global.getInstance().lugar);
                    consumo.setCodigo(c.getCodigo());
                    consumo.setDescricao(c.getDescricao());
                    consumo.setId(c.getId());
                    consumo.setId2(c.getId2());
                    consumo.setComentarios(c.getComentarios());
                    consumo.setImpstatus(c.getImpstatus());
                    // An extra with no positive quantity of its own takes the quantity of its
                    // parent line.
                    if (c.getQtd() > 0)
                        consumo.setQtd(c.getQtd());
                    else
                        consumo.setQtd(parent.getQtd());
                    consumo.setValor(c.getValor());

                    consumoSuspenso.add(consumo);
                    // chainedLevel grows by one per nesting step, so top-level extras keep the
                    // level passed in and their children get one more.
                    addComplementaresSuspensos(consumo, c.getComplementares(), consumoSuspenso, chainedLevel + 1);
                }
            }
        }
    }


    /**
     * Searches the whole tree of extras, at any depth, and stops at the first one with impstatus
     * 2.
     */
    public static boolean checkComplementaresSuspended(List<Complementar> complementar) {
        if (complementar != null && !complementar.isEmpty()) {
            // Check if some complementar is suspended
            for (Complementar c : complementar) {
                if (c.getImpstatus() == 2)
                    return true;
                else if (c.getComplementares() != null && !c.getComplementares().isEmpty()
                        && Global.checkComplementaresSuspended(c.getComplementares()))
                    return true;
            }
        }
        return false;
    }

    public static void libertarMesa(final FragmentActivity activity, final OnFreeTableListener listener) {
        final int mesa = Global.getInstance().mesa;
        final int lugar = Global.getInstance().lugar;
        boolean hasConsumo = DbAdapter.getInstance(activity).hasConsumo(mesa, lugar);
        // Freeing is offered only for real tables (1 to 999) with no consumption in the local
        // database. Every other case calls the listener at once.
        if (mesa > 0 && mesa < 1000 && !hasConsumo) {
            Global.getTableInfo(activity, mesa, lugar, (tInfo, islocal) -> {
                // getTableInfo always reports islocal as true, so the offer depends on having
                // table info with no lines and a state above 0. Both Yes and No end by calling the
                // listener.
                if (islocal && tInfo != null && tInfo.getLinhas() == 0 && tInfo.getEstado() > 0) {
                    Global.getInstance().messageDialogYesNo(activity, activity.getString(R.string.freeTableMessage), activity.getString(R.string.freeTableTitle) + " " + mesa + "?", (d, p) -> freeTable(mesa,lugar, getDeviceID(), activity, (r) -> {
                        if (listener != null) listener.onFreeTable();
                    }), (d, p) -> {
                        if (listener != null) listener.onFreeTable();
                    });
                } else {
                    if (listener != null) listener.onFreeTable();
                }
            });
        } else {
            if (listener != null) listener.onFreeTable();
        }
    }

    public interface OnFreeTableListener {
        void onFreeTable();
    }

    private static void freeTable(int mesa, int lugar, String tid, Context ctx, final OnSetTableInfoListener listener) {
        // Offline, the listener is told success without contacting the server.
        if (!Global.getInstance().isOnline()) {
            if (listener != null)
                listener.onSetTableInfo(true);
            return;
        }

        final AppCompatDialog pd = getLoadingDialog(ctx);

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Void doInBackground(Void... params) {
                TablesComunicator.getInstance().freeTable(ctx, mesa, lugar, tid);
                return null;
            }

            @Override
            protected void onPostExecute(Void param) {
                try {
                    pd.dismiss();
                } catch (Exception ignored) {}
                if (listener != null)
                    listener.onSetTableInfo(true);
            }

        }.executeOnExecutor(TaskExecutor.EXECUTOR, (Void[]) null);
    }

    public static void addTaxaToConsumo(final int mesa, final int lugar, final Context ctx, final OnSetTableInfoListener listener) {
        // Only for the BR country code, while online, and for codes up to 1000. Anything else
        // reports success at once.
        if (!Global.getInstance().isOnline() || !Global.getInstance().countryCode.equalsIgnoreCase("BR") || mesa > 1000) {
            if (listener != null)
                listener.onSetTableInfo(true);
            return;
        }

        final AppCompatDialog pd = getLoadingDialog(ctx);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Void doInBackground(Void... params) {
                TablesComunicator.getInstance().addTaxaToConsumo(ctx, mesa, lugar);
                return null;
            }

            @Override
            protected void onPostExecute(Void param) {
                try {
                    if (pd.isShowing()) pd.dismiss();
                } catch (Exception ignored) {}
                if (listener != null)
                    listener.onSetTableInfo(true);
            }

        }.executeOnExecutor(TaskExecutor.EXECUTOR, (Void[]) null);
    }

    public static void showTaxaServicoForm(final FragmentActivity activity, final OnSetTaxaServicoListener listener) {
        // Only for the BR country code and real tables (1 to 999). Otherwise the listener is
        // called at once.
        if (!Global.getInstance().countryCode.equalsIgnoreCase("BR") || Global.getInstance().mesa <= 0 || Global.getInstance().mesa >= 1000) {
            if (listener != null)
                listener.onSetTaxaServico();
            return;
        }
        // Items not yet sent block the fee dialog: an error is shown, and the listener is not
        // called on this path.
        if (DbAdapter.getInstance(activity).hasNewConsumo(Global.getInstance().mesa, Global.getInstance().lugar)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatDialogTheme)
                    .setMessage(R.string.NeedToSend)
                    .setTitle(R.string.error)
                    .setCancelable(false)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        try {
                            dialog.dismiss();
                        } catch (Exception ignored) {
                        }
                    });
            ExtensionsKt.launchOnResumed(activity, () -> {
                try {
                    builder.show();
                } catch (Exception ignored) {
                }
                return Unit.INSTANCE;
            });
        } else {
            getTableInfo(activity, Global.getInstance().mesa, Global.getInstance().lugar, (tinfo, success) -> {
                // The dialog opens only for table info with a state above 0. Otherwise the
                // listener is called with no fee set.
                if (success && tinfo != null && tinfo.getEstado() > 0) {

                    // Current figures are loaded from the server first, and each displayed value
                    // is rounded to two decimals.
                    getTaxaServico(Global.getInstance().mesa, Global.getInstance().lugar, activity, (subtotal, taxapercent, taxavalor) -> {
                        currentSubTotal = subtotal;
                        currentTaxaPercent = taxapercent;
                        currentTaxaValor = taxavalor;
                        currentTotal = currentSubTotal + currentTaxaValor;

                        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatDialogTheme);
                        builder.setTitle(R.string.calculoTaxa);
                        builder.setCancelable(true);
                        View view = LayoutInflater.from(activity).inflate(R.layout.taxa_servico_layout, null);
                        builder.setView(view);

                        Button btnOk = view.findViewById(R.id.btnOK);
                        Button btnCancel = view.findViewById(R.id.btnCancel);
                        TextView tv_subtotal = view.findViewById(R.id.subtotal_val);
                        TextView tv_taxapercent = view.findViewById(R.id.taxapercent_val);
                        TextView tv_taxavalor = view.findViewById(R.id.taxavalor_val);
                        TextView tv_total = view.findViewById(R.id.total_val);

                        tv_subtotal.setText(Global.round(currentSubTotal, 2) + " " + Global.getInstance().MOEDA);
                        tv_taxapercent.setText(Global.round(currentTaxaPercent, 2) + " %");
                        tv_taxavalor.setText(Global.round(currentTaxaValor, 2) + " " + Global.getInstance().MOEDA);
                        tv_total.setText(Global.round(currentTotal, 2) + " " + Global.getInstance().MOEDA);

                        final AlertDialog dialog = builder.create();
                        // The field is disabled while its picker is open. It is enabled again in
                        // the server callback or on cancel.
                        tv_taxapercent.setOnClickListener(v -> {
                            v.setEnabled(false);
                            String txt = activity.getString(R.string.taxa_percent);
                            NumberPickerDialogFragment.Companion.show(activity, txt, currentTaxaPercent, 0, "%", false, true, false, new OnNumberSetCallback() {
                                @Override
                                public void onNumberSet(double p) {
                                    double val = Global.round(p, Global.CASAS_DECIMAIS);
                                    // Percentages outside 0 to 100 are ignored and no request is
                                    // sent.
                                    if (val >= 0 && val <= 100) {
                                        // Sends only the percentage, with value and total as 0.
                                        // The server's recomputed subtotal, percent and value
                                        // replace the dialog figures.
                                        Global.setTaxaServico(Global.getInstance().mesa, Global.getInstance().lugar, val, 0, 0, activity, (newSubtotal, newTaxapercent, newTaxavalor) -> {
                                            currentSubTotal = newSubtotal;
                                            currentTaxaPercent = newTaxapercent;
                                            currentTaxaValor = newTaxavalor;
                                            currentTotal = currentSubTotal + currentTaxaValor;
                                            tv_subtotal.setText(Global.round(currentSubTotal, 2) + " " + Global.getInstance().MOEDA);
                                            tv_taxapercent.setText(Global.round(currentTaxaPercent, 2) + " %");
                                            tv_taxavalor.setText(Global.round(currentTaxaValor, 2) + " " + Global.getInstance().MOEDA);
                                            tv_total.setText(Global.round(currentTotal, 2) + " " + Global.getInstance().MOEDA);
                                            v.setEnabled(true);
                                        });
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    v.setEnabled(true);
                                }
                            });
                        });

                        tv_taxavalor.setOnClickListener(v -> {
                            v.setEnabled(false);
                            String txt = activity.getString(R.string.taxa_valor);
                            NumberPickerDialogFragment.Companion.show(activity, txt, currentTaxaValor, 0, Global.getInstance().MOEDA, false, true, false, new OnNumberSetCallback() {
                                @Override
                                public void onNumberSet(double p) {
                                    double val = Global.round(p, Global.CASAS_DECIMAIS);
                                    // Any non-negative fee value is sent alone, with percent and
                                    // total 0.
                                    if (val >= 0) {
                                        Global.setTaxaServico(Global.getInstance().mesa, Global.getInstance().lugar, 0, val, 0, activity, (newSubtotal, newTaxapercent, newTaxavalor) -> {
                                            currentSubTotal = newSubtotal;
                                            currentTaxaPercent = newTaxapercent;
                                            currentTaxaValor = newTaxavalor;
                                            currentTotal = currentSubTotal + currentTaxaValor;
                                            tv_subtotal.setText(Global.round(currentSubTotal, 2) + " " + Global.getInstance().MOEDA);
                                            tv_taxapercent.setText(Global.round(currentTaxaPercent, 2) + " %");
                                            tv_taxavalor.setText(Global.round(currentTaxaValor, 2) + " " + Global.getInstance().MOEDA);
                                            tv_total.setText(Global.round(currentTotal, 2) + " " + Global.getInstance().MOEDA);
                                            v.setEnabled(true);
                                        });
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    v.setEnabled(true);
                                }
                            });
                        });

                        tv_total.setOnClickListener(v -> {
                            v.setEnabled(false);
                            String txt = activity.getString(R.string.taxa_totalValue);
                            NumberPickerDialogFragment.Companion.show(activity, txt, currentTotal, 0, Global.getInstance().MOEDA, false, true, false, new OnNumberSetCallback() {
                                @Override
                                public void onNumberSet(double p) {
                                    double val = Global.round(p, Global.CASAS_DECIMAIS);
                                    // A target total must not be below the subtotal. With subtotal
                                    // 50 and 55 entered, the server is sent a total of 55 and
                                    // returns the fee that produces it.
                                    if (val >= currentSubTotal) {
                                        Global.setTaxaServico(Global.getInstance().mesa, Global.getInstance().lugar, 0, 0, val, activity, (newSubtotal, newTaxapercent, newTaxavalor) -> {
                                            currentSubTotal = newSubtotal;
                                            currentTaxaPercent = newTaxapercent;
                                            currentTaxaValor = newTaxavalor;
                                            currentTotal = currentSubTotal + currentTaxaValor;
                                            tv_subtotal.setText(Global.round(currentSubTotal, 2) + " " + Global.getInstance().MOEDA);
                                            tv_taxapercent.setText(Global.round(currentTaxaPercent, 2) + " %");
                                            tv_taxavalor.setText(Global.round(currentTaxaValor, 2) + " " + Global.getInstance().MOEDA);
                                            tv_total.setText(Global.round(currentTotal, 2) + " " + Global.getInstance().MOEDA);
                                            v.setEnabled(true);
                                        });
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    v.setEnabled(true);
                                }
                            });
                        });

                        // OK only notifies the listener, because each edit has already been sent
                        // to the server.
                        btnOk.setOnClickListener(v -> {
                            if (listener != null) {
                                v.setEnabled(false);
                                listener.onSetTaxaServico();
                            }
                            try {
                                dialog.dismiss();
                            } catch (Exception ignored) {
                            }
                        });

                        btnCancel.setOnClickListener(v -> {
                            try {
                                dialog.dismiss();
                            } catch (Exception ignored) {
                            }
                        });

                        // Cancelling the dialog, which is cancelable, does not call the listener.
                        dialog.setOnCancelListener(dialog1 -> {
                        });

                        ExtensionsKt.launchOnResumed(activity, () -> {
                            try {
                                dialog.show();
                            } catch (Exception ignored) {
                            }
                            return Unit.INSTANCE;
                        });


                    });
                } else {
                    if (listener != null)
                        listener.onSetTaxaServico();
                }
            });
        }
    }

    public interface OnTaxaServicoListener {
        void onResult(double subtotal, double taxapercent, double taxavalor);
    }

    public static void getTaxaServico(int mesa, int lugar, final Context ctx, final OnTaxaServicoListener listener) {
        // Offline or outside BR, the listener gets three zeros without a server call.
        if (!Global.getInstance().isOnline() || !Global.getInstance().countryCode.equalsIgnoreCase("BR")) {
            if (listener != null)
                listener.onResult(0, 0, 0);
            return;
        }

        final AppCompatDialog pd = getLoadingDialog(ctx);

        new AsyncTask<Void, Void, TablesComunicator.ResponseTaxaServico>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected TablesComunicator.ResponseTaxaServico doInBackground(Void... params) {
                return TablesComunicator.getInstance().getTaxaServico(ctx, mesa, lugar);
            }

            @Override
            protected void onPostExecute(TablesComunicator.ResponseTaxaServico result) {
                try {
                    pd.dismiss();
                } catch (Exception ignored) {}
                // A null server reply is reported as zero subtotal, percentage and fee.
                double subtotal = 0, taxapercent = 0, taxavalor = 0;
                if (result != null) {
                    subtotal = result.subtotal;
                    taxapercent = result.taxapercent;
                    taxavalor = result.taxavalor;
                }
                if (listener != null)
                    listener.onResult(subtotal, taxapercent, taxavalor);
            }

        }.executeOnExecutor(TaskExecutor.EXECUTOR, (Void[]) null);
    }

    /**
     * Calls from showTaxaServicoForm set exactly one of percent, value or total and pass 0 for the
     * other two.
     */
    private static void setTaxaServico(int mesa, int lugar, double taxapercent, double taxavalor, double valortotal, final Context ctx, final OnTaxaServicoListener listener) {
        if (!Global.getInstance().isOnline() || !Global.getInstance().countryCode.equalsIgnoreCase("BR")) {
            if (listener != null)
                listener.onResult(0, 0, 0);
            return;
        }

        final AppCompatDialog pd = getLoadingDialog(ctx);

        new AsyncTask<Void, Void, TablesComunicator.ResponseTaxaServico>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected TablesComunicator.ResponseTaxaServico doInBackground(Void... params) {
                return TablesComunicator.getInstance().setTaxaServico(ctx, mesa, lugar, taxapercent, taxavalor, valortotal);
            }

            @Override
            protected void onPostExecute(TablesComunicator.ResponseTaxaServico result) {
                try {
                    if (pd.isShowing()) pd.dismiss();
                } catch (Exception ignored) {}
                double subtotal = 0, taxapercent = 0, taxavalor = 0;
                if (result != null) {
                    subtotal = result.subtotal;
                    taxapercent = result.taxapercent;
                    taxavalor = result.taxavalor;
                }
                if (listener != null)
                    listener.onResult(subtotal, taxapercent, taxavalor);
            }

        }.executeOnExecutor(TaskExecutor.EXECUTOR, (Void[]) null);
    }

    public static String getValorRoundHalf(double value) {
        NumberFormat nf = DecimalFormat.getInstance(Locale.getDefault());
        nf.setMinimumFractionDigits(2);
        // Rounds HALF_UP to two places, formats with at least two decimals in the default locale,
        // then turns commas into dots. In a comma-decimal locale, 3.456 becomes "3,46" and then
        // "3.46".
        return nf.format(Global.round(value, CASAS_DECIMAIS)).replace(",", ".");
    }

    public static String getValorStr(double value) {
        // The currency symbol is appended without a space, so 3.5 gives "3.50€" with the default
        // symbol.
        return getValorRoundHalf(value) + Global.getInstance().MOEDA;
    }

    public static void saveProductImageToCache(String imageB64, int codigo) {
        // Null or empty input writes nothing. The file is named "product_" plus the product code,
        // with no extension.
        if (imageB64 == null || imageB64.isEmpty())
            return;

        try {
            // Decode base64 to byte array
            byte[] imageData = Base64.decode(imageB64, Base64.DEFAULT);

            // Empty decoded data writes nothing. Invalid Base64 throws, and the catch below only
            // logs it.
            if (imageData == null || imageData.length == 0)
                return;

            // Create cache directory if it doesn't exist
            File cacheDir = new File(ZSRestApp.cacheDir(), "products");
            // If the cache directory is missing and cannot be created, the image is silently
            // skipped.
            if (!cacheDir.exists())
                if (!cacheDir.mkdirs())
                    return;

            // Save image to cache with product code as filename
            File imageFile = new File(cacheDir, "product_" + codigo);

            // Decode image to get dimensions
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only the dimensions, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);

            // When the bytes are not a decodable image, the dimensions come back as -1, so the
            // branch below writes the bytes unchanged.
            int width = options.outWidth;
            int height = options.outHeight;
            int maxDimension = 150;

            // Check if resizing is needed
            if (width <= maxDimension && height <= maxDimension) {
                // Image is already small enough, save as-is
                try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                    fos.write(imageData);
                }
            } else {
                // Calculate sample size for memory efficient loading
                options.inSampleSize = Global.calculateInSampleSize(options, maxDimension, maxDimension);

                long ms = System.currentTimeMillis();
                // Decode and resize at the same time using sample size
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);

                if (bitmap != null) {
                    // Scale to exact dimensions if needed
                    float scaleWidth = ((float) maxDimension) / bitmap.getWidth();
                    float scaleHeight = ((float) maxDimension) / bitmap.getHeight();
                    // The smaller of the two ratios keeps the aspect ratio and fits both sides
                    // within 150. For 300x150 the ratios are 0.5 and 1.0, so 0.5 is used.
                    float scale = Math.min(scaleWidth, scaleHeight);

                    int newWidth = Math.round(bitmap.getWidth() * scale);
                    int newHeight = Math.round(bitmap.getHeight() * scale);

                    Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

                    // Save resized bitmap
                    try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                        // The image is stored as PNG, whose compression ignores the quality
                        // argument of 90.
                        resizedBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                    }

                    // Clean up bitmaps
                    if (resizedBitmap != bitmap) {
                        // createScaledBitmap can return the same object when the size does not
                        // change, so this check keeps that bitmap from being recycled twice.
                        resizedBitmap.recycle();
                    }
                    bitmap.recycle();
                    Logger.log("Global", "Resized image " + codigo + " in " + (System.currentTimeMillis() - ms) + "ms");
                }
            }
        } catch (Exception ex) {
            Logger.w(ex);
        }
    }

    // Helper method to calculate sample size for memory efficient loading
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Doubles the sample size while half of each side, divided by it, still reaches the
        // target. For 1000x800 and a target of 150, halves of 500x400 pass at 1 and 2 but not at 4
        // (125), so the result is 4 and the decode is 250x200.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight &&
                    (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static String fmt(double d) {
        int i = (int) d;
        // Whole values print without decimals, so 3.0 gives "3". Others use Double.toString, so
        // 2.5 gives "2.5" with a dot in any locale. Values beyond the int range fail the
        // comparison and take the second path.
        if (d == i) return String.format(Locale.getDefault(), "%d", i);
        return String.format("%s", d);
    }

    public static boolean isProductAvailable(Context ctx, Produto p, double qtd) {
        if (p == null)
            return false;
        // A product marked sold out in the local database is unavailable, whatever the stock
        // settings.
        if (DbAdapter.getInstance(ctx).isProdutoEsgotado(p.getCodigo()))
            return false;
        double existenciaProduto = DbAdapter.getInstance(ctx).getExistenciaProduto(p);
        // Availability mode needs both showStocks and useDisponibilidadeProdutos.
        boolean dispprodutos = Global.getInstance().showStocks && Global.getInstance().useDisponibilidadeProdutos;
        // In availability mode, type 1 is always unavailable, and types above 1 are unavailable
        // when the requested quantity exceeds stock (stock 3, quantity 4 fails). In stock mode, a
        // stock-tracked product with no stock and no own sell-without-stock flag is blocked,
        // unless the operator holds pmVenderSemStock.
        return !((dispprodutos && p.getTipo_disponibilidade() > 1 && existenciaProduto - qtd < 0.0) || (dispprodutos && p.getTipo_disponibilidade() == 1)) &&
                (!(Global.getInstance().showStocks && !Global.getInstance().useDisponibilidadeProdutos && Global.getInstance().VenderSemStock == 1 && p.getStocks() == 1 && p.getVendersemstock() == 0 && existenciaProduto <= 0) || Global.getInstance().empHasPermission(Operator.pmVenderSemStock));
    }

    public static EmentaRegra getEmentaRegra(Context ctx, List<EmentaRegra> ls) {
        SimpleDateFormat sdf_big = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());  // Big dates
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());   // Hours
        // If no rule passes all three checks, an empty default EmentaRegra is returned, never
        // null.
        EmentaRegra selectedRegra = new EmentaRegra();

        for (EmentaRegra r : ls) {
            boolean validRegra = true; // Whether the rule is valid or should be skipped
            // Time validation
            try {
                // We could fail at any point here, just grab the current hour
                LocalTime now = LocalTime.now();
                // Only the time of day of each date is compared, with both ends excluded. If
                // parsing fails, validRegra stays true, so the time check passes.
                Date start = sdf_big.parse(r.getInicio());
                Date end = sdf_big.parse(r.getFim());
                String inicio = sdf.format(start);
                String fim = sdf.format(end);

                if (now.isAfter(LocalTime.parse(inicio)) && now.isBefore(LocalTime.parse(fim)))
                    validRegra = true;
                else
                    validRegra = false;
            } catch (Exception ex) {
                Logger.w(ex);
            }

            // Zona validation
            boolean validZone = true;
            // A rule with zone 0 applies everywhere.
            if (r.getZona() != 0) {
                Mesa m = DbAdapter.getInstance(ctx).getMesaFromCodigo(Global.getInstance().mesa);
                // Handle for restaurante
                if (Global.getInstance().mesa < 1000) {
                    // Get zone from table
                    if (m == null)  // Table doesnt exist?
                        validZone = true;
                    else {
                        // For real tables, the table's zone must match. A table or zone missing
                        // locally counts as a match.
                        Zona zona = DbAdapter.getInstance(ctx).getZona(m.getZona());
                        validZone = zona == null || zona.getCodigo() == r.getZona(); // Zona not found or matching
                    }
                } else {
                    // Cards, from minTableNumberCard up, skip the zone check.
                    if (Global.getInstance().mesa >= minTableNumberCard) {
                        // Cartao: no zone check
                        validZone = true;
                    }
                    else {
                        // Balcao handled by posto zone
                        int position = 0;

                        // Counter positions use the first zone of this terminal, or zone 0 when it
                        // has none.
                        if (Global.getInstance().zonasPosto.length > 0)
                            position = Global.getInstance().zonasPosto[0];
                        Zona zona = DbAdapter.getInstance(ctx).getZona(position);
                        validZone = zona == null || zona.getCodigo() == r.getZona();
                    }
                }
            }

            // Service validation
            boolean validService = r.getServico() <= 1;

            // If all is ok, return this rule
            if (validZone && validService && validRegra) {
                // The first rule that passes wins, so list order decides priority.
                selectedRegra = r;
                break;
            }
        }
        return selectedRegra;
    }

    @SuppressLint("LongLogTag")
    public static void setupOrdemPedidoSpinner(Context ctx, View v) {
        Global.getInstance().ordemSpinner = v.findViewById(R.id.spinnerSelectOrdem);
        if (Global.getInstance().ordemSpinner != null) {
            // Only show if sistemaMenus == 1
            if (Global.getInstance().getSistemaMenus() != 1)
                Global.getInstance().ordemSpinner.setVisibility(View.GONE);
            else {
                // Fetch ordens
                Global.getInstance().ordensPedido = DbAdapter.getInstance(ctx).getOrdensPedidos();
                // Orders are read from the database on every call, so the default entry is added
                // once to each fresh list.
                if (Global.getInstance().getSistemaMenus() == 1) {
                    if (Global.getInstance().ordemSpinner != null && Global.getInstance().ordensPedido != null) {
                        // Adicionar ordem por omissao
                        OrdemPedido defaultOrdem = new OrdemPedido();
                        defaultOrdem.setOrdem(0);
                        defaultOrdem.setDescricao(ctx.getString(R.string.default_ordem));
                        // The default order with code 0 is placed at index 0, so spinner position
                        // and list index match.
                        Global.getInstance().ordensPedido.add(0, defaultOrdem);

                        List<String> descs = new ArrayList<>();
                        for (OrdemPedido op : Global.getInstance().ordensPedido)
                            descs.add((op.getDescricao() != null) ? op.getDescricao() : "");
                        Global.getInstance().ordemSpinnerAdapter = new ArrayAdapter<>(ctx, R.layout.spinner_item, descs);
                        Global.getInstance().ordemSpinnerAdapter.setDropDownViewResource(R.layout.spinner_drop_item);
                        Global.getInstance().ordemSpinner.setAdapter(Global.getInstance().ordemSpinnerAdapter);
                        // The restored selection uses currentOrdemPedido as a spinner position.
                        Global.getInstance().ordemSpinner.setSelection(Global.getInstance().currentOrdemPedido);
                        Global.getInstance().ordemSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // The bounds check ignores positions that have no order behind
                                // them.
                                if ((Global.getInstance().ordensPedido != null) && (position < Global.getInstance().ordensPedido.size())) {
                                    final OrdemPedido op = Global.getInstance().ordensPedido.get(position);
                                    Global.getInstance().currentOrdemPedido = op.getOrdem();
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }

                        });
                    }
                }
            }
        }
    }

    public static void resetOrdemSpinner() {
        try {
            // Back to code 0 and spinner row 0, the default order.
            Global.getInstance().currentOrdemPedido = 0;
            if (Global.getInstance().ordemSpinner != null) Global.getInstance().ordemSpinner.setSelection(0);
            if (Global.getInstance().ordemSpinnerAdapter != null)
                Global.getInstance().ordemSpinnerAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            Logger.w(ex);
        }
    }

    /* End Spinner methods */

    public void reloadConsumoAdapter() {
        if (consumoListAdapter != null)
            consumoListAdapter.reload();
    }

    public double getTotal() {
        return Total;
    }

    public void setTotal(double value) {
        Total = value;
    }

    public void loadVariableSettings(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // Preferences that were never stored fall back to the same defaults the fields start with,
        // so calling this first on a fresh install changes nothing.
        MOEDA = sharedPref.getString("prefMoedaSymbol", "€");
        MOEDAEXT = sharedPref.getString("prefMoedaExt", "Eur");
        try {
            AbrirGaveta = sharedPref.getBoolean("prefOpenDrawer", true);
        } catch (Exception ignored) {
            AbrirGaveta = true;
        }
        showStocks = sharedPref.getBoolean("prefShowStocks", true);
        printVendaMultiline = sharedPref.getBoolean("prefVendasMultiline", false);
        isNacional = sharedPref.getBoolean("prefNacional", true);   // Por omissao os vendor sao nacionais
        PrecosZero = sharedPref.getInt("precosazero", 0);
        PrecoVariavel = sharedPref.getFloat("precovariavel", -1);
        ServerVersion.set(sharedPref.getString("versaoservidor", ""));
        KeyNifPT = sharedPref.getString("nifptkey", "");
        pessoasMesa = sharedPref.getInt("pessoasMesa", 1);
        OrdenacaoProdutos = sharedPref.getInt("OrdenacaoProdutos", 0);
        ValidarMesa = sharedPref.getInt("validarmesa", 0);
        BloquearMesas = sharedPref.getInt("bloquearmesas", 0);
        UseSessions = sharedPref.getInt("usesessoes", 0);
        ValidarSessao = sharedPref.getInt("validarsessao", 0);
        HoraLimite = sharedPref.getString("horalimite", "00:00");
        Posto = sharedPref.getInt("numposto", 0);
        showPrecoProdutos = sharedPref.getInt("useprecos", 1) == 1;
        countryCode = sharedPref.getString("countryCode", "PT");
        // Parses the stored JSON array of zone numbers, so "[1,3]" gives {1, 3}. An empty value
        // gives an empty array.
        getInstance().setZonasPosto(sharedPref.getString("zonasPosto", ""));
        brokerPort = sharedPref.getInt("brokerPort", 1883);
        UseDirectDB = sharedPref.getBoolean("prefDirectDB", false);
        armazem = sharedPref.getInt("armazem", 0);
        imprimirmenus = sharedPref.getInt("imprimirmenus", 1);
        AprovacaoEmenta = sharedPref.getInt("aprovacaoementa", 0);
        TipoGravacaoCartoes = sharedPref.getInt("tipogravacao", 0);
        VenderSemStock = sharedPref.getInt("vendersemstock", 0);
        useDisponibilidadeProdutos = sharedPref.getInt("useDisponibilidadeProdutos", 0) == 1;
        cartoesAssociados = sharedPref.getInt("cartoesAssociados", 0);
        // Gorjetas
        useGorjeta = sharedPref.getInt("use_gorjeta", 0);
        gorjetaTaxaPouco = sharedPref.getInt("gorjeta_pouco", 0);
        gorjetaTaxaSatisfeito = sharedPref.getInt("gorjeta_satisfeito", 0);
        gorjetaTaxaMuito = sharedPref.getInt("gorjeta_muito", 0);
        gorjetaIva = sharedPref.getFloat("gorjeta_iva", 0);
        gorjetaContabilizar = sharedPref.getInt("gorjeta_contabilizar", 0);
        // Freebee
        useFreebee = sharedPref.getInt("use_freebee", 0) == 1;
        // Zicket
        useZicket = sharedPref.getBoolean("use_zicket", false);
        // Permite anulacoes
        permiteanulacoes = sharedPref.getInt("permiteanulacoes", 0);
        activarcartoes = sharedPref.getInt("activarcartoes", 0);
        setSistemaMenus(sharedPref.getInt("sistemaMenus", 0));
        // Ementa parameters
        try {
            // Stored as a string preference, so an unparsable value falls back to 0.
            OrdenacaoProdutosEmenta = Integer.parseInt(sharedPref.getString("prefOrderEmenta", "0"));
        } catch (Exception ignored) {
            OrdenacaoProdutosEmenta = 0;
            Logger.w(ignored);
        }
        try {
            ImagensProdutosEmenta = sharedPref.getBoolean("prefProductImagesEmenta", true);
        } catch (Exception ignored) {
            ImagensProdutosEmenta = true;
            Logger.w(ignored);
        }

        try {
            // Tags para os logs
            Logger.setScopeTag("VersaoServidor", ServerVersion.raw());
            // Log scope tags take the client name, tax number and serial from the license in
            // session, when there is one.
            LicenseInfo l = DbAdapter.getInstance(context).getLicenseInSession();
            if (l != null) {
                Logger.setScopeTag("Cliente", l.getDesignacao());
                Logger.setScopeTag("NIF", l.getContribuinte());
                Logger.setScopeTag("Serial", l.getSerial());
            }
        } catch (Exception ex) {
            Logger.w(ex);
            Logger.e(ex);
        }
    }

    // Actualiza o botao total
    public double updateCheckoutTotal(FragmentActivity activity) {
        // Reads the total for the current table and seat from the database, stores it in Total and
        // refreshes the button and display.
        double value = DbAdapter.getInstance(activity).getTotalConsumo(mesa, lugar);
        setTotal(value);
        updateTotalButtonAndLCD(activity, value);
        return value;
    }

    public void setSubContasAtivas(boolean subContasAtivas, String subContasAtivasMsg) {
        this.subContasAtivas = subContasAtivas;
        // A null message is stored as "", so appendSubContasAtivasMsg can test it with isEmpty.
        this.subContasAtivasMsg = subContasAtivasMsg == null ? "" : subContasAtivasMsg;
    }

    private CharSequence appendSubContasAtivasMsg(String subtotal, boolean mutedSubcontasMsg) {
        // With "12,50€" and "Prontas", the text is "12,50€\nProntas". In muted mode, the part
        // after the newline (from length + 1) is drawn at 60% size.
        if (this.subContasAtivas && !this.subContasAtivasMsg.isEmpty()) {
            String withMsg = subtotal + "\n" + this.subContasAtivasMsg;
            if (mutedSubcontasMsg) {
                SpannableString span = new SpannableString(withMsg);
                span.setSpan(new RelativeSizeSpan(0.6f), subtotal.length() + 1, withMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return span;
            }
            return withMsg;
        }
        return subtotal;
    }

    // Actualiza o botao total na consulta

    public void updateTotalButtonAndLCD(FragmentActivity activity, double subtotal) {
        // With no total button on screen, the external display is not updated either. Only the
        // table info label further down is handled.
        if (btTotal != null) {
            NumberFormat nf = DecimalFormat.getInstance(Locale.getDefault());
            nf.setMinimumFractionDigits(2);
            subtotal = Global.round(subtotal, Global.CASAS_DECIMAIS);
            String subTotalStr = nf.format(subtotal) + MOEDA;

            CharSequence finalSubTotal = subTotalStr;

            // In landscape, the button grows to two lines and carries the subaccount note. In
            // portrait, the note goes on the table info label instead.
            if (!Global.isVertical(activity)) {
                btTotal.setAllCaps(false);
                btTotal.setSingleLine(false);
                btTotal.setMaxLines(2);
                finalSubTotal = appendSubContasAtivasMsg(subTotalStr, true);
            }
            btTotal.setText(finalSubTotal);

            SessionComunicator.TopStatus.Status s = GlobalCaixa.getInstance().getStatus();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            ExternalDisplayModel model = ExternalDisplayModel.Companion.fromCode(prefs.getString("prefScreenModel", ExternalDisplayModel.Off.getModelCode()));
            // Nothing is sent to the external display when its model preference is Off.
            if (model != ExternalDisplayModel.Off) {
                if (s != null) {
                    // The display shows content only while the session status value is 4. Any
                    // other status, or no status, clears it.
                    if (s.getValue() != 4) {
                        LCDWriter.clearLCD(activity);
                    } else {
                        // The choice uses the stored Total, while the amount printed is the
                        // subtotal parameter. A zero total shows the long table description
                        // instead.
                        if (getTotal() == 0) {
                            // Sem total, mostra a descricao da mesa
                            LCDWriter.clearLCD(activity);
                            final String desc = getMesaLongDescription(activity, Global.getInstance().mesa, Global.getInstance().lugar);
                            LCDWriter.writeLCDDesc(activity, desc);
                        } else {
                            String sTotal = activity.getString(R.string.docTotal);
                            // Each half of the line gets half the model's width. For 20
                            // characters, "%-10.10s%10.2f" pads or cuts the label to 10 and
                            // right-aligns the amount in 10 with two decimals.
                            int charsPerLine = model.getCharsPerLine(prefs) /2;
                            String f_total = String.format("%-" + charsPerLine + "." + charsPerLine + "s%" + (charsPerLine) + ".2f", sTotal, subtotal);
                            LCDWriter.writeLCDTotal(activity, f_total);
                        }
                    }
                } else {
                    LCDWriter.clearLCD(activity);
                }
            }
        }

        if (btMesaInfo != null && this.getEmp() != null) {
            // Shown only while an operator is set, as the table description followed by the
            // operator's name on a second line.
            String desc = getMesaDescription(activity, mesa, lugar);
            String nome = this.getEmp().getNome_empregado();
            String subDesc = desc + "\n" + nome;
            CharSequence finalDesc = subDesc;
            if (isVertical(activity))
                finalDesc = appendSubContasAtivasMsg(subDesc, false);
            btMesaInfo.setText(finalDesc);
        }
    }

    public void markDeletedLine(final Context ctx, final int id) {
        DbAdapter.getInstance(ctx).markConsumoDeleted(id, 0);
    }

    /**
     * Gate for messageDialog. While it is true, further error dialogs are dropped rather than
     * queued.
     */
    public boolean showingError = false;

    public void messageDialog(final FragmentActivity activity, final String sMess, String title, final OnDone mydo) {
        // Only one error dialog shows at a time, and further calls are dropped while the flag is
        // set. The flag is reset by OK, by dismiss, when building or showing fails, or when the
        // activity is destroyed.
        if (!showingError)
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatDialogTheme);
                builder.setTitle(title);
                builder.setMessage(sMess);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.ok, (dialog, which) -> {
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {
                    }
                    showingError = false;
                    if (mydo != null)
                        mydo.done(true);
                });
                builder.setOnDismissListener(dialog -> showingError = false);
                // Observers are added on the main thread only; callers may be on any thread.
                activity.runOnUiThread(() -> activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                    @Override
                    public void onDestroy(LifecycleOwner owner) {
                        showingError = false;
                    }
                }));
                ExtensionsKt.launchOnResumed(activity, () -> {
                    try {
                        builder.show();
                    } catch (Exception ignored) {
                        showingError = false;
                    }
                    return Unit.INSTANCE;
                });
                // Set once the dialog is scheduled, because launchOnResumed may show it later,
                // when the activity resumes.
                showingError = true;
            } catch (Exception ex) {
                Logger.w(ex);
                showingError = false;
            }
    }

    /**
     * These overloads resolve string resources and delegate, so they follow the same one-at-a-time
     * rule.
     */
    public void messageDialog(final FragmentActivity activity, final String sMess, int title, final OnDone mydo) {
        messageDialog(activity, sMess, activity.getString(title), mydo);
    }

    public void messageDialog(final FragmentActivity activity, final String sMess, int title) {
        messageDialog(activity, sMess, activity.getString(title), null);
    }

    public void messageDialog(FragmentActivity activity, int sMess, int title) {
        messageDialog(activity, activity.getString(sMess), activity.getString(title), null);
    }

    public void messageDialog(FragmentActivity activity, int sMess, int title, final OnDone mydo) {
        messageDialog(activity, activity.getString(sMess), activity.getString(title), mydo);
    }

    public void messageDialogYesNo(final FragmentActivity activity, final String sMess, final String title,
                                   DialogInterface.OnClickListener def, DialogInterface.OnClickListener no) {
        // Uses the localised yes and no labels. Both buttons dismiss the dialog before running
        // their handler.
        messageDialog2Options(activity, sMess, title, activity.getString(R.string.yes), activity.getString(R.string.no), def, no);
    }

    public void messageDialog2Options(final FragmentActivity activity, final String sMess, final String title, final String yesStr, final String nostr,
                                      final DialogInterface.OnClickListener def, final DialogInterface.OnClickListener no) {
        // Not gated by showingError, so several of these can be open together. A null handler just
        // closes the dialog.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatDialogTheme);
            builder.setTitle(title);
            builder.setMessage(sMess);
            builder.setCancelable(false);
            builder.setPositiveButton(yesStr, (dialog, which) -> {
                try {
                    dialog.dismiss();
                } catch (Exception ignored) {
                }
                if (def != null)
                    def.onClick(dialog, which);
            });
            builder.setNegativeButton(nostr, (dialog, which) -> {
                try {
                    dialog.dismiss();
                } catch (Exception ignored) {
                }
                if (no != null)
                    no.onClick(dialog, which);
            });
            ExtensionsKt.launchOnResumed(activity, () -> {
                try {
                    builder.show();
                } catch (Exception ignored) {
                }
                return Unit.INSTANCE;
            });
        } catch (Exception ex) {
            Logger.w(ex);
        }
    }

    public MenuItem getWifiIcon() {
        return wifiIcon;
    }

    public void setWifiIcon(MenuItem wifiIcon) {
        this.wifiIcon = wifiIcon;
    }

    public boolean isOnline() {
        return online;
    }

    @SuppressLint("CheckResult")
    public void setOnline(boolean online) {
        // The flag is stored first, so isOnline reflects the change even when no main activity or
        // menu icon exists yet.
        this.online = online;
        View noNet = null;
        if(this.mainRef != null) {
            noNet = this.mainRef.findViewById(R.id.noNetworkLayout);
        }
        if (online) {
            if(Global.getInstance().getWifiIcon() != null) {
                Global.getInstance().getWifiIcon().setIcon(R.drawable.ic_signal_wifi_4_bar_white_24dp);
            }
            if(noNet != null) {
                noNet.setVisibility(View.GONE);
            }
        } else {
            if(Global.getInstance().getWifiIcon() != null) {
                Global.getInstance().getWifiIcon().setIcon(R.drawable.ic_signal_wifi_off_white_24dp);
            }
            if(this.mainRef != null) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.mainRef);
                // The preference defaults to true, so the blocking overlay appears only when
                // working without network has been turned off.
                if(!prefs.getBoolean("prefWorkWithoutNetwork",true)) {
                    // Mostra o ecra de sem rede
                    if(noNet != null) {
                        noNet.setVisibility(View.VISIBLE);
                        // Returning true consumes every touch, so the screen beneath cannot be
                        // used while the overlay is visible.
                        noNet.setOnTouchListener((v, event) -> {
                            // Ignore touch events
                            return true;
                        });
                    }
                    //Handle button check connection
                    Button btnCheck = this.mainRef.findViewById(R.id.buttonCheckConnection);
                    // The button label depends on the API level; from Android 10 (Q) onward it
                    // reads as a Wi-Fi check rather than a restart.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        btnCheck.setText("Verificar Wi-Fi");
                    } else {
                        btnCheck.setText("Reiniciar Wi-Fi");
                    }
                    btnCheck.setOnClickListener(v -> {
                        try {
                            // Configurar o progressBar
                            View progressBar = mainRef.findViewById(R.id.progressBarCheckConnection);
                            // The progress bar is shown and the button hidden only below Android
                            // 10. The restart callback then brings the button back.
                            if (progressBar != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                progressBar.setVisibility(View.VISIBLE);
                            }
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                btnCheck.setVisibility(View.GONE);
                            }

                            KtUtils.restartWiFi(mainRef, () -> {
                                //Hide progressBar
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                                //Show button check connection
                                btnCheck.setVisibility(View.VISIBLE);
                                return Unit.INSTANCE;
                            });
                        } catch (Exception ex) {
                            Logger.e(ex);
                        }
                    });
                }
            }
        }
    }

    // String: time in format "yyyy-MM-dd HH:mm:ss"
    public String getTime(String timefmt) {
        // If the input cannot be parsed, the current moment is used, so the caller still gets a
        // valid HH:mm:ss text.
        Date d = new Date();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            d = sdf.parse(timefmt);
        } catch (ParseException e) {
            Logger.w(e);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        return sdf.format(d);
    }

    public String getDate(String datetimefmt) {
        // Same fallback as getTime: unparsable input gives today's date.
        Date d = new Date();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            d = sdf.parse(datetimefmt);
        } catch (ParseException e) {
            Logger.w(e);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(d);
    }

    /*
        Returns the empregado ID
     */
    public int getEmpID() {
        // Returns 0 when no operator is set, and that 0 is sent to the server by the table
        // helpers.
        if (emp == null)
            return 0;
        else
            return emp.getCodigo();
    }

    public Operator getEmp() {
        return emp;
    }

    public void setEmp(Operator emp) {
        this.emp = emp;
    }

    public boolean empHasPermission(int permission) {
        // With no operator set, every permission check fails.
        if (emp == null)
            return false;
        return emp.hasPermission(permission);
    }

    public LicenseInfo getLicenciamento() {
        return licenciamento;
    }

    public void setLicenciamento(LicenseInfo licenciamento) {
        this.licenciamento = licenciamento;
    }

    public void updateEmentaCheckout(Context activity, String lang) {
        // Does nothing until a checkout bar has been attached.
        if (ementa_checkout == null)
            return;

        // With pending menu orders, the bar shows the translated "finalizar" label and the order
        // count. It fades in over one second, unless the current screen is EmentaDigitalResumo,
        // where it stays invisible.
        if (pedidosEmenta != null && !pedidosEmenta.isEmpty()) {
            // Atualizar botao e contador de pedidos
            TextView checkoutText = ementa_checkout.findViewById(R.id.btnCheckoutEmenta);
            checkoutText.setText(DbAdapter.getInstance(activity).getTraducaoGeral(lang, "finalizar", "Finalizar"));
            TextView checkoutCount = ementa_checkout.findViewById(R.id.txtCountEmenta);
            checkoutCount.setVisibility(View.VISIBLE);
            checkoutCount.setText(String.valueOf(pedidosEmenta.size()));
            if (activity instanceof EmentaDigitalResumo)
                ementa_checkout.setVisibility(View.INVISIBLE);
            else {
                ementa_checkout.setVisibility(View.VISIBLE);
                AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                fadeIn.setDuration(1000);
                fadeIn.setInterpolator(new LinearInterpolator());
                ementa_checkout.startAnimation(fadeIn);
            }
        } else {
            // With no pending orders, the bar is kept only in approval mode for a table that
            // already has consumption, as a summary button without a count.
            boolean hasConsumo = DbAdapter.getInstance(activity).hasConsumo(Global.getInstance().mesa,
                    Global.getInstance().lugar);
            if (Global.getInstance().AprovacaoEmenta == 1 && hasConsumo) {
                TextView checkoutCount = ementa_checkout.findViewById(R.id.txtCountEmenta);
                checkoutCount.setVisibility(View.INVISIBLE);
                TextView checkoutText = ementa_checkout.findViewById(R.id.btnCheckoutEmenta);
                if (pedidosEmenta != null && !pedidosEmenta.isEmpty())
                    checkoutText.setText(DbAdapter.getInstance(activity).getTraducaoGeral(lang, "finalizar", "Finalizar"));
                else
                    checkoutText.setText(DbAdapter.getInstance(activity).getTraducaoGeral(lang, "resumo", "Resumo"));
                if (activity instanceof EmentaDigitalResumo)
                    ementa_checkout.setVisibility(View.INVISIBLE);
                else {
                    ementa_checkout.setVisibility(View.VISIBLE);
                    AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                    fadeIn.setDuration(1000);
                    fadeIn.setInterpolator(new LinearInterpolator());
                    ementa_checkout.startAnimation(fadeIn);
                }
            } else
                ementa_checkout.setVisibility(View.INVISIBLE);
        }
    }

    public void addPedidoEmenta(Context ctx, String lang, EmentaPedido menu, int qtd) {
        if (pedidosEmenta == null)
            pedidosEmenta = new ArrayList<>();
        // The same object is appended once per unit, so qtd 3 adds three references. A qtd of zero
        // or less adds nothing but still refreshes the bar.
        for (int i = 0; i < qtd; i++)
            pedidosEmenta.add(menu);
        updateEmentaCheckout(ctx, lang);
    }

    public static final int CASAS_DECIMAIS = 2;
    public static final int ZONA_BALCAO = 0; // Zona Balcao
    public static final int ZONA_CARTOES = 100; // Zona cartoes
    /**
     * Boundary of the card code range: codes above it are cards, numbered by subtracting it, and
     * the code itself is neither a card nor a counter.
     */
    public static final int minTableNumberCard = 2000;

    public interface OnAddCommentListener {
        void OnAddComment(ArrayList<EmentaComment> commentsLinhas);

        void onCancel();
    }

    public void chooseDose(FragmentActivity ctx, OnDoseChoiceListener listener, int escolhadose, boolean menorProduto, boolean produtoMeiaDose, Produto p) {
        // For a smaller product, the listener gets produtoMeiaDose without asking. Otherwise the
        // dialog appears only when escolhadose is 1, and any other value means a full dose.
        if (!menorProduto) {
            if (escolhadose == 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ctx, R.style.AppCompatDialogTheme);
                builder.setTitle(R.string.escolhaDose);
                builder.setCancelable(false);
                builder.setMessage(R.string.MeiaDoseOption);
                String doseStr = ctx.getString(R.string.dose);
                String meiaDoseStr = ctx.getString(R.string.meiaDose);
                if (p != null) {
                    if (p.getDosedesc() != null && !p.getDosedesc().isEmpty())
                        doseStr = p.getDosedesc();
                    if (p.getMeiadosedesc() != null && !p.getMeiadosedesc().isEmpty())
                        meiaDoseStr = p.getMeiadosedesc();
                }
                // The negative button is the full dose and the positive one is the half dose. The
                // product's own dose labels replace the defaults when they are not empty.
                builder.setNegativeButton(doseStr, (dialog, which) -> {
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {
                    }
                    if (listener != null)
                        listener.onDoseChoice(false);
                });
                builder.setPositiveButton(meiaDoseStr, (dialog, which) -> {
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {
                    }
                    if (listener != null)
                        listener.onDoseChoice(true);
                });
                builder.setNeutralButton(R.string.cancel, (dialog, which) -> {
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {
                    }
                    if (listener != null)
                        listener.onCancel();
                });
                ExtensionsKt.launchOnResumed(ctx, () -> {
                    try {
                        builder.show();
                    } catch (Exception ignored) {
                    }
                    return Unit.INSTANCE;
                });
            } else {
                if (listener != null)
                    listener.onDoseChoice(false);
            }
        } else {
            if (listener != null)
                listener.onDoseChoice(produtoMeiaDose);

        }
    }

    public interface OnDoseChoiceListener {
        void onDoseChoice(boolean isHalfDose);

        void onCancel();
    }

    public void setZonasPosto(String zonas) {
        try {
            // The array is reset to empty first, so an empty or unparsable value leaves an empty
            // array rather than the previous zones.
            zonasPosto = new int[0];
            if (!zonas.isEmpty()) {
                Gson gson = new Gson();
                zonasPosto = gson.fromJson(zonas, int[].class);
            }
        } catch (Exception ex) {
            Logger.w(ex);
        }
    }

    public interface OnSubContaSelectedListener {
        void OnSubContaSelected(int subconta);
    }

    public interface SunmiMSRListener {
        void onRead(String value);
    }

    public interface OnTableGrupoFetchedListener {
        void onTableGrupoFetched(int grupo);
    }

    public interface OnSetMesaGrupoListener {
        void onSetMesaGrupo();
    }

    public interface OnCardByGravacaoFetchListener {
        void OnCardByGravacaoFetched(boolean success, int numerocartao);
    }

    public interface OnCommentsAddedListener {
        void OnCommentsAdded();
    }

    public static void destroySecondaryPresentationViewModel() {
        // The application's view model store is cleared as well, so the next getter call builds a
        // new instance.
        secondaryPresentationViewModel = null;
        // The application keeps its view model store, so the view model is cleared there too.
        ((ViewModelStoreOwner) ZSRestApp.Companion.getAppContext().getApplicationContext()).getViewModelStore().clear();
    }

    public interface OnAllDocsPrintedListener {
        void onAllDocsPrinted();
    }

    public interface OnTableInfoFetchedListener {
        void onTableInfoFetched(TableInfo tInfo, boolean islocal);
    }

    public interface OnSetTableInfoListener {
        void onSetTableInfo(boolean success);
    }

    public interface OnCheckLoginListener {
        void onLoginResult(boolean success, String response, int loginErrorCode);
    }

    public interface OnConsumoFetchedListener {
        void onConsumoFetched();
    }

    public interface OnContaProcessadaListener {
        void onContaProcessada();
    }

    public interface OnPrintConsultaFetchedListener {
        void onPrintConsultaFetched(ConsumoComunicator.ProcessarContaResponse msg);
    }

    public interface OnSetTaxaServicoListener {
        void onSetTaxaServico();
    }

    public static SecondaryPresentationViewModel getSecondaryPresentationViewModel() {
        // The application context must implement ViewModelStoreOwner, because both getter and
        // destroy cast it. The view model is created once and cached in the static field.
        if (secondaryPresentationViewModel == null) {
            Application app = (Application) ZSRestApp.Companion.getAppContext().getApplicationContext();
            ViewModelProvider.Factory factory = SecondaryPresentationViewModel.Companion.factory(app);
            ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) app.getApplicationContext();
            secondaryPresentationViewModel = new ViewModelProvider(viewModelStoreOwner, factory).get(SecondaryPresentationViewModel.class);
        }
        return secondaryPresentationViewModel;
    }

    public void setMesa(int mesa) {
        this.mesa = mesa;
    }

    public static int dpToPx(Context context, int dp) {
        // Delegates to the Kotlin extension, with the arguments in the opposite order.
        return ExtensionsKt.dpToPx(dp, context);
    }

    public int getSistemaMenus() {
        return sistemaMenus;
    }

    public void setSistemaMenus(int sistemaMenus) {
        this.sistemaMenus = sistemaMenus;
    }
}

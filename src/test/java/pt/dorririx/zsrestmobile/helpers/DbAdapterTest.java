package pt.dorririx.zsrestmobile.helpers;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.entidades.ServerRequest;

/**
 * The local database the ordering jobs rest on: an order line kept for a table, and the queue of
 * requests that api/Sync sends to the restaurant server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbAdapterTest {

    private DbAdapter db;

    @Before
    public void setUp() throws Exception {
        // The adapter is a process-wide singleton; each test has its own application and database.
        Field instance = DbAdapter.class.getDeclaredField("mInstance");
        // Without clearing the field, getInstance would hand back the adapter built for an earlier
        // test's application and database.
        instance.setAccessible(true);
        instance.set(null, null);
        db = DbAdapter.getInstance(RuntimeEnvironment.getApplication());
    }

    private Consumo newLine(int mesa, String descricao, double qtd, double valor) {
        Consumo line = new Consumo();
        line.setMesa(mesa);
        line.setLugar(0);
        line.setCodigo(1);
        line.setDescricao(descricao);
        line.setQtd(qtd);
        line.setValor(valor);
        line.setNovo(1);
        line.setDesconto(0);
        // The price is the unit price: 1.6 / 2 = 0.8.
        line.setPreco(valor / qtd);
        return line;
    }

    @Test
    public void anOrderLineIsKeptForItsTable() {
        db.insertConsumo(newLine(4, "Café", 2, 1.6), Alerts.ON);
        db.insertConsumo(newLine(5, "Água", 1, 1.0), Alerts.ON);

        // Only table 4's line comes back; table 5's line is filtered out.
        List<Consumo> table4 = db.getConsumoNovo(4, 0, 0);
        assertEquals(1, table4.size());
        assertEquals("Café", table4.get(0).getDescricao());
        // A delta of 0 means quantity and value must be read back exactly as stored.
        assertEquals(2, table4.get(0).getQtd(), 0);
        assertEquals(1.6, table4.get(0).getValor(), 0);
    }

    @Test
    public void aTableIsQueuedOnceUntilItsRequestIsSent() {
        db.insertConsumo(newLine(4, "Café", 2, 1.6), Alerts.ON);
        db.insertRequest(1, 4, 0, 0, 0, 0);
        // A second request for the same table must not add a second queue entry.
        db.insertRequest(1, 4, 0, 0, 0, 0);

        List<ServerRequest> queue = db.getPedidosRequest();
        assertEquals(1, queue.size());
        assertEquals(4, queue.get(0).getMesaOrigem());
        assertEquals(1, queue.get(0).getTipoRequest());
        // The queued line is marked as being sent.
        assertEquals(2, db.getConsumoNovo(4, 0, 0).get(0).isNovo());

        // Deleting the sent request is what takes the table off the queue.
        db.deleteRequest(queue.get(0));
        assertEquals(0, db.getPedidosRequest().size());
    }
}

package pt.dorririx.zsrestmobile.jobs;

import static pt.dorririx.zsrestmobile.jobs.JobSteps.addProduct;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.send;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.tableOpen;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.waitFor;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;

import pt.dorririx.zsrestmobile.activities.MainActivity;
import zsrest.server.RestaurantServer;

/**
 * What the job tests share around each test: the replacement restaurant server and a fresh app
 * pointed at it before; the app's work settled (its sync loop stopped) and the server stopped
 * after.
 */
public abstract class JobTestBase {

    protected RestaurantServer server;

    @Before
    public void setUp() throws Exception {
        server = RestaurantServer.start(0);
        JobSteps.freshApp(server);
    }

    @After
    public void tearDown() throws Exception {
        JobSteps.settle();
        RestaurantServer.stop();
    }

    /**
     * (Re)starts the server on a temporary copy of stubs/server/data.json with the change made to
     * it, and a fresh app pointed at it.
     */
    protected Application startServer(Consumer<JsonObject> change) throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(data);
        Path file = Files.createTempFile("zsrest-data", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        file.toFile().deleteOnExit();
        server = RestaurantServer.start(0, file, RestaurantServer.DEFAULT_UDP_PORT);
        return JobSteps.freshApp(server);
    }

    /** Ana's table 1 with a coffee and a beer sent to the server. */
    protected MainActivity tableWithCoffeeAndBeer() {
        MainActivity main = tableOpen("1");
        addProduct(main, "Bebidas", "Café");
        addProduct(main, "Bebidas", "Cerveja");
        send(main);
        waitFor("the order on the server", () -> server.store().consumo(1, 0).size() == 2);
        return main;
    }
}

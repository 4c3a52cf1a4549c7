package pt.dorririx.zsrestmobile.integrations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.launchLoggedIn;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.pickTable;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.startLoggedIn;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.tapProduct;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.waitFor;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Binder;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brirara.apiservice.aidl.UDeviceService;
import com.brirara.apiservice.aidl.rfreader.OnPassListener;
import com.brirara.apiservice.aidl.rfreader.URFReader;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import pt.dorririx.zsrestmobile.AppRun;
import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.MainActivity;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.integrations.display.SecondaryScreenPresentation;
import pt.dorririx.zsrestmobile.integrations.nfc.dx8000.IngenicoDX8000Helper;
import pt.dorririx.zsrestmobile.jobs.JobTestBase;

/**
 * Card readers and the customer display, from the app's start (launcher, login as Ana, full sync)
 * against the restaurant-server stand-in. The main screen arms the configured NFC reader (here the
 * phone's own, "pref_default_nfc_reader", with Robolectric's NFC adapter handing over the tag) and
 * a card read opens that card's account (table by card). The restaurant records cards by their
 * chip number (tipogravacao 1), so the tag's id is looked up on the server
 * (cards/getCardByGravacao). The customer display is the app's presentation on a second screen;
 * the barcode scanner answers through its service's broadcast.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PeripheralsTest extends JobTestBase {

    private static final String SCANNER_SERVICE = "com.hyipc.core.service.barcode.BarcodeService2D";

    private Application app;

    @Override
    @Before
    public void setUp() throws Exception {
        // The restaurant server with cards recorded by chip number; its cards are 04A1B2C3 (1)
        // and 04D4E5F6 (2).
        app = startServer(data -> data.getAsJsonObject("configs").addProperty("tipogravacao", 1));
        // a phone with NFC
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.pref_key_NFCReader), app.getString(R.string.pref_default_nfc_reader))
                .commit();
    }

    /** A card held to the phone on the main screen opens that card's account. */
    @Test
    public void aCardReadOnTheMainScreenOpensItsAccount() {
        MainActivity main = startLoggedIn();
        ShadowNfcAdapter nfc = shadowOf(NfcAdapter.getDefaultAdapter(main));

        waitFor("the NFC reader armed", nfc::isInReaderMode);
        nfc.dispatchTagDiscovered(tag(0x04, 0xA1, 0xB2, 0xC3));
        // card 1's account is kept as table 2000 + 1
        waitFor("card 1's account open", () -> Global.getInstance().mesa == 2001);
    }

    /** A card the restaurant does not know is refused with a message. */
    @Test
    public void anUnknownCardIsRefused() {
        MainActivity main = startLoggedIn();
        ShadowNfcAdapter nfc = shadowOf(NfcAdapter.getDefaultAdapter(main));
        int table = Global.getInstance().mesa;

        waitFor("the NFC reader armed", nfc::isInReaderMode);
        nfc.dispatchTagDiscovered(tag(0x0B, 0xAD, 0xCA, 0xFE));
        String notExist = main.getString(R.string.CardNotExist);
        waitFor("the unknown-card message", () -> AppRun.visibleText(main).contains(notExist));
        assertEquals(table, Global.getInstance().mesa);
    }

    /**
     * The customer display (Elanda A100, the app's presentation on a second screen) shows the
     * order's total once a product is added on a table.
     */
    @Test
    public void theCustomerDisplayShowsTheTotalWhenAProductIsAdded() {
        int id = ShadowDisplayManager.addDisplay("w480dp-h272dp", 2 /* Display.TYPE_EXTERNAL */);
        shadowOf(app.getSystemService(DisplayManager.class).getDisplay(id)).setFlags(Display.FLAG_PRESENTATION);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefScreenModel", "5").commit();
        ActivityController<MainActivity> mainScreen = launchLoggedIn();
        MainActivity main = mainScreen.get();
        pickTable(mainScreen, "1");
        waitFor("table 1 open", () -> Global.getInstance().mesa == 1);

        tapProduct(main, "Bebidas", "Café");
        String total = main.getString(R.string.docTotal);
        waitFor("the total on the customer display", () -> {
            TextView line2 = customerDisplay().findViewById(R.id.tvDescLine2);
            String shown = line2.getText().toString();
            return line2.getVisibility() == View.VISIBLE && shown.startsWith(total)
                    && (shown.endsWith("0.80") || shown.endsWith("0,80"));
        });
    }

    /**
     * The BC-TS901s barcode scanner (its barcode service, an outside app, is played here): a
     * function key set to "select product" triggers a scan, and the barcode the service broadcasts
     * adds that product to the table's order; an unknown barcode is refused with a message.
     */
    @Test
    public void aScannedBarcodeAddsItsProduct_anUnknownOneIsRefused() {
        ComponentName scanner = new ComponentName("com.hyipc.core", SCANNER_SERVICE);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(scanner);
        shadowOf(app.getPackageManager()).addIntentFilterForService(scanner, new IntentFilter(SCANNER_SERVICE));
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("prefEnableBCTS901s", true)
                .putString("prefKeyFunction1", "3") // F1: select product
                .commit();
        ActivityController<MainActivity> mainScreen = launchLoggedIn();
        MainActivity main = mainScreen.get();
        pickTable(mainScreen, "1");
        waitFor("table 1 open", () -> Global.getInstance().mesa == 1);

        scan(main, "5601000000028");
        waitFor("Água in the order", () -> DbAdapter.getInstance(main).getCurrentConsumoToDisplay(false, false)
                .stream().anyMatch(c -> c.getCodigo() == 2));

        scan(main, "0000000000000");
        String notFound = main.getString(R.string.msgProdutoNotFound);
        waitFor("the product-not-found message", () -> AppRun.visibleText(main).contains(notFound));
        assertEquals(1, DbAdapter.getInstance(main).getCurrentConsumoToDisplay(false, false).size());
    }

    /**
     * The Ingenico DX8000's reader (its device service played here) polls while the main screen
     * shows, keeping the application and not the screen; once the screen stops, the answer to the
     * poll still pending starts no new poll.
     */
    @Test
    public void theDx8000ReaderPollsNoMoreOnceTheScreenStops() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.pref_key_NFCReader),
                app.getString(R.string.pref_ingenico_dx8000_nfc_reader)).commit();
        List<OnPassListener> polls = new CopyOnWriteArrayList<>();
        IngenicoDX8000Helper helper = IngenicoDX8000Helper.me();
        String[] fields = {"deviceService", "nfcreader", "isBinded"};
        Object[] saved = {ReflectionHelpers.getField(helper, fields[0]), ReflectionHelpers.getField(helper, fields[1]),
                ReflectionHelpers.getField(helper, fields[2])};
        Object[] played = {fake(UDeviceService.class, polls), fake(URFReader.class, polls), true};
        for (int i = 0; i < 3; i++) ReflectionHelpers.setField(helper, fields[i], played[i]);
        try {
            ActivityController<MainActivity> mainScreen = launchLoggedIn();
            waitFor("the reader polling", () -> !polls.isEmpty());
            assertSame(app, ReflectionHelpers.getField(helper, "context"));
            mainScreen.pause().stop();
            int before = polls.size();
            polls.get(before - 1).onFail(-1); // the pending poll times out
            Thread.sleep(6000);
            assertEquals(before, polls.size());
        } finally {
            for (int i = 0; i < 3; i++) ReflectionHelpers.setField(helper, fields[i], saved[i]);
        }
    }

    /**
     * The DX8000's device service restarts while its reader polls: the re-poll pending after a
     * failed poll does not reach the dead reader, and polling goes on with the new service's reader.
     */
    @Test
    public void theDx8000ReaderPollsTheRestartedServicesReader() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.pref_key_NFCReader),
                app.getString(R.string.pref_ingenico_dx8000_nfc_reader)).commit();
        List<OnPassListener> polls = new CopyOnWriteArrayList<>();
        List<OnPassListener> newPolls = new CopyOnWriteArrayList<>();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        boolean[] dead = {false};
        URFReader live = fake(URFReader.class, polls);
        UDeviceService started = fake(UDeviceService.class, polls);
        URFReader oldReader = (URFReader) Proxy.newProxyInstance(URFReader.class.getClassLoader(), new Class<?>[]{URFReader.class},
                (proxy, m, args) -> {
                    if (dead[0]) throw new DeadObjectException();
                    return m.invoke(live, args);
                });
        Binder newReader = new Binder();
        newReader.attachInterface(fake(URFReader.class, newPolls), "com.brirara.apiservice.aidl.rfreader.URFReader");
        UDeviceService service = (UDeviceService) Proxy.newProxyInstance(UDeviceService.class.getClassLoader(),
                new Class<?>[]{UDeviceService.class}, (proxy, m, args) ->
                        m.getName().equals("getRFReader") ? newReader : m.invoke(started, args));
        Binder restarted = new Binder();
        restarted.attachInterface(service, "com.brirara.apiservice.aidl.UDeviceService");
        ComponentName name = new ComponentName("com.brirara.apiservice", "com.brirara.apiservice.DeviceService");
        shadowOf(app).setComponentNameAndServiceForBindService(name, restarted);
        IngenicoDX8000Helper helper = IngenicoDX8000Helper.me();
        String[] fields = {"deviceService", "nfcreader", "isBinded"};
        Object[] saved = {ReflectionHelpers.getField(helper, fields[0]), ReflectionHelpers.getField(helper, fields[1]),
                ReflectionHelpers.getField(helper, fields[2])};
        Object[] played = {service, oldReader, true};
        for (int i = 0; i < 3; i++) ReflectionHelpers.setField(helper, fields[i], played[i]);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        ActivityController<MainActivity> mainScreen = null;
        try {
            mainScreen = launchLoggedIn();
            waitFor("the reader polling", () -> !polls.isEmpty());
            polls.get(polls.size() - 1).onFail(-1); // the pending poll times out
            dead[0] = true;
            helper.onServiceDisconnected(name); // the service process dies, and is bound again
            waitFor("a poll on the new service's reader", () -> !newPolls.isEmpty());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // the re-poll's wait
            Thread.sleep(6000);
            assertEquals(List.of(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
            dead[0] = false;
            if (mainScreen != null) mainScreen.pause().stop();
            helper.stopNFC();
            for (int i = 0; i < 3; i++) ReflectionHelpers.setField(helper, fields[i], saved[i]);
        }
    }

    /** A device-service interface answering "" or 0 or nothing, keeping each poll's listener. */
    private static <T> T fake(Class<T> type, List<OnPassListener> polls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            if (m.getName().equals("pollCard")) polls.add((OnPassListener) args[1]);
            return m.getReturnType() == String.class ? "" : m.getReturnType() == int.class ? 0 : null;
        }));
    }

    /** F1 on the terminal's keypad, the scanner service triggered, then its barcode broadcast. */
    private void scan(MainActivity main, String barcode) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F1));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F1));
        Intent trigger = null;
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            trigger = i;
        }
        assertEquals("DOWN", trigger == null ? null : trigger.getStringExtra("KEY_ACTION"));
        app.sendBroadcast(new Intent("action_barcode_broadcast").putExtra("key_barcode_string", barcode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SecondaryScreenPresentation customerDisplay() {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof SecondaryScreenPresentation && d.isShowing()) {
                return (SecondaryScreenPresentation) d;
            }
        }
        fail("no customer display shown");
        return null;
    }

    /** An NFC tag with the given id, as the adapter hands it to a reader callback. */
    private static Tag tag(int... id) {
        byte[] bytes = new byte[id.length];
        for (int i = 0; i < id.length; i++) {
            bytes[i] = (byte) id[i];
        }
        return ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, bytes), ClassParameter.from(int[].class, new int[0]),
                ClassParameter.from(Bundle[].class, new Bundle[0]), ClassParameter.from(long.class, 0L));
    }
}

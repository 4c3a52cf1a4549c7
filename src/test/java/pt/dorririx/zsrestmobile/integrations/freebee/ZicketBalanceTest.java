package pt.dorririx.zsrestmobile.integrations.freebee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.composeClick;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.composeShows;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.composeType;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.startLoggedIn;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.tapMenu;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.waitFor;

import android.app.Application;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;

import java.util.HexFormat;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.MainActivity;
import pt.dorririx.zsrestmobile.integrations.PaymentRun;
import pt.dorririx.zsrestmobile.jobs.JobTestBase;
import zsrest.server.ZicketServer;

/**
 * The Zicket balance from the main screen's menu (ZicketBalanceDialog, ZicketRepository), from the
 * app's start (launcher, login as Ana, full sync) with Zicket on in the restaurant's configuration
 * and "Zicket balance" on in the settings. The settings zicket_base_url and zicket_hash_key point
 * the app at the Zicket stand-in (ZicketServer) and give it the key the stand-in checks the
 * requests' signatures with. The card is read with the phone's NFC reader while the dialog shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZicketBalanceTest extends JobTestBase {

    private static final String KEY = "zicket-test-key";
    private static final String MARIA = ZicketServer.CARDS[0][0];
    private static final String JOAO = ZicketServer.CARDS[1][0];
    private static final String RUI = ZicketServer.CARDS[2][0];

    private ZicketServer zicket;

    @Override
    @Before
    public void setUp() throws Exception {
        Application app = startServer(data -> data.getAsJsonObject("configs").addProperty("zicket", true));
        zicket = ZicketServer.start(0, KEY);
        // a phone with NFC, on a network
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("zicket_base_url", zicket.baseUrl())
                .putString("zicket_hash_key", KEY)
                .putBoolean(app.getString(R.string.pref_key_zicket_balance), true)
                .putString(app.getString(R.string.pref_key_NFCReader), app.getString(R.string.pref_default_nfc_reader))
                .commit();
        PaymentRun.onNetwork();
    }

    @Override
    @After
    public void tearDown() throws Exception {
        ZicketServer.stop();
        super.tearDown();
    }

    /** The menu's Zicket balance, with the card held to the phone. */
    private static MainActivity readCard(String card) {
        MainActivity main = startLoggedIn();
        tapMenu(main, R.id.zicket_balance);
        waitFor("the Zicket dialog", () -> {
            Fragment dialog = main.getSupportFragmentManager().findFragmentByTag("ZicketBalanceDialog");
            return dialog != null && dialog.isAdded();
        });
        ShadowNfcAdapter nfc = shadowOf(NfcAdapter.getDefaultAdapter(main));
        waitFor("the NFC reader armed", nfc::isInReaderMode);
        nfc.dispatchTagDiscovered(tag(card));
        return main;
    }

    /**
     * A known card shows its holder and balance; a top-up of 10 raises it on Zicket and on screen;
     * a transfer to another card moves the whole balance there.
     */
    @Test
    public void aCardsBalanceIsShown_toppedUp_andTransferred() {
        MainActivity main = readCard(MARIA);
        waitFor("Maria's balance", () -> composeShows(main, "25.00") && composeShows(main, "Maria Silva"));

        composeClick(main, main.getString(R.string.alterar_valores));
        composeType(main, "10");
        composeClick(main, main.getString(R.string.apply_balance, main.getString(R.string.adicionar)).toUpperCase(Locale.ROOT));
        waitFor("the top-up on Zicket", () -> "35.00".equals(zicket.balance(MARIA)));
        composeClick(main, main.getString(R.string.ok));
        waitFor("the new balance shown", () -> composeShows(main, "35.00"));

        composeClick(main, main.getString(R.string.transfer_balance));
        composeType(main, JOAO);
        composeClick(main, main.getString(R.string.transfer));
        waitFor("the transfer on Zicket", () -> "45.00".equals(zicket.balance(JOAO)));
        assertEquals("0.00", zicket.balance(MARIA));
        composeClick(main, main.getString(R.string.ok));
        waitFor("the balance left shown", () -> composeShows(main, "0.00"));
    }

    /** A card Zicket does not know is refused with Zicket's message. */
    @Test
    public void anUnknownCardIsRefused() {
        MainActivity main = readCard("0BADCAFE");
        waitFor("the refusal", () -> composeShows(main, "Cartão desconhecido: 0BADCAFE"));
    }

    /** A transfer from a card with no balance is refused, and the other card keeps its own. */
    @Test
    public void aTransferBeyondTheBalanceIsRefused() {
        MainActivity main = readCard(RUI);
        waitFor("Rui's balance", () -> composeShows(main, "Rui Sousa"));

        composeClick(main, main.getString(R.string.transfer_balance));
        composeType(main, JOAO);
        composeClick(main, main.getString(R.string.transfer));
        waitFor("the refusal", () -> composeShows(main, "Saldo insuficiente no cartão " + RUI));
        assertEquals("10.00", zicket.balance(JOAO));
    }

    /** An NFC tag with the given id (hex), as the adapter hands it to a reader callback. */
    private static Tag tag(String id) {
        return ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, HexFormat.of().parseHex(id)), ClassParameter.from(int[].class, new int[0]),
                ClassParameter.from(Bundle[].class, new Bundle[0]), ClassParameter.from(long.class, 0L));
    }
}

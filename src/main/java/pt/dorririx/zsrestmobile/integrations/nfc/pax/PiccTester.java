package pt.dorririx.zsrestmobile.integrations.nfc.pax;

import com.pax.dal.IDAL;
import com.pax.dal.IPicc;
import com.pax.dal.entity.EDetectMode;
import com.pax.dal.entity.EPiccType;
import com.pax.dal.entity.PiccCardInfo;

import java.util.EnumMap;
import java.util.Map;

import pt.dorririx.zsrestmobile.ZSRestApp;
import pt.dorririx.zsrestmobile.helpers.ExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.Logger;
import pt.dorririx.zsrestmobile.integrations.nfc.OnRead;

/**
 * Contactless (NFC) reader of the PAX terminal, one per reader type. Reader failures are only
 * logged. On a device without the PAX device layer every call does nothing and no card is found.
 */
public class PiccTester {

    /**
     * One tester per reader type, made on first request and kept for the life of the process.
     */
    private static final Map<EPiccType, PiccTester> instances = new EnumMap<>(EPiccType.class);

    private final IPicc picc;

    private PiccTester(EPiccType type) {
        IDAL dal = ZSRestApp.getDalPAX();
        // Without the PAX device layer the reader stays null, which turns every call below into a
        // no-op.
        picc = dal != null ? dal.getPicc(type) : null;
    }

    /**
     * Synchronized so two threads asking for the same type at once still share one tester and one
     * reader.
     */
    public static synchronized PiccTester getInstance(EPiccType type) {
        PiccTester tester = instances.get(type);
        if (tester == null) {
            tester = new PiccTester(type);
            instances.put(type, tester);
        }
        return tester;
    }

    public void open() {
        if (picc == null) return;
        try {
            picc.open();
        } catch (Exception e) {
            Logger.w("PAX PiccTester open", e);
        }
    }

    public void close() {
        if (picc == null) return;
        try {
            picc.close();
        } catch (Exception e) {
            Logger.w("PAX PiccTester close", e);
        }
    }

    /**
     * Looks once for a type A or B card in the field. When one is there, its serial number goes to
     * the callback in upper-case hex; with no card the callback is not called.
     */
    public void detectAnyCardSerialNumber(OnRead callback) {
        if (picc == null) return;
        try {
            PiccCardInfo info = picc.detect(EDetectMode.ISO14443_AB);
            // Missing card info or an empty serial counts as no card, so the callback is not
            // called.
            if (info != null && info.getSerialInfo() != null && info.getSerialInfo().length > 0) {
                callback.onRead(true, ExtensionsKt.toHex(info.getSerialInfo()), null);
            }
        } catch (Exception e) {
            // A failed detect is only logged; the callback never hears of it.
            Logger.w("PAX PiccTester detect", e);
        }
    }
}

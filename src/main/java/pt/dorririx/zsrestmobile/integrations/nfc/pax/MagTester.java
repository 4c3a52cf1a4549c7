package pt.dorririx.zsrestmobile.integrations.nfc.pax;

import com.pax.dal.IDAL;
import com.pax.dal.IMag;
import com.pax.dal.entity.TrackData;

import pt.dorririx.zsrestmobile.ZSRestApp;
import pt.dorririx.zsrestmobile.helpers.Logger;

/**
 * Magnetic-stripe reader of the PAX terminal. Reader failures are only logged: a failed read gives
 * null and a failed swipe check gives false. On a device without the PAX device layer every call
 * does nothing.
 */
public class MagTester {

    /**
     * Created lazily on the first getInstance. The method is synchronized so two threads cannot
     * build two readers over one device.
     */
    private static MagTester instance;

    private final IMag mag;

    /**
     * getDalPAX is read only once. If it is null then, this instance has no reader for the life of
     * the process.
     */
    private MagTester() {
        IDAL dal = ZSRestApp.getDalPAX();
        // mag is null without the PAX device layer, and every method then returns early.
        mag = dal != null ? dal.getMag() : null;
    }

    public static synchronized MagTester getInstance() {
        if (instance == null) {
            instance = new MagTester();
        }
        return instance;
    }

    public void open() {
        if (mag == null) return;
        try {
            mag.open();
        } catch (Exception e) {
            Logger.w("PAX MagTester open", e);
        }
    }

    public void close() {
        if (mag == null) return;
        try {
            mag.close();
        } catch (Exception e) {
            Logger.w("PAX MagTester close", e);
        }
    }

    /**
     * Drops any swipe read before, so only a new swipe is reported.
     */
    public void reset() {
        if (mag == null) return;
        try {
            mag.reset();
        } catch (Exception e) {
            Logger.w("PAX MagTester reset", e);
        }
    }

    /**
     * false means either no swipe or a reader failure.
     */
    public boolean isSwiped() {
        if (mag == null) return false;
        try {
            return mag.isSwiped();
        } catch (Exception e) {
            Logger.w("PAX MagTester isSwiped", e);
            return false;
        }
    }

    /**
     * Null means there is no reader or the read failed.
     */
    public TrackData read() {
        if (mag == null) return null;
        try {
            return mag.read();
        } catch (Exception e) {
            Logger.w("PAX MagTester read", e);
            return null;
        }
    }
}

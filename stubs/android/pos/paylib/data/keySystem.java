// Stand-in for the pay kernel SDK enum pos.paylib.data.keySystem (the Cydelix/Nextek terminal
// platform SDK, not served by any registry; the device is absent). Used by
// pos.paylib.keypad.PinpadManage to tell the pin-pad service which key system ciphers the pin
// block (master/session DES or DUKPT).
package pos.paylib.data;

public enum keySystem {
    MS_DES(0),
    DUKPT(1);

    private final int keySystem;

    keySystem(int keySystem) {
        this.keySystem = keySystem;
    }

    public int getkeySystem() {
        return keySystem;
    }
}

/*
 * Mutable carrier for an informative notification whose single field names one of four waiting or
 * updating situations.
 */
package sibs.pedsdkandroidlib.framework.ped.Events;

public class InfoEvent {

    public InfoType type;

    public InfoType getType() {
        return type;
    }

    public void setType(InfoType type) {
        this.type = type;
    }

    public enum InfoType {
        WAIT_CARD_INSERTED,
        WAIT_CARD_REMOVED,
        WAIT_ACTIVATE_CONTACTLESS,
        PED_UPDATING
    }
}

/*
 * Mutable carrier for a card notification, holding three independent flags for chip, magnetic
 * stripe and presence; the setters accept any combination, so no flag clears another.
 */
package sibs.pedsdkandroidlib.framework.ped.Events;

public class CardEvent {

    public boolean chip;
    public boolean magStripe;
    public boolean present;

    public boolean isChip() {
        return chip;
    }

    public boolean isMagStripe() {
        return magStripe;
    }

    public boolean isPresent() {
        return present;
    }

    public void setChip(boolean chip) {
        this.chip = chip;
    }

    public void setMagStripe(boolean magStripe) {
        this.magStripe = magStripe;
    }

    public void setPresent(boolean present) {
        this.present = present;
    }
}

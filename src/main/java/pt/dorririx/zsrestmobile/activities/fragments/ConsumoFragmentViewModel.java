package pt.dorririx.zsrestmobile.activities.fragments;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import pt.dorririx.zsrestmobile.entidades.Consumo;

/**
 * State of the order list shared by MainActivity, its ConsumoFragment page and the list adapter:
 * the line the user selected (with its list position, -1 when none) and the send-order button
 * event, which stays true until the observer marks it consumed.
 */
public class ConsumoFragmentViewModel extends ViewModel {

    private Consumo selectedConsumo = null;
    /**
     * A position of -1 means no line is selected. clearSelection restores both fields together.
     */
    private int selectedPosition = -1;

    private final MutableLiveData<Boolean> clickedEnviarPedido = new MutableLiveData<>(false);

    public Consumo getSelectedConsumo() {
        return selectedConsumo;
    }

    public void setSelectedConsumo(Consumo selectedConsumo) {
        this.selectedConsumo = selectedConsumo;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void clearSelection() {
        selectedConsumo = null;
        selectedPosition = -1;
    }

    public LiveData<Boolean> getClickedEnviarPedidoLiveData() {
        return clickedEnviarPedido;
    }

    /**
     * Called from the order page's send button; MainActivity observes the event and sends the order.
     */
    public void onClickEnviarPedido() {
        // LiveData.setValue must run on the main thread. The value stays true, so an observer
        // attached later still receives it until onClickConsumed.
        clickedEnviarPedido.setValue(true);
    }

    public void onClickConsumed() {
        // Resetting to false also notifies observers, so they must act only on true.
        clickedEnviarPedido.setValue(false);
    }
}

/*
 * Carries the state of a tip payment into the two PaymentHandler callbacks. When an operation
 * ends, failure or cancellation goes back to the activity's identificarCliente with the stored
 * response, document count, consumption list, mode, tip value and onDone, plus the name and
 * taxpayer number reported by the handler. Success ends with done(false). A user action starts
 * processarConta again with the stored list and flag.
 */
package pt.dorririx.zsrestmobile.activities;

import java.util.ArrayList;

import pt.dorririx.zsrestmobile.api.FreebeeResponse;
import pt.dorririx.zsrestmobile.common.OnDone;
import pt.dorririx.zsrestmobile.helpers.PaymentHandler;

class GorjetaPaymentOperationListener implements PaymentHandler.OperationListener {
    final GorjetaPaymentCallback callback;
    final FreebeeResponse response;
    final int numdocs;
    final ArrayList consumo;
    final FastModeTypeClass fastModeType;
    final double valorGorjeta;
    final OnDone onDone;
    final boolean usePedidoConta;

    GorjetaPaymentOperationListener(final GorjetaPaymentCallback callback,
                                    final FreebeeResponse response,
                                    final int numdocs,
                                    final ArrayList consumo,
                                    final FastModeTypeClass fastModeType,
                                    final double valorGorjeta,
                                    final OnDone onDone,
                                    final boolean usePedidoConta) {
        this.callback = callback;
        this.response = response;
        this.numdocs = numdocs;
        this.consumo = consumo;
        this.fastModeType = fastModeType;
        this.valorGorjeta = valorGorjeta;
        this.onDone = onDone;
        this.usePedidoConta = usePedidoConta;
    }

    @Override
    public void onOperationCompleted(final boolean success, final boolean cancelled, final String nome, final String contribuinte) {
        // A cancelled operation takes this branch even when success is true. The false and null
        // arguments are fixed whatever the inputs are.
        if (cancelled || !success) {
            callback.activity.identificarCliente(response, false, numdocs, consumo, null, fastModeType, valorGorjeta, nome, contribuinte, onDone);
            return;
        }
        onDone.done(false);
    }

    @Override
    public void onUserAction(PaymentHandler.UserAction userAction) {
        // The userAction value is not read, so every action type leads to the same processarConta
        // call with false as its first argument.
        callback.activity.processarConta(false, numdocs, consumo, usePedidoConta, fastModeType, onDone);
    }
}

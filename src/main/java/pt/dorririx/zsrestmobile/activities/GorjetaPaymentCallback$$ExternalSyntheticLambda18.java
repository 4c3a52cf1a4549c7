/*
 * Forwards a Freebee completion to a static handler on GorjetaPaymentCallback. The constructor
 * captures seven values and onComplete adds the five completion arguments, so no work happens here
 * beyond passing values along.
 */
package pt.dorririx.zsrestmobile.activities;

import java.util.ArrayList;
import java.util.List;

import pt.dorririx.zsrestmobile.api.FreebeeResponse;
import pt.dorririx.zsrestmobile.common.OnDone;
import pt.dorririx.zsrestmobile.entidades.PedidoConta;
import pt.dorririx.zsrestmobile.integrations.freebee.OnFreebeeCompleteListener;

public final class GorjetaPaymentCallback$$ExternalSyntheticLambda18 implements OnFreebeeCompleteListener {
    public final GorjetaPaymentCallback f$0;
    public final OnDone f$1;
    public final int f$2;
    public final ArrayList f$3;
    public final boolean f$4;
    public final double f$5;
    public final PedidoConta f$6;

    /**
     * The parameter order is the order in which the values reach the handler, ahead of the
     * completion arguments.
     */
    public GorjetaPaymentCallback$$ExternalSyntheticLambda18(GorjetaPaymentCallback outer, OnDone onDone, int i, ArrayList arrayList, boolean z, double d, PedidoConta pedidoConta) {
        this.f$0 = outer;
        this.f$1 = onDone;
        this.f$2 = i;
        this.f$3 = arrayList;
        this.f$4 = z;
        this.f$5 = d;
        this.f$6 = pedidoConta;
    }

    @Override
    public final void onComplete(FreebeeResponse freebeeResponse, boolean z, boolean z2, List list, boolean z3) {
        // The captured values go first, from the outer instance through PedidoConta, then the
        // Freebee response, two flags, the list and the last flag, each unchanged.
        GorjetaPaymentCallback.$r8$lambda$EKUggxWFQ0pV3SQ_s92eQ5MmMaw(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, freebeeResponse, z, z2, list, z3);
    }
}

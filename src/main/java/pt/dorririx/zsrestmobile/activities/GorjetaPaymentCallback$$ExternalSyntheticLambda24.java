package pt.dorririx.zsrestmobile.activities;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

import pt.dorririx.zsrestmobile.entidades.Consumo;

/**
 * Predicate on Consumo whose test delegates to onGorjetaSet lambda 18 of GorjetaPaymentCallback. and,
 * negate and or use the default combinators.
 */
public final class GorjetaPaymentCallback$$ExternalSyntheticLambda24 implements Predicate {
    /**
     * Anything other than a Consumo throws ClassCastException. A null passes the cast and reaches
     * the called method.
     */
    @Override
    public final boolean test(Object obj) {
        return GorjetaPaymentCallback._lambda$onGorjetaSet$18((Consumo) obj);
    }

    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }
}

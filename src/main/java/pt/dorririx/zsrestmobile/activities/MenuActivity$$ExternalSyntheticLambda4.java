/*
 * Predicate over NiveisMenuExt entries that forwards each test, together with the int given at
 * construction, to MenuActivity._lambda$rmProduct$12. and, negate and or build combined predicates
 * through the Predicate$_CC helpers.
 */
package pt.dorririx.zsrestmobile.activities;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

import pt.dorririx.zsrestmobile.entidades.produto.NiveisMenuExt;

public final class MenuActivity$$ExternalSyntheticLambda4 implements Predicate {
    public final int f$0;

    public MenuActivity$$ExternalSyntheticLambda4(int i) {
        this.f$0 = i;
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

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // Testing an element that is not a NiveisMenuExt makes the cast throw ClassCastException.
        return MenuActivity._lambda$rmProduct$12(this.f$0, (NiveisMenuExt) obj);
    }
}

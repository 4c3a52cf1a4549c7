/*
 * Raw-typed Predicate that accepts an object exactly when, cast to ProdutoComplementar, its
 * incidencia equals zero; and, negate and or only delegate to the interface defaults.
 */
package pt.dorririx.zsrestmobile.entidades.produto;

import java.util.function.Predicate;

/**
 * Predicate over ProdutoComplementar that calls Produto's incidencia check.
 */
public final class IncidenciaZeroPredicate implements Predicate {

    public final boolean test(Object object) {
        // Any argument that is not a ProdutoComplementar throws ClassCastException, and null
        // throws NullPointerException.
        return ((ProdutoComplementar) object).getIncidencia() == 0;
    }

    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    public Predicate negate() {
        return Predicate.super.negate();
    }

    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }
}

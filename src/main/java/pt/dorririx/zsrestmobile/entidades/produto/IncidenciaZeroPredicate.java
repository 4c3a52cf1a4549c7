package pt.dorririx.zsrestmobile.entidades.produto;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

/**
 * Predicate over ProdutoComplementar that calls Produto's incidencia check. The and, or and negate
 * defaults go through the j$ helper class.
 */
public final class IncidenciaZeroPredicate implements Predicate {

    /**
     * Throws ClassCastException for anything that is not a ProdutoComplementar.
     */
    public final boolean test(Object object) {
        return ((ProdutoComplementar) object).getIncidencia() == 0;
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

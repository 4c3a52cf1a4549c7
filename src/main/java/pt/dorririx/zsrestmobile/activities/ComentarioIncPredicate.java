/*
 * Matches Comentario entries whose inc equals a fixed number, so removeIf can drop every comment
 * tied to one incIndex; the comparison itself is ProdutoComplementarCommentListener.hasInc.
 */
package pt.dorririx.zsrestmobile.activities;

import java.util.function.Predicate;

import pt.dorririx.zsrestmobile.entidades.Comentario;

public final class ComentarioIncPredicate implements Predicate {
    public final int inc;

    public ComentarioIncPredicate(int inc) {
        this.inc = inc;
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

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // Only Comentario elements may be tested; anything else makes the cast throw
        // ClassCastException.
        return ProdutoComplementarCommentListener.hasInc(this.inc, (Comentario) obj);
    }
}

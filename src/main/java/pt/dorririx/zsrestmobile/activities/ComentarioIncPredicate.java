package pt.dorririx.zsrestmobile.activities;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

import pt.dorririx.zsrestmobile.entidades.Comentario;

/**
 * Predicate that matches Comentario entries whose getInc() equals the stored int. It is used to
 * clear the comments of one increment index.
 */
public final class ComentarioIncPredicate implements Predicate {
    public final int inc;

    public ComentarioIncPredicate(int inc) {
        this.inc = inc;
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
        // A non-Comentario argument throws ClassCastException.
        return ProdutoComplementarCommentListener.hasInc(this.inc, (Comentario) obj);
    }
}

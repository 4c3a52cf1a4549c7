// Stand-in for the core-library-desugaring runtime (desugar_jdk_libs, not served by the registry):
// the default methods of java.util.function.Predicate that desugared lambda classes call.
package j$.util.function;

import java.util.function.Predicate;

public final class Predicate$_CC {
    private Predicate$_CC() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Predicate $default$and(Predicate self, Predicate other) {
        return t -> self.test(t) && other.test(t);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Predicate $default$negate(Predicate self) {
        return t -> !self.test(t);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Predicate $default$or(Predicate self, Predicate other) {
        return t -> self.test(t) || other.test(t);
    }
}

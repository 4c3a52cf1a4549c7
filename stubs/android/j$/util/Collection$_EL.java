// Stand-in for the core-library-desugaring runtime (desugar_jdk_libs, not served by the registry):
// Collection.removeIf as desugared code calls it.
package j$.util;

import java.util.Collection;
import java.util.function.Predicate;

public final class Collection$_EL {
    private Collection$_EL() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static boolean removeIf(Collection collection, Predicate filter) {
        return collection.removeIf(filter);
    }
}

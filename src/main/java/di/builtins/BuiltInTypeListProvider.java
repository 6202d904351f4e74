/*
 * Builds a list of package references from the built-ins module, always four of them, in the order
 * built-ins, collections, ranges, annotation.
 */
package di.builtins;

import java.util.Arrays;

public final class BuiltInTypeListProvider implements functions.NoArgFunction {
    public final BuiltInsContext context;

    public BuiltInTypeListProvider(BuiltInsContext context) {
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries.
        return Arrays.asList(
                this.context.getBuiltInsModule().findClassifierRef(BuiltInNames.BUILT_INS_PACKAGE),
                this.context.getBuiltInsModule().findClassifierRef(BuiltInNames.COLLECTIONS_PACKAGE),
                this.context.getBuiltInsModule().findClassifierRef(BuiltInNames.RANGES_PACKAGE),
                this.context.getBuiltInsModule().findClassifierRef(BuiltInNames.ANNOTATION_PACKAGE)
        );
    }
}

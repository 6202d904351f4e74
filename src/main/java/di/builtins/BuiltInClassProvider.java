/*
 * Resolves a built-in class by name. It casts the argument to a name, takes the built-ins package
 * view from the context's built-ins module, and looks the name up there. It fails with an
 * AssertionError when nothing is found or when the match is not a class descriptor.
 */
package di.builtins;

import app.metadata.descriptor.ClassDescriptor;

public final class BuiltInClassProvider implements functions.OneArgFunction {
    public final BuiltInsContext context;

    public BuiltInClassProvider(BuiltInsContext context) {
        this.context = context;
    }

    @Override
    public final Object invoke(Object o1) {
        names.Name name = (names.Name) o1;
        app.provider.ModuleDescriptor module = this.context.getBuiltInsModule();
        names.FqName packageFqName = BuiltInNames.BUILT_INS_PACKAGE;
        scopes.MemberScope packageFragment = module.findClassifierRef(packageFqName).toPackageView();
        if (packageFragment == null) {
            BuiltInsContext.throwNullError(11);
            // This throw stops the method from reaching the lookup with a null scope, even if the
            // helper call returns.
            throw null;
        }

                app.metadata.descriptor.ClassifierDescriptor builtInsClass = packageFragment.findClassifier(name, lookup.LookupLocation.FROM_BUILTINS);

        if (builtInsClass == null) {
            throw new AssertionError("Built-in class " + packageFqName.render(name) + " is not found");
        }

        if (!(builtInsClass instanceof ClassDescriptor)) {
            throw new AssertionError("Must be a class descriptor " + name + ", but was " + builtInsClass);
        }

        return builtInsClass;
    }
}

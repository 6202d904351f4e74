/*
 * Acts as a one-shot setter that installs a built-ins module into a platform context. The first
 * invoke stores the module and returns null, and any later call on a context that already holds a
 * module fails.
 */
package di.builtins;

import app.provider.ModuleDescriptor;
import platform.PlatformBuiltInsContext;

public final class BuiltInsModuleSetter implements functions.NoArgFunction {
    public final BuiltInsContext module;
    public final ModuleDescriptor builtInsModule;

    public BuiltInsModuleSetter(PlatformBuiltInsContext module, ModuleDescriptor builtInsModule) {
        this.module = module;
        this.builtInsModule = builtInsModule;
    }

    @Override
    public final Object invoke() {
        // This null check is what makes the module write-once; the error names both the current
        // module and the rejected one.
        if (this.module.builtInsModule == null) {
            this.module.builtInsModule = this.builtInsModule;
            return null;
        }

        throw new AssertionError("Built-ins module is already set: " + this.module.builtInsModule + " (attempting to reset to " + this.builtInsModule + ")");
    }
}

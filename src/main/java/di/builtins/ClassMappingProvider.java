/*
 * Builds the platform class tables. For each PlatformMapping constant, in declaration order, it
 * resolves the Kotlin-side and Java-side classes through the context and records them in three
 * maps that are handed to BuiltInsTables. The enum map keys each Java class by its mapping, while
 * the two hash maps translate in each direction.
 */
package di.builtins;

import java.util.EnumMap;
import java.util.HashMap;

import types.KotlinType;

public final class ClassMappingProvider implements functions.NoArgFunction {
    public final BuiltInsContext context;

    public ClassMappingProvider(BuiltInsContext context) {
        this.context = context;
    }

    @Override
    public final Object invoke() {
        EnumMap<PlatformMapping, KotlinType> platformClasses = new EnumMap<>(PlatformMapping.class);
        HashMap<KotlinType, KotlinType> kotlinToJavaMap = new HashMap<>();
        HashMap<KotlinType, KotlinType> javaToKotlinMap = new HashMap<>();
        for (PlatformMapping mapping : PlatformMapping.values()) {
            KotlinType kotlinClass = this.context.findClass(mapping.kotlinName.asString()).toClassDescriptor();
            if (kotlinClass == null) {
                BuiltInsContext.throwNullError(47);
                throw null;
            }
            KotlinType javaClass =
                    this.context.findClass(mapping.javaName.asString()).toClassDescriptor();
            if (javaClass == null) {
                BuiltInsContext.throwNullError(47);
                throw null;
            }
            platformClasses.put(mapping, javaClass);
            // If two mappings resolve to the same class, the later one overwrites the earlier
            // entry in the hash maps.
            kotlinToJavaMap.put(kotlinClass, javaClass);
            javaToKotlinMap.put(javaClass, kotlinClass);
        }

        return new BuiltInsContext.BuiltInsTables(platformClasses, kotlinToJavaMap, javaToKotlinMap);
    }
}

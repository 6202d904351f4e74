/*
 * Declares twelve protocol-buffer-style extensions that attach extra data to descriptor and option
 * message types, and adds all of them to a registry in one call. Most are repeated FieldDescriptor
 * lists under field number 150 on different container types. BaseAction alone carries four
 * extensions, numbered 150, 151, 152 and 153. The remaining single-value extensions are an int32
 * on FieldOptions and a Kind message on BaseAction, both numbered 151. A registry only recognizes
 * the extensions added to it, so registerExtensions must run on a registry before it is used to
 * read messages carrying these fields.
 */
package proto.extensions;

import java.util.List;

import metadata.ClassDescriptor;
import metadata.EnumOptions;
import metadata.FieldDescriptor;
import metadata.FieldOptions;
import metadata.FileDescriptor;
import metadata.MethodDescriptor;
import metadata.BaseAction;
import metadata.OptionDescriptor;
import metadata.PackageOptions;
import metadata.TypeDescriptor;

import app.proto.ScanException;
import app.proto.ScanStorage;
import app.proto.WireType;

public final class ExtensionRegistrar {

    /**
     * Singular int32 extension number 151 on FieldOptions. It reads as 0 when unset, and no
     * message type applies, hence the null argument.
     */
    public static final ScanException.ExtensionDescriptor<FieldOptions, Integer> integerExtension =
            ScanException.newSingularExtension(FieldOptions.DEFAULT_INSTANCE, 0, null, 151, WireType.INT32, Integer.class);

    /**
     * Repeated message extension 150 holding FieldDescriptor entries. The same number is reused on
     * other containers below, which is fine because an extension is identified by its container
     * type together with its number.
     */
    public static final ScanException.ExtensionDescriptor<FileDescriptor, List<FieldDescriptor>> fileMessages =
            ScanException.newRepeatedExtension(FileDescriptor.DEFAULT_INSTANCE, FieldDescriptor.DEFAULT_INSTANCE, 150, WireType.MESSAGE, FieldDescriptor.class);

    public static final ScanException.ExtensionDescriptor<ClassDescriptor, List<FieldDescriptor>> classMessages =
            ScanException.newRepeatedExtension(ClassDescriptor.DEFAULT_INSTANCE, FieldDescriptor.DEFAULT_INSTANCE, 150, WireType.MESSAGE, FieldDescriptor.class);

    public static final ScanException.ExtensionDescriptor<TypeDescriptor, List<FieldDescriptor>> typeMessages =
            ScanException.newRepeatedExtension(TypeDescriptor.DEFAULT_INSTANCE, FieldDescriptor.DEFAULT_INSTANCE, 150, WireType.MESSAGE, FieldDescriptor.class);

    /**
     * First of four extensions on BaseAction. Each of them uses its own number (150, 152, 153 and
     * 151 below), so none of them collide on that container.
     */
    public static final ScanException.ExtensionDescriptor<BaseAction, List<FieldDescriptor>> fieldMessages =
            ScanException.newRepeatedExtension(BaseAction.DEFAULT_INSTANCE, FieldDescriptor.DEFAULT_INSTANCE, 150, WireType.MESSAGE, FieldDescriptor.class);

    public static final ScanException.ExtensionDescriptor<BaseAction, List<FieldDescriptor>> fieldMessages152 =
            ScanException.newRepeatedExtension(BaseAction.DEFAULT_INSTANCE, FieldDescriptor.DEFAULT_INSTANCE, 152, WireType.MESSAGE, FieldDescriptor.class);

    public static final ScanException.ExtensionDescriptor<BaseAction, List<FieldDescriptor>> fieldMessages153 =
            ScanException.newRepeatedExtension(BaseAction.DEFAULT_INSTANCE, FieldDescriptor.DEFAULT_INSTANCE, 153, WireType.MESSAGE, FieldDescriptor.class);

    /**
     * Singular message extension 151 on BaseAction. Kind's default instance serves both as the
     * value returned when unset and as the prototype for parsing.
     */
    public static final ScanException.ExtensionDescriptor<BaseAction, FieldDescriptor.Options.Kind> fieldSpecialMessage =
            ScanException.newSingularExtension(BaseAction.DEFAULT_INSTANCE, FieldDescriptor.Options.Kind.DEFAULT_INSTANCE, FieldDescriptor.Options.Kind.DEFAULT_INSTANCE, 151, WireType.MESSAGE, FieldDescriptor.Options.Kind.class);

    public static final ScanException.ExtensionDescriptor<MethodDescriptor, List<FieldDescriptor>> functionMessages =
            ScanException.newRepeatedExtension(MethodDescriptor.DEFAULT_INSTANCE, FieldDescriptor.DEFAULT_INSTANCE, 150, WireType.MESSAGE, FieldDescriptor.class);

    public static final ScanException.ExtensionDescriptor<OptionDescriptor, List<FieldDescriptor>> optionMessages =
            ScanException.newRepeatedExtension(OptionDescriptor.DEFAULT_INSTANCE, FieldDescriptor.DEFAULT_INSTANCE, 150, WireType.MESSAGE, FieldDescriptor.class);

    public static final ScanException.ExtensionDescriptor<PackageOptions, List<FieldDescriptor>> packageMessages =
            ScanException.newRepeatedExtension(PackageOptions.DEFAULT_INSTANCE, FieldDescriptor.DEFAULT_INSTANCE, 150, WireType.MESSAGE, FieldDescriptor.class);

    public static final ScanException.ExtensionDescriptor<EnumOptions, List<FieldDescriptor>> enumMessages =
            ScanException.newRepeatedExtension(EnumOptions.DEFAULT_INSTANCE, FieldDescriptor.DEFAULT_INSTANCE, 150, WireType.MESSAGE, FieldDescriptor.class);

    /**
     * The parameter has the same name as its type. Inside this method every ScanStorage.add call
     * therefore resolves to the instance passed in, not to a static member. All twelve extensions
     * declared above are added, one call each.
     */
    public static void registerExtensions(ScanStorage ScanStorage) {
        ScanStorage.add(integerExtension);
        ScanStorage.add(fileMessages);
        ScanStorage.add(classMessages);
        ScanStorage.add(typeMessages);
        ScanStorage.add(fieldMessages);
        ScanStorage.add(fieldMessages152);
        ScanStorage.add(fieldMessages153);
        ScanStorage.add(fieldSpecialMessage);
        ScanStorage.add(functionMessages);
        ScanStorage.add(optionMessages);
        ScanStorage.add(packageMessages);
        ScanStorage.add(enumMessages);
    }
}

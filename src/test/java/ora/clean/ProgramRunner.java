/*
 * Configures Robolectric so that each test begins as if in a new process of the app. Before each
 * test it resets static state that the sandbox's classes keep across tests: the EventBus default,
 * JobIntentService's enqueuers, PackageMonitor's listeners, the battery monitor with its timers,
 * and every lazily made singleton found by scanning the app's sources. It also records which
 * threads already exist and installs a handler that remembers an exception ending a newer thread;
 * after the test, such an exception fails it. All reflection goes through the sandbox's class
 * loader, because those copies of the classes are the ones the app's code uses.
 */
package ora.clean;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.FileVisitOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Robolectric, set to install the manifest's content providers before the Application's onCreate,
 * as the system does (Firebase initialises itself from its provider), and to load the Kotlin
 * packages inside the sandbox: the app has a class of its own in {@code kotlin.jvm.internal} that
 * takes Android types, and Robolectric loads {@code kotlin.*} outside the sandbox by default.
 * The Choreographer is paused, as in {@link ProgramStart}.
 * Tests that start the program run with it.
 */
public class ProgramRunner extends RobolectricTestRunner {
    public ProgramRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // The builder starts from Robolectric's default configuration for the method, so only the
        // change below differs from it.
        InstrumentationConfiguration.Builder builder = new InstrumentationConfiguration.Builder(
                super.createClassLoaderConfig(method));
        builder.packagesToNotAcquire.remove("kotlin.");
        return builder.build();
    }

    /**
     * Computed once by singletons() and kept for the rest of the JVM run.
     */
    private static List<String> singletons;

    /**
     * The app's lazily made singletons: classes whose source declares a static "instance" field with
     * no initializer, which some source sets to a new object of the class. (One that the program
     * sets as it starts, such as the Application's delegate manager, stays: threads of an earlier
     * test still read it.)
     */
    private static List<String> singletons() throws IOException {
        if (singletons == null) {
            // Matches a declaration such as "private static volatile Cache instance;" but not
            // "static Cache instance = new Cache();", because the name must be followed by the
            // semicolon.
            Pattern field = Pattern.compile("static (volatile )?[\\w.<>]+ instance\\s*;");
            // MULTILINE lets ^ match at the start of any line, so the package line is found
            // wherever it sits.
            Pattern pack = Pattern.compile("^package ([\\w.]+);", Pattern.MULTILINE);
            // Captures the simple class name written after "instance = new".
            Pattern made = Pattern.compile("instance = new (\\w+)\\(");
            List<String> found = new ArrayList<>();
            java.util.Set<String> madeTypes = new java.util.HashSet<>();
            // The path is relative to the working directory, and Files.walk throws if the folder
            // is missing.
            try (Stream<Path> files = Files.walk(Paths.get("target/app-src"), FileVisitOption.FOLLOW_LINKS)) {
                for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
                    String source = Files.readString(file);
                    Matcher name = pack.matcher(source);
                    if (field.matcher(source).find() && name.find()) {
                        // The class name comes from the file, so a field of a nested class is
                        // listed under the file's top-level class; the field lookup then fails and
                        // that class is skipped.
                        found.add(name.group(1) + "." + file.getFileName().toString().replace(".java", ""));
                    }
                    for (Matcher type = made.matcher(source); type.find(); ) {
                        madeTypes.add(type.group(1));
                    }
                }
            }
            // A candidate stays only if some file makes an object of its simple name: "a.b.Cache"
            // stays if any file contains "instance = new Cache(".
            found.removeIf(type -> !madeTypes.contains(type.substring(type.lastIndexOf('.') + 1)));
            singletons = found;
        }
        return singletons;
    }

    /** An exception that ended a thread of the app during the test. */
    private static volatile Throwable uncaught;
    /** The threads alive when the test began: an earlier test's, whose process would have ended. */
    private static volatile java.util.Set<Thread> earlier = java.util.Set.of();

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // On a device the system's handler ends the process and logs the exception; Crashlytics hands
        // on to it (with none it ends the test JVM). Here the exception is printed and fails the test,
        // unless its thread is left from an earlier test.
        uncaught = null;
        // Threads of earlier tests are still running at this point; their exceptions are printed
        // but never fail this test.
        earlier = Thread.getAllStackTraces().keySet();
        // The handler is installed once and reads the two static fields on each call. If some
        // other default handler is already set, this one is not installed, and no app exception
        // fails a test.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                e.printStackTrace();
                if (!earlier.contains(thread)) {
                    uncaught = e;
                }
            });
        }
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        // Called by reflection, because the environment object belongs to the sandbox's loader.
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        // Frames come only as the clock moves (ProgramStart.idle), so the screens' endless
        // animations can't keep the looper's idle running.
        sandbox.getRobolectricClassLoader().loadClass("org.robolectric.shadows.ShadowChoreographer")
                .getMethod("setPaused", boolean.class).invoke(null, true);
        // Each test is a fresh process with its own EventBus: a subscriber or a main-thread
        // delivery left by an earlier test (whose looper has since been reset) can't hold this
        // test's events (the battery monitor's timer threads post on it every second).
        Field bus = sandbox.getRobolectricClassLoader().loadClass("org.greenrobot.eventbus.EventBus")
                .getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With defaultInstance null, the next EventBus.getDefault() builds a new bus.
        bus.set(null, null);
        // As in a new process for each test's Application: JobIntentService forgets the job
        // scheduler of an earlier Application, and PackageMonitor its listeners.
        ClassLoader loader = sandbox.getRobolectricClassLoader();
        // These classes come from the sandbox's loader, whose statics are the ones the app's code
        // uses; the runner's own loader holds separate copies.
        Field enqueuers = loader.loadClass("androidx.core.app.JobIntentService").getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((java.util.Map<?, ?>) enqueuers.get(null)).clear();
        Field packageListeners = loader.loadClass("pkgmonitor.PackageMonitor").getDeclaredField("listeners");
        packageListeners.setAccessible(true);
        ((java.util.List<?>) packageListeners.get(null)).clear();
        // The battery monitor's timer threads end with the process that made them.
        Class<?> batteryMonitor = loader.loadClass("battery.BatteryMonitor");
        Object monitor = batteryMonitor.getField("instance").get(null);
        if (monitor != null) {
            // Each timer is cancelled before the field is cleared, because dropping the reference
            // alone would leave its thread running.
            for (String timer : new String[]{"batteryInfoTimer", "chargeTimer", "drainTimer"}) {
                Object running = batteryMonitor.getField(timer).get(monitor);
                if (running != null) {
                    ((java.util.Timer) running).cancel();
                }
            }
            batteryMonitor.getField("instance").set(null, null);
        }
        // Likewise every lazily made singleton of the app: the clipboard monitor that the start sets
        // going is made afresh (Robolectric clears the clipboard's listeners), the licence manager
        // reads this Application's stored licence (not one an earlier test saved), and
        // NotificationHelper posts through this Application.
        // Only a class that has been initialized can hold one (setting the field of another would
        // run its static initializer outside any Application).
        Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        // theUnsafe is read by reflection; its shouldBeInitialized tells whether a class has
        // already run its static initializer.
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
        for (String type : singletons()) {
            try {
                // loadClass does not initialize the class, so no static initializer runs here.
                Class<?> singleton = loader.loadClass(type);
                Field instance = singleton.getDeclaredField("instance");
                // Only a static, non-final field of an initialized class is cleared: set(null,
                // ...) fails on an instance field, and a final field cannot be set.
                if (!unsafe.shouldBeInitialized(singleton) && Modifier.isStatic(instance.getModifiers())
                        && !Modifier.isFinal(instance.getModifiers())) {
                    instance.setAccessible(true);
                    instance.set(null, null);
                }
            } catch (ClassNotFoundException | NoSuchFieldException | LinkageError e) {
                // A nested class's field, or a class of the source tree that is not in the build.
            }
        }
        // The resets above all run before Robolectric's own preparation for the test.
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        // Checked after Robolectric's teardown, so an exception from an app thread up to that
        // point also fails the test, with that exception as the cause.
        super.afterTest(method, bootstrappedMethod);
        if (uncaught != null) {
            throw new AssertionError("a thread of the app ended with an exception", uncaught);
        }
    }
}

/*
 * Reads the processor count available to the JVM once, when the object is first initialized.
 */
package coroutine.core

object CpuInfo {
    @JvmField
    val AVAILABLE_CPUS: Int = Runtime.getRuntime().availableProcessors()
}

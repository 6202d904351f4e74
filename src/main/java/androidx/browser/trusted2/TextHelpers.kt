/*
 * Stateless helpers that map codes to fixed scope-description templates, range-check small codes,
 * and build strings, maps and JSON objects from their arguments, several of them appending to and
 * returning a caller's StringBuilder. copyAsReadOnly snapshots a map before wrapping it, and logTo
 * sends builder text to a given adapter. Nothing is stored between calls.
 */
package androidx.browser.trusted2

import app.utils.AppUtils
import com.applovin.mediation.adapters.GoogleAdManagerMediationAdapter
import com.mbridge.msdk.c.e_2
import com.mbridge.msdk.c.f_2
import org.json.JSONObject
import java.util.Collections

object TextHelpers {
    /**
     * Codes 1 to 10 give message templates, several with %s placeholders to be filled by
     * formatting later; other codes throw NullPointerException.
     */
    fun describeScope(state: Int): String {
        return when (state) {
            1 -> "No member resolution should be done on captured type, it used only during constraint system resolution"
            2 -> "Scope for integer literal type (%s)"
            3 -> "Error scope for erased receiver type"
            4 -> "Scope for abbreviation %s"
            5 -> "Scope for stub type %s"
            6 -> "A scope for common supertype which is not a normal classifier"
            7 -> "Scope for error type %s"
            8 -> "Scope for unsupported type %s"
            9 -> "Error scope for class %s with arguments: %s"
            10 -> "Error resolution candidate for call %s"
            else -> throw NullPointerException()
        }
    }

    /**
     * Returns its input unchanged when it is 1 or 2 and throws for every other value, acting as a
     * range check.
     */
    fun checkBinaryValue(value: Int): Int {
        return when (value) {
            1 -> 1
            2 -> 2
            else -> throw NullPointerException()
        }
    }

    fun getSettingsFrom(source: f_2): e_2 {
        return source.b(com.mbridge.msdk.foundation.controller.b_2.d().h())
    }

    /**
     * Counts back from the end: with a list of size 3, index 1 reads element 2, the last; index 0
     * or an index above the size throws IndexOutOfBoundsException.
     */
    fun getFromEnd(list: ArrayList<*>, index: Int): Any? {
        return list[list.size - index]
    }

    fun appendHex(value: Int, builder: StringBuilder): String {
        // Integer.toHexString gives lowercase digits without a prefix, so 255 appends "ff" and -1
        // appends "ffffffff".
        builder.append(Integer.toHexString(value))
        return builder.toString()
    }

    fun concatMixed(prefix: String, count: Int, middle: String, number: Int, suffix: String): String {
        return StringBuilder(prefix).append(count).append(middle).append(number).append(suffix).toString()
    }

    fun appendClassName(prefix: String, type: Class<*>): String {
        // The class is appended through its toString, so the text gets a "class " or "interface "
        // prefix before the name.
        return StringBuilder(prefix).append(type).toString()
    }

    fun concat(first: String, second: String): String {
        return StringBuilder(first).append(second).toString()
    }

    fun appendThree(builder: StringBuilder, first: String, second: String, third: String): String {
        builder.append(first).append(second).append(third)
        return builder.toString()
    }

    fun newBuilderWith(prefix: String, count: Int, suffix: String): StringBuilder {
        return StringBuilder(prefix).append(count).append(suffix)
    }

    fun newBuilderChecked(name: String, label: String, initial: String): StringBuilder {
        return StringBuilder(initial)
    }

    fun createPairMap(key1: String, value1: String, key2: String, value2: String): HashMap<String, String> {
        val map = HashMap<String, String>()
        map[key1] = value1
        map[key2] = value2
        return map
    }

    fun copyAsReadOnly(map: HashMap<String, String>): Map<String, String> {
        // Copying first means later changes to the source map do not show through, and the
        // returned view throws UnsupportedOperationException on any write.
        val readOnly: Map<String, String> = HashMap(map)
        return Collections.unmodifiableMap(readOnly)
    }

    fun toJsonPair(key: String, value: Int): JSONObject {
        val json = JSONObject()
        json.put(key, value)
        return json
    }

    fun requireNonNullArg(value: Int, name: String) {
        // A zero value is reported as "<name> must not be null"; any other value passes.
        if (value == 0) {
            throw NullPointerException(AppUtils.concat(name, " must not be null"))
        }
    }

    fun logTo(builder: StringBuilder, text: String, adapter: GoogleAdManagerMediationAdapter) {
        // The adapter logs the whole builder content, not only text, and the builder keeps the
        // appended text afterwards.
        builder.append(text)
        adapter.log(builder.toString())
    }

    fun appendFour(builder: StringBuilder, first: String, second: String, third: String, fourth: String) {
        // Appends in place and returns nothing, so callers read the result from their own builder.
        builder.append(first)
            .append(second)
            .append(third)
            .append(fourth)
    }
}

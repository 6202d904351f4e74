/*
 * Stateless helpers that map integer codes from 1 upward to short event parameter keys, collection
 * names and passcode prompt string ids, throwing on any other code, plus small arithmetic,
 * string-concatenation and map-filling routines. Two size helpers add the result of a static size
 * call to further counts, and readWrapper turns a Parcel's strong binder into an IObjectWrapper.
 * Each method works only on its arguments, so they can be called in any order.
 */
package androidx.browser.trusted2

import android.os.Parcel
import clean.master.antivirus.battery.ora.R
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.internal.ads.zzgvt
import com.google.android.gms.internal.gtm.zzto
import com.mbridge.msdk.foundation.tools.af_2
import kotlin.math.sin

object MiscHelpers {
    /**
     * Codes 1 to 6 each give one short parameter key; 0 or anything above 6 throws
     * NullPointerException.
     */
    fun getEventParamName(
        i: Int
    ): String {
        return when (i) {
            1 -> "_fstec"
            2 -> "_fsntc"
            3 -> "_tsns"
            4 -> "_fr_tot"
            5 -> "_fr_slo"
            6 -> "_fr_fzn"
            else -> throw NullPointerException()
        }
    }

    fun getCollectionName(
        i: Int
    ): String {
        return when (i) {
            1 -> "failing_ad_units"
            2 -> "working_ad_units"
            3 -> "yield_groups"
            4 -> "ad_unit_mappings"
            5 -> "search_ad_units"
            else -> throw NullPointerException()
        }
    }

    fun getPasswordPromptRes(
        i: Int
    ): Int {
        return when (i) {
            1 -> R.string.lockpassword_reset_your_passcode_header
            2 -> R.string.lockpassword_choose_your_passcode_header
            3 -> R.string.lockpassword_confirm_your_passcode_header
            4 -> R.string.lockpassword_confirm_passwords_dont_match
            else -> throw NullPointerException()
        }
    }

    /**
     * With radians = PI / 2, coefficient 2 and constant 1 the result is 1 * 2 + 1 = 3.
     */
    fun computeSinLinear(
        radians: Double,
        coefficient: Double,
        constant: Double
    ): Double {
        return sin(
            radians
        ) * coefficient + constant
    }

    fun dpToPixels(
        dp: Float
    ): Int {
        // The context is taken from a static getter chain rather than passed in by the caller.
        val context = com.mbridge.msdk.foundation.controller.b_2.d().g()
        return af_2.b(
            context,
            dp
        )
    }

    fun computeSizeSum(
        i: Int,
        i2: Int,
        i3: Int
    ): Int {
        return zzgvt.zzA(
            i
        ) + i2 + i3
    }

    /**
     * For i = 3, i2 = 4, multiplier 2 and initial 100 this gives 100 - 7 * 2 = 86; Int overflow
     * wraps without an error.
     */
    fun subtractProduct(
        i: Int,
        i2: Int,
        multiplier: Int,
        initial: Int
    ): Int {
        return initial - (i + i2) * multiplier
    }

    fun readWrapper(
        extras: Parcel
    ): IObjectWrapper {
        val binder = extras.readStrongBinder()
        val obj_ = IObjectWrapper.Stub.asInterface(
            binder
        )
        // The parcel is recycled right after the binder is read, so the caller must not use it
        // once this returns.
        extras.recycle()
        return obj_
    }

    fun appendLong(
        text: String,
        value: Long
    ): String {
        return StringBuilder(text).append(value).toString()
    }

    fun concatWithMessage(
        text: String,
        text2: String,
        e: Exception,
        text3: String
    ): String {
        // A null exception message is turned into the text "null" in front of text3.
        return e.message + text3
    }

    fun concat3(
        text: String,
        text2: String,
        text3: String
    ): String {
        return text + text2 + text3
    }

    fun appendIntChar(
        builder: StringBuilder,
        value: Int,
        char: Char
    ): String {
        builder.append(value)
        builder.append(char)
        return builder.toString()
    }

    fun appendIntString(
        builder: StringBuilder,
        value: Int,
        key: String
    ): String {
        builder.append(value)
        builder.append(key)
        return builder.toString()
    }

    fun appendClassNameTo(
        cls: Class<*>,
        builder: StringBuilder,
        key: String
    ) {
        builder.append(cls.name)
        builder.append(key)
    }

    fun requireNull(
        o: Any?
    ) {
        // Any non-null argument makes this throw ClassCastException; only null returns normally.
        if (o !== null) {
            throw ClassCastException()
        }
    }

    fun putPair(
        into: HashMap<String, Any?>,
        key: String,
        value: Int?,
        value2: Int,
        key2: String
    ) {
        // key is written before key2, so when both keys are equal the map ends up holding value2.
        into[key] = value
        into[key2] = value2
    }

    fun computeSizeSum4(
        i: Int,
        i2: Int,
        i3: Int,
        i4: Int
    ): Int {
        return zzto.zzD(
            i
        ) + i2 + i3 + i4
    }
}

/*
 * Stateless helpers that turn small integer codes, numbered from 1, into string resource ids,
 * names and booleans, mostly throwing NullPointerException on unknown codes. Other helpers append
 * to a StringBuilder and return its whole content, or join text and hand it to a logging or
 * reporting object passed in. Two name helpers and parseUpdateMode convert between codes 1 and 2
 * and the names "OpenUrl" and "InAppUpdate". No fields are kept, so calls need no order, and apply
 * and create only delegate for the two implemented interfaces.
 */
package androidx.browser.trusted2

import android.graphics.Color
import androidx.datastore.preferences.protobuf.CodedOutputStream
import androidx.media3.common.Bundleable
import clean.master.antivirus.battery.ora.R
import com.applovin.impl.sdk.x_2
import com.applovin.mediation.MaxAdListener
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.inmobi.media.c5_2
import com.ironsource.sdk.utils.Logger
import com.mbridge.msdk.foundation.same.report.s_2
import java.io.File
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Intrinsics
import components.ComponentContainer
import components.ComponentFactory
import logging.Logger2
import functions.Callback2

object AppHelpers : Callback2, ComponentFactory {
    /**
     * Codes 1 to 5 each pick one lock-pattern prompt string id; any other code throws
     * NullPointerException instead of returning a default.
     */
    fun getPatternPromptRes(
        i: Int
    ): Int {
        return when (i) {
            1 -> R.string.prompt_reset_lock_pattern
            2 -> R.string.prompt_enter_lock_pattern
            3 -> R.string.sorry_try_again
            4 -> R.string.prompt_reenter_lock_pattern
            5 -> R.string.prompt_confirm_lock_pattern_success
            else -> throw NullPointerException()
        }
    }

    /**
     * Only codes 4 and 5 give true; 1 to 3 give false and anything else throws.
     */
    fun isTerminalState(
        i: Int
    ): Boolean {
        return when (i) {
            1 -> false
            2 -> false
            3 -> false
            4 -> true
            5 -> true
            else -> throw NullPointerException()
        }
    }

    /**
     * Unknown codes, including 0, throw instead of yielding an empty name.
     */
    fun paymentChannelName(
        i: Int
    ): String {
        return when (i) {
            1 -> "alipay"
            2 -> "play_subs"
            3 -> "play_inapp"
            4 -> "wechat_pay"
            else -> throw NullPointerException()
        }
    }

    fun testAdUnitName(
        i: Int
    ): String {
        return when (i) {
            1 -> "batch_test_ad_unit"
            2 -> "test_individual_ad_source"
            else -> throw NullPointerException()
        }
    }

    /**
     * Codes 1 to 4 are true, 5 is false, and any other value throws.
     */
    fun isEnabledFlag(
        i: Int
    ): Boolean {
        return when (i) {
            1 -> true
            2 -> true
            3 -> true
            4 -> true
            5 -> false
            else -> throw NullPointerException()
        }
    }

    /**
     * Adds the varint byte count of i, read as unsigned, to the other three sizes:
     * computeSize(300, 1, 2, 3) is 2 + 1 + 2 + 3 = 8, and any negative i counts as 5 bytes.
     */
    fun computeSize(
        i: Int,
        i2: Int,
        i3: Int,
        i4: Int
    ): Int {
        return CodedOutputStream.computeUInt32SizeNoTag(i) +
                i2 +
                i3 +
                i4
    }

    /**
     * With "hello" and diff 2 the result is 3; a diff larger than the length gives a negative
     * number.
     */
    fun lengthMinus(
        x: String,
        y: String,
        diff: Int
    ): Int {
        return x.length - diff
    }

    /**
     * The amount is converted to milliseconds before it is passed on with the key, so
     * TimeUnit.SECONDS and 5 pass 5000.
     */
    fun createDuration(
        duration: TimeUnit,
        seconds: Long,
        key: String
    ): com.applovin.impl.sdk.c.b_2 {
        return com.applovin.impl.sdk.c.b_2.d(
            key,
            duration.toMillis(seconds)
        )
    }

    fun buildReport(
        instance: String
    ): s_2 {
        return s_2.a_2(instance).a()
    }

    /**
     * Mutates the caller's builder and returns its whole content, not just the appended path.
     */
    fun appendAbsolutePath(
        text: File,
        builder: StringBuilder
    ): String {
        builder.append(text.absolutePath)
        return builder.toString()
    }

    fun concatInt(
        text: String,
        value: Int
    ): String {
        return StringBuilder(text)
            .append(value)
            .toString()
    }

    fun concatFive(
        text: String,
        text2: String,
        text3: String,
        text4: String,
        text5: String
    ): String {
        return StringBuilder(text)
            .append(text2)
            .append(text3)
            .append(text4)
            .append(text5)
            .toString()
    }

    /**
     * Key and then character go onto the caller's builder; the returned text also holds whatever
     * the builder already contained.
     */
    fun appendChar(
        builder: StringBuilder,
        appendKey: String,
        appendValue: Char
    ): String {
        builder.append(appendKey)
        builder.append(appendValue)
        return builder.toString()
    }

    fun putColor(
        r: Int,
        g: Int,
        b: Int,
        into: HashMap<String, Int>,
        key: String
    ) {
        // Color.rgb fixes alpha at 255, so (255, 0, 0) stores 0xFFFF0000, which is -65536 as an
        // Int; an existing entry under key is overwritten.
        val color = Color.rgb(r, g, b)
        into[key] = color
    }

    /**
     * Builds the NullPointerException message naming the method that received the null parameter,
     * found by walking the current thread's stack.
     */
    private fun throwNpe(
        name: String
    ): Nothing {
        val stackTrace = Thread.currentThread().stackTrace
        // Uses the Intrinsics class name when any frame belongs to it, otherwise this object's own
        // name, so the loops below have a class to search for.
        val intrinsicsName = Intrinsics::class.java.name.let { n ->
            if (stackTrace.any { it.className == n }) n else AppHelpers::class.java.name
        }
        var index = 0
        // Skip to the first Intrinsics frame (or AppHelpers frame when there is none), then past
        // all of them to reach the caller
        while (stackTrace[index].className != intrinsicsName) {
            index++
        }
        while (stackTrace[index].className == intrinsicsName) {
            index++
        }
        // The first frame after those frames is taken as the method that received null.
        val caller = stackTrace[index]
        throw NullPointerException(
            "Parameter specified as non-null is null: method ${caller.className}.${caller.methodName}, parameter $name"
        )
    }

    /**
     * A zero value is treated as the missing case and reported under paramName; every nonzero
     * value passes.
     */
    fun requireNonNullParam(
        value: Int,
        paramName: String
    ) {
        if (value == 0) {
            throwNpe(paramName)
        }
    }

    fun sendToCallback(
        message: String,
        callback: c5_2,
        hash: String
    ) {
        val responsePair: String = com.inmobi.ads.controllers.a_2.l()
        callback.a(
            responsePair,
            hash
        )
    }

    fun sendTo(
        message: String,
        key: String,
        throwableStr: String,
        crashlytics: x_2,
        crashlyticsKey: String
    ) {
        crashlytics.f(
            crashlyticsKey,
            message + key + throwableStr
        )
    }

    fun logInfo(
        message: String,
        key: String,
        throwableStr: String,
        logTag: String
    ) {
        val actualMessage = message + key + throwableStr
        Logger.i(
            logTag,
            actualMessage
        )
    }

    fun sendMessage(
        message: String,
        key: String,
        bridge: Logger2
    ) {
        bridge.log(
            message + key
        )
    }

    fun appendListenerAndSend(
        builder: StringBuilder,
        listener: MaxAdListener,
        crashlytics: x_2,
        crashlyticsKey: String
    ) {
        // The listener is appended through its toString, and the full builder content, including
        // anything already in it, is reported under crashlyticsKey.
        builder.append(listener)
        crashlytics.f(
            crashlyticsKey,
            builder.toString()
        )
    }

    /**
     * Throws on any code but 1 or 2, unlike getModeName, which returns the text "null" for them.
     */
    fun getUpdateModeName(i: Int): String {
        return when (i) {
            1 -> "OpenUrl"
            2 -> "InAppUpdate"
            else -> throw NullPointerException()
        }
    }

    fun getStepName(
        i: Int
    ): String {
        // Unknown steps give the literal string "null" rather than throwing, so any value can be
        // turned into text.
        return when (i) {
            1 -> "ResetIntroduction"
            2 -> "Introduction"
            3 -> "ChoiceTooShort"
            4 -> "NeedToConfirm"
            5 -> "ChoiceConfirmed"
            else -> "null"
        }
    }

    fun getModeName(
        i: Int
    ): String {
        return when (i) {
            1 -> "OpenUrl"
            2 -> "InAppUpdate"
            else -> "null"
        }
    }

    /**
     * Inverse of getUpdateModeName: "OpenUrl" gives 1 and "InAppUpdate" gives 2; matching is
     * case-sensitive, so "openurl" throws IllegalArgumentException, while a null name throws
     * NullPointerException.
     */
    fun parseUpdateMode(
        name: String?
    ): Int {
        if (name != null) {
            return if (name.equals("OpenUrl")) {
                1
            } else {
                if (name.equals("InAppUpdate")) {
                    2
                } else {
                    throw IllegalArgumentException(
                        "No enum constant com.welvelix.common.appupdate.UpdateController.UpdateMode.$name"
                    )
                }
            }

        } else {
            throw NullPointerException("Name is null")
        }
    }

    /**
     * An argument that is null or not a Bundleable makes the cast throw before toBundle runs.
     */
    override fun apply(o: Any?): Any? {
        return (o as Bundleable).toBundle()
    }

    override fun create(container: ComponentContainer): Any? {
        return FirebaseSessionsRegistrar.b(container)
    }
}

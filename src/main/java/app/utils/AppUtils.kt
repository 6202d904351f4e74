/*
 * Implements Callback2 by building a DefaultAnalyticsCollector from a Clock. Its companion holds
 * stateless static helpers that do not call one another: lookup tables over codes 1 to 4, small
 * arithmetic formulas, string builders, RelativeLayout parameter setup, map writes and a fixed
 * service iterator. Every lookup table throws NullPointerException for a code outside its listed
 * values.
 */
package app.utils

import android.widget.RelativeLayout
import androidx.media3.common.util.Clock
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import callbacks.Callback2
import com.google.android.gms.internal.gtm.zzto
import com.inmobi.media.c5_2
import com.ironsource.sdk.data.f_2
import com.ironsource.sdk.utils.Logger
import flags.FlagStore
import java.util.Arrays
import java.util.ServiceConfigurationError
import providerimpl.DefaultServiceFactory
import providers.ServiceFactory
import serialdecode.DescriptorFilter
import serialdesc.ElementDescriptor

class AppUtils : Callback2 {

  companion object {

    @JvmStatic
    fun isEvenCode(code: Int): Boolean = when (code) {
      1 -> false
      2 -> true
      3 -> false
      4 -> true
      else -> throw NullPointerException()
    }

    @JvmStatic
    fun isAboveTwo(code: Int): Boolean = when (code) {
      1, 2 -> false
      3 -> true
      4 -> true
      else -> throw NullPointerException()
    }

    @JvmStatic
    fun consentStatusName(code: Int): String = when (code) {
      1 -> "Unknown"
      2 -> "NotRequired"
      3 -> "Required"
      4 -> "Obtained"
      else -> throw NullPointerException()
    }

    @JvmStatic
    fun modeName(code: Int): String = when (code) {
      1 -> "BASE"
      2 -> "REALTIME"
      else -> throw NullPointerException()
    }

    @JvmStatic
    fun subtractScaled(value: Float, factor: Float, divisor: Float, base: Float): Float {
      // Evaluated left to right as (value * factor) / divisor, then subtracted from base. For
      // example, 2, 3, 4 and 10 give 10 - 1.5 = 8.5, while a zero divisor yields an infinity or
      // NaN, not an exception.
      return base - value * factor / divisor
    }

    @JvmStatic
    fun encodedSizePlus(value: Int, first: Int, second: Int): Int {
      return zzto.zzD(value) + first + second
    }

    @JvmStatic
    fun scaleAndOffset(value: Int, divisor: Int, factor: Int, offset: Int): Int {
      // Integer division truncates before the multiply. For example, 7, 2, 3 and 1 give 7 / 2 = 3,
      // then 3 * 3 = 9, then 9 + 1 = 10, and a zero divisor throws ArithmeticException.
      return value / divisor * factor + offset
    }

    @JvmStatic
    fun layoutParamsWithRule(width: Int, height: Int, verb: Int): RelativeLayout.LayoutParams {
      val params = RelativeLayout.LayoutParams(width, height)
      // Uses the single-argument addRule, which suits verbs that take no anchor view.
      params.addRule(verb)
      return params
    }

    @JvmStatic
    fun logAndCreate(prefix: String, middle: String, suffix: String, tag: String, value: String): f_2 {
      // The logged text and the returned object are independent: the log shows prefix, middle and
      // suffix, and f_2 is built from value alone.
      Logger.i(tag, StringBuilder(prefix).append(middle).append(suffix).toString())
      return f_2(value)
    }

    @JvmStatic
    fun concatWithCapacity(capacity: Int, text: String, number: Int): String {
      // capacity only pre-sizes the buffer; for example, "id" and 42 give "id42".
      return StringBuilder(capacity).append(text).append(number).toString()
    }

    @JvmStatic
    fun concatLong(prefix: String, number: Long, suffix: String): String {
      return StringBuilder(prefix).append(number).append(suffix).toString()
    }

    @JvmStatic
    fun concat(first: String, second: String): String {
      return first + second
    }

    @JvmStatic
    fun concatChar(first: String, second: String, last: Char): String {
      return StringBuilder(first).append(second).append(last).toString()
    }

    @JvmStatic
    fun appendLong(builder: StringBuilder, number: Long, suffix: String): String {
      // Mutates the caller's builder, so the returned string also contains whatever it held
      // before.
      builder.append(number)
      builder.append(suffix)
      return builder.toString()
    }

    @JvmStatic
    fun appendStrings(builder: StringBuilder, part1: String, part2: String): String {
      builder.append(part1)
      builder.append(part2)
      return builder.toString()
    }

    @JvmStatic
    fun formatArgs(args: Array<Any?>, size: Int, format: String, resultName: String): String {
      // Arrays.copyOf keeps the first size arguments and pads with nulls when size exceeds
      // args.size, so extra placeholders print "null". A negative size throws
      // NegativeArraySizeException.
      return String.format(format, *Arrays.copyOf(args, size))
    }

    @JvmStatic
    fun flushAndStart(builder: StringBuilder, number: Int, target: StringBuilder, start: String): StringBuilder {
      // The given builder is not cleared: its text, plus number, is copied into target, and a
      // fresh builder seeded with start is returned.
      builder.append(number)
      target.append(builder.toString())
      return StringBuilder(start)
    }

    // Fixed provider list; failures are reported the way a service loader reports them.
    @JvmStatic
    fun loadServices(): Iterator<ServiceFactory> {
      try {
        // A new DefaultServiceFactory is created on each call, so every iterator yields its own
        // single instance.
        return Arrays.asList<ServiceFactory>(DefaultServiceFactory()).iterator()
      } catch (e: Throwable) {
        throw ServiceConfigurationError(e.message, e)
      }
    }

    @JvmStatic
    fun putIntPair(firstValue: Int, map: HashMap<String, Int>, firstKey: String, secondValue: Int, secondKey: String) {
      // If both keys are equal, the second put overwrites the first and secondValue remains.
      map.put(firstKey, firstValue)
      map.put(secondKey, secondValue)
    }

    @JvmStatic
    fun addRuleFromSuffix(text: String, start: Int, params: RelativeLayout.LayoutParams, verb: Int) {
      // The anchor id is the hashCode of the suffix, so "abc" with start 1 uses "bc".hashCode(). A
      // start beyond the length throws StringIndexOutOfBoundsException.
      params.addRule(verb, text.substring(start).hashCode())
    }

    @JvmStatic
    fun logWithControllerTag(tagName: String, logger: c5_2, message: String) {
      val tag = com.inmobi.ads.controllers.a_2.l()
      logger.b(tag, message)
    }

    @JvmStatic
    fun filterAccepts(
        filter: DescriptorFilter,
        filterName: String,
        descriptor: ElementDescriptor,
        descriptorName: String,
        target: ElementDescriptor
    ): Boolean {
      return filter.accepts(target)
    }

    @JvmStatic
    fun readFlag(reader: FlagStore.Reader, index: Int, resultName: String): Boolean {
      val flag: Boolean = reader.isEnabled(index)
      return flag
    }

    @JvmStatic
    fun combineHash(value: Int, addend: Int, multiplier: Int): Int {
      // An Int's hashCode is the value itself, so 3, 4 and 5 give (3 + 4) * 5 = 35, and large
      // results wrap around in 32-bit arithmetic.
      return (value.hashCode() + addend) * multiplier
    }

    @JvmStatic
    fun putIntPairAgain(firstValue: Int, map: HashMap<String, Int>, firstKey: String, secondValue: Int, secondKey: String) {
      // Performs the same two writes as putIntPair, with the same overwrite rule for equal keys.
      map.put(firstKey, firstValue)
      map.put(secondKey, secondValue)
    }
  }

  override fun apply(clock: Any?): Any {
    // The argument is cast to Clock, so a null or non-Clock argument makes the cast throw before
    // any collector is created.
    return DefaultAnalyticsCollector(clock as Clock)
  }
}

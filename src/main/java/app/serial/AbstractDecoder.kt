/*
 * Gives default implementations for the ValueDecoder and StructureDecoder contracts, so a subclass
 * only overrides what its format supports. Structure and inline reads return the same object, and
 * each element read drops its descriptor and index and calls the plain read of that type. The
 * plain reads of boolean, char, double, float, string and enum first call readUntypedValue, which
 * by default throws SerialFormatException. Short, int, long and byte reads are left abstract. The
 * class also declares abstract key-based JSON getters, member and node hooks, lookups for readers
 * and writers, progress reporting and result conversion for subclasses to supply.
 */
package app.serial

import inputs.Input
import members.Member
import nodes.Node
import org.json.JSONArray
import org.json.JSONObject
import results.PrimaryResult
import results.SecondaryResult
import serialcore.DescribedReader
import serialcore.SerialFormatException
import serialcore.ValueReader
import serialcore.ValueWriter
import serialdecode.StructureDecoder
import serialdecode.ValueDecoder
import serialdesc.ElementDescriptor
import serialdescimpl.ArrayElementDescriptor
import typeref.TypeRef

public abstract class AbstractDecoder() : ValueDecoder, StructureDecoder {

  /**
   * marker is not stored; this constructor only delegates to the no-argument one.
   */
  public constructor(marker: Int) : this()

  /**
   * Returning this means nested structures are decoded by the same object, and endReading has
   * nothing to close.
   */
  public override fun beginReading(descriptor: ElementDescriptor): StructureDecoder {
        return this
    }

  public override fun endReading(descriptor: ElementDescriptor) {}

  /**
   * Always true here, so readNullableSerializableElement takes the deserialize path unless a
   * subclass overrides this.
   */
  public override fun readNotNullMark(): Boolean = true

  public override fun readInline(descriptor: ElementDescriptor): ValueDecoder = this

  /**
   * Looks up the element descriptor at index and passes it to readInline, which by default returns
   * this.
   */
  public override fun readInlineElement(descriptor: ArrayElementDescriptor, index: Int): ValueDecoder = readInline(descriptor.elementAt(index))

  public override fun readBoolean(): Boolean {
        // With the default readUntypedValue the SerialFormatException is thrown first, so the next
        // line is reached only when a subclass overrides readUntypedValue but not this method.
        readUntypedValue()
        throw NullPointerException()
    }

  public override fun readChar(): Char {
        readUntypedValue()
        throw NullPointerException()
    }

  /**
   * As in every *Element variant, descriptor and index are not used; the value comes from the
   * plain read.
   */
  public override fun readByteElement(descriptor: ArrayElementDescriptor, index: Int): Byte = readByte()

  public override fun readShortElement(descriptor: ArrayElementDescriptor, index: Int): Short = readShort()

  public override fun <T> readNullableSerializableElement(descriptor: ElementDescriptor, index: Int, deserializer: DescribedReader<T>, previousValue: T?): T? {
    // Deserializes when the target type is nullable or a not-null mark is read; otherwise it
    // consumes the null through readNull and returns null. previousValue is not consulted.
    return if (deserializer.descriptor.isNullable() || readNotNullMark()) {
      readSerializableValue(deserializer)
    } else {
      readNull()
      null
    }
  }

  public override fun readBooleanElement(descriptor: ElementDescriptor, index: Int): Boolean = readBoolean()

  public open fun fillCollection(member: Member, collection: Collection<*>) {
        // Binding is delegated to the member; the decoder keeps no reference to the collection.
        member.bindCollection(collection)
    }

  public override fun readStringElement(descriptor: ElementDescriptor, index: Int): String = readString()

  public override fun readDouble(): Double {
        readUntypedValue()
        throw NullPointerException()
    }

  public override fun readFloatElement(descriptor: ElementDescriptor, index: Int): Float = readFloat()

  public override fun readFloat(): Float {
        readUntypedValue()
        throw NullPointerException()
    }

  /**
   * getMap builds on this, so a subclass returning null here makes getMap return null.
   */
  public abstract fun getJsonObject(key: String): JSONObject?

  public override fun readDoubleElement(descriptor: ArrayElementDescriptor, index: Int): Double = readDouble()

  public override fun <T> readSerializableValue(deserializer: ValueReader<T>): T {
    // The deserializer receives this decoder and calls back into its read methods to build the
    // value.
    return deserializer.deserialize(this)
  }

  /**
   * A no-op, so the null branch of readNullableSerializableElement consumes no input unless this
   * is overridden.
   */
  public override fun readNull() {}

  public override fun readCharElement(descriptor: ArrayElementDescriptor, index: Int): Char = readChar()

  public abstract override fun readShort(): Short

  public abstract override fun readInt(): Int

  public abstract override fun readLong(): Long

  public abstract override fun readByte(): Byte

  public override fun readIntElement(descriptor: ElementDescriptor, index: Int): Int = readInt()

  public override fun readString(): String {
        readUntypedValue()
        throw NullPointerException()
    }

  public open fun readUntypedValue() {
        // The message names the runtime subclass, which identifies the failing format.
        throw SerialFormatException("${this::class} can't retrieve untyped values")
    }

  /**
   * Copies every key of the JSON object into a string map through optString, so {"a":1} becomes
   * {"a"="1"}. A missing key and an empty object both yield null, so callers never receive an
   * empty map.
   */
  public open fun getMap(key: String): HashMap<String, String>? {
        val json = getJsonObject(key)
        if (json == null) {
            return null
        }
        val map = HashMap<String, String>()
        val keys = json.keys()
        while (keys.hasNext()) {
            val currentKey = keys.next()
            map[currentKey] = json.optString(currentKey)
        }
        if (map.size <= 0) {
            return null
        }
        return map
    }

  public abstract fun findReader(name: String, baseType: TypeRef<*>): ValueReader<*>?

  public override fun readEnum(enumDescriptor: ElementDescriptor): Int {
    readUntypedValue()
    throw NullPointerException()
  }

  public abstract fun getBoolean(key: String): Boolean

  public override fun readLongElement(descriptor: ElementDescriptor, index: Int): Long = readLong()

  public override fun beforeElement() {}

  public abstract fun clear()

  public abstract fun getString(key: String): String?

  public override fun <T> readSerializableElement(descriptor: ElementDescriptor, index: Int, deserializer: ValueReader<T>, previousValue: T?): T {
    // descriptor, index and previousValue are not used; decoding goes straight through
    // readSerializableValue.
    return readSerializableValue(deserializer)
  }

  public abstract fun addMember(member: Member)

  public abstract fun invalidate()

  public abstract fun hasKey(key: String): Boolean

  public abstract fun accept(node: Node)

  public abstract fun serializerFor(type: TypeRef<*>, typeArguments: List<*>): DescribedReader<*>?

  public abstract fun getDouble(key: String): Double

  public abstract fun getJsonArray(key: String): JSONArray?

  public abstract fun getLong(key: String): Long

  public abstract fun findWriter(value: Any, baseType: TypeRef<*>): ValueWriter<*>?

  public abstract fun text(): String?

  public abstract fun linkMembers(first: Member, second: Member)

  public abstract fun refresh()

  public abstract fun report(code: Int, message: String?)

  public abstract fun setItems(items: List<*>)

  public abstract fun onProgress(current: Int, total: Int, item: com.trustlook.sdk.data.b_2?)

  public abstract fun release()

  /**
   * Either conversion may return null, so callers must handle that result.
   */
  public abstract fun toPrimaryResult(input: Input): PrimaryResult?

  public abstract fun toSecondaryResult(input: Input): SecondaryResult?
}

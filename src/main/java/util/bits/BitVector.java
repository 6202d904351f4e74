/*
 * Stores an append-only sequence of bits packed 32 per int, lowest bit first within each word,
 * with size counting the bits appended so far. Bits are added one at a time or as the low bits of
 * an int, most significant of those first, and read back by position, while the backing array
 * grows on demand.
 */
package util.bits;

import java.util.Arrays;

/**
 * A simple, fast array of bits, represented compactly by an array of ints internally.
 *
 */
public final class BitVector implements Cloneable {

    public int[] words;
    public int size;

    public BitVector() {
        size = 0;
        words = new int[1];
    }

    public void appendBit(boolean bit) {
        ensureCapacity(size + 1);
        if (bit) {
            // Bit n lives in word n/32 at position n mod 32; for example bit 37 sets bit 5 of
            // words[1].
            words[size / 32] |= 1 << (size & 0x1F);
        }
        ++size;
    }

    public void appendBits(int value, int numBits) {
        if (numBits < 0 || numBits > 32) {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }
        ensureCapacity(size + numBits);
        // Takes bits from high to low, so value 6 with numBits 3 appends 1, 1, 0; zero bits
        // appends nothing.
        for (int numBitsLeft = numBits; numBitsLeft > 0; --numBitsLeft) {
            appendBit(((value >> (numBitsLeft - 1)) & 0x01) == 1);
        }
    }

    public boolean getBit(int pos) {
        // Callers must keep pos below size; bits past size read as unset until the array ends.
        return (words[pos / 32] & (1 << (pos & 0x1F))) != 0;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        int[] wordsCopy = words.clone();
        int sizeCopy = size;
        BitVector copy = new BitVector(0);
        copy.words = wordsCopy;
        copy.size = sizeCopy;
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BitVector)) {
            return false;
        }
        BitVector other = (BitVector) o;
        return size == other.size && Arrays.equals(words, other.words);
    }

    @Override
    public int hashCode() {
        int hash = size;
        hash = 31 * hash + Arrays.hashCode(words);
        return hash;
    }

    @Override
    public String toString() {
        // One character per bit plus a space before each group of 8, so bits 1, 0, 1 print as "
        // X.X".
        StringBuilder result = new StringBuilder(1 + size + (size / 8));
        for (int x = 0; x < size; ++x) {
            if ((x & 0x7) == 0) {
                result.append(' ');
            }
            result.append(getBit(x) ? 'X' : '.');
        }
        return result.toString();
    }

    public int getSizeInBytes() {
        // Rounds up to whole bytes, so 9 bits need 2 bytes.
        return (size + 7) / 8;
    }

    /**
     * Grows the backing array so that it can hold at least {@code size} bits.
     */
    public void ensureCapacity(int size) {
        if (size > words.length << 5) {
            // Grows to exactly the words needed, so 33 bits need 2 ints; growth is not doubled, so
            // appending can copy the array about once per 32 bits.
            int newSize = ((size + 31) / 32);
            int[] newBits = new int[newSize];
            System.arraycopy(words, 0, newBits, 0, words.length);
            words = newBits;
        }
    }

    /** Leaves the fields unset; used by {@link #clone()}. */
    public BitVector(int ignored) {
    }

}

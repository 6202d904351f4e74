package app.oblanex;

import androidx.annotation.Nullable;

import java.util.Arrays;

import app.util.Bytes;

/**
 * A very basic parser for ZIP entry headers.
 */
public final class ZipEntryParser {

  // Input data.
  public byte[] buffer = new byte[4096];
  public int bufferLength = 0;
  // Parsed data.
  public int nameLength = -1;
  public long signature = -1;
  public boolean invalid = false;
  // 30 is the fixed length of a local file header.
  public int headerLength = 30;
  public long compressedSize = -1;
  public int compressionMethod = -1;
  @Nullable public String name = null;

  /** Reads data from the given array into the parser. */
  public final int readInto(byte[] data, final int start, final int maxBytes) {
    int offset = 0;
    int localBufferLength;

    // The fixed 30-byte part comes first, because the name and extra-field lengths are read from
    // it.
    if ((localBufferLength =
            fillBuffer(30, start, maxBytes, data)) == -1) {
      return -1;
    }
    offset += localBufferLength;

    // First try, parse top-level info.
    if (signature == -1) {
      // Little-endian: the low half is at 0 and the high half at 2. Bytes 50 4B 03 04 give 0x4b50
      // | 0x0403 << 16 = 0x04034b50. The mask keeps the value unsigned in a long.
      signature = (Bytes.readUnsignedShort(buffer, 2) << 16 | Bytes.readUnsignedShort(buffer, 0)) & 0xffffffffL;
      // 0x04034b50, the local file header signature.
      if (signature == 67324752L) {
        invalid = false;
        compressedSize = (Bytes.readUnsignedShort(buffer, 20) << 16 | Bytes.readUnsignedShort(buffer, 18)) & 0xffffffffL;
        compressionMethod = Bytes.readUnsignedShort(buffer, 8);
        nameLength = Bytes.readUnsignedShort(buffer, 26);
        int optionalDataLength = Bytes.readUnsignedShort(buffer, 28);
        // For example, a name of 10 and extra data of 4 give 30 + 10 + 4 = 44.
        headerLength = 30 + nameLength + optionalDataLength;
        if (buffer.length < headerLength) {
          // Grow the buffer.
          int newLength = buffer.length;
          // Doubling from 4096: a header of 9000 bytes grows the buffer to 16384.
          do {
            newLength *= 2;
          } while (newLength < headerLength);
          buffer = Arrays.copyOf(buffer, newLength);
        }
      } else {
        // Not a header.
        invalid = true;
      }
    }

    // start + offset skips the bytes the first fill already took.
    if ((localBufferLength = fillBuffer(headerLength, start + offset, maxBytes - offset, data))
        == -1) {
      return -1;
    }
    offset += localBufferLength;

    if (!invalid && name == null) {
      // Decoded with the platform default charset. An invalid entry never gets a name.
      name = new String(buffer, 30, nameLength);
    }
    return offset;
  }

  /** Builds an entry from the parsed data. */
  public final ParsedZipEntry buildEntry() {
    // The state is not reset here, so later readInto calls add to the same header.
    if (bufferLength < headerLength) {
      // Header not complete yet: the parsed state is kept.
      return new ParsedZipEntry(
          name,
          compressedSize,
          compressionMethod,
          true,
          invalid,
          Arrays.copyOf(buffer, bufferLength));
    }

    ParsedZipEntry result =
        new ParsedZipEntry(
            name,
            compressedSize,
            compressionMethod,
            false,
            invalid,
            Arrays.copyOf(buffer, headerLength));

    /* Setup for next entry */
    bufferLength = 0;
    nameLength = -1;
    signature = -1;
    invalid = false;
    headerLength = 30;
    compressedSize = -1;
    compressionMethod = -1;
    name = null;
    return result;
  }

  /**
   * Copies at most desired - bufferLength bytes. Returns the count copied (0 if already full), or
   * -1 if the buffer is still short of desired.
   */
  public final int fillBuffer(int desired, final int start, final int maxBytes, byte[] data) {
    int offset = 0;
    if (bufferLength < desired) {
      int toRead = Math.min(maxBytes, desired - bufferLength);
      System.arraycopy(data, start, buffer, bufferLength, toRead);
      offset += toRead;
      bufferLength += toRead;
      if (bufferLength < desired) {
        return -1;
      }
    }
    return offset;
  }
}

/*
 * Single-method contract mapping text, a format and a raw EnumMap of hints to an EncodedMatrix,
 * failing with WriterException.
 */
package barcode.writer;

import java.util.EnumMap;

import util.bits.EncodedMatrix;

public interface FormatEncoder {

    EncodedMatrix encode(String contents,
                         BarcodeFormat format,
                         EnumMap hints) throws WriterException;
}

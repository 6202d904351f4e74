/*
 * Sends an encode request to a format-specific encoder chosen by the format's enum ordinal. It
 * creates a fresh encoder on every call and passes contents, format and hints through unchanged.
 * Ordinals without a case raise IllegalArgumentException rather than WriterException.
 */
package barcode.writer;

import java.util.EnumMap;

import util.bits.EncodedMatrix;
import code128.Code128Encoder;
import code128ext.Code128ExtEncoder;
import encoders.AztecEncoder;
import encoders.CodabarEncoder;
import encoders.Code39Encoder;
import encoders.Code93Encoder;
import encoders.DataMatrixEncoder;
import encoders.EanEncoder;
import encoders.MicroQrEncoder;
import encoders.PdfEncoder;
import encoders.QrEncoder;
import itf.ItfEncoder;
import upc.UpcEncoder;

public final class EncoderSelector implements FormatEncoder {

    @Override
    public EncodedMatrix encode(String contents, BarcodeFormat format, EnumMap hints) throws WriterException {
        FormatEncoder formatEncoder;
        // Cases are ordinals of BarcodeFormat
        switch (format.ordinal()) {
            // Matching on ordinals ties each case to the declaration order of BarcodeFormat, so
            // inserting or reordering constants there silently sends formats to a different
            // encoder.
            case 0: {
                formatEncoder = new Code128Encoder();
                break;
            }
            case 1: {
                formatEncoder = new AztecEncoder();
                break;
            }
            case 2: {
                formatEncoder = new Code39Encoder();
                break;
            }
            case 3: {
                formatEncoder = new Code93Encoder();
                break;
            }
            case 4: {
                formatEncoder = new CodabarEncoder();
                break;
            }
            case 5: {
                formatEncoder = new UpcEncoder();
                break;
            }
            case 6: {
                formatEncoder = new EanEncoder();
                break;
            }
            case 7: {
                formatEncoder = new DataMatrixEncoder();
                break;
            }
            case 8: {
                formatEncoder = new MicroQrEncoder();
                break;
            }
            case 10: {
                formatEncoder = new ItfEncoder();
                break;
            }
            case 11: {
                formatEncoder = new Code128ExtEncoder();
                break;
            }
            case 14: {
                formatEncoder = new PdfEncoder();
                break;
            }
            case 15: {
                formatEncoder = new QrEncoder();
                break;
            }
            // Ordinals 9, 12, 13 and any of 16 or above have no case and land here; a null format
            // has already failed at ordinal() with a NullPointerException.
            default: {
                throw new IllegalArgumentException("No encoder available for format " + format);
            }
        }
        // A WriterException from the chosen encoder propagates to the caller unchanged, since this
        // method adds no handling.
        return formatEncoder.encode(contents, format, hints);
    }
}

/*
 * Lite protobuf read view shared by message and builder; it declares nothing beyond
 * MessageLiteOrBuilder.
 */
package metrics.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ProcessOrBuilder extends MessageLiteOrBuilder {}

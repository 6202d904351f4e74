/*
 * Read view shared by a lite protobuf message and its builder; it adds nothing to
 * MessageLiteOrBuilder.
 */
package metrics.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface AndroidOrBuilder extends MessageLiteOrBuilder {}

/*
 * Read view common to a lite protobuf message and its builder, adding no accessors to
 * MessageLiteOrBuilder.
 */
package metrics.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface SessionOrBuilder extends MessageLiteOrBuilder {}

/*
 * Read view for a lite protobuf message and its builder, with no members beyond
 * MessageLiteOrBuilder.
 */
package metrics.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface CountersOrBuilder extends MessageLiteOrBuilder {}

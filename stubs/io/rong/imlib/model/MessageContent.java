// Stand-in for the Rong IM SDK (not served): the base of every message type.
package io.rong.imlib.model;

public abstract class MessageContent {

    public abstract byte[] encode();
}

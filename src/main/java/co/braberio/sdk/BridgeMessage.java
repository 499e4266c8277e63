/*
 * Plain holder that pairs a message name with an arbitrary payload object; both fields are public
 * and mutable.
 */
package co.braberio.sdk;

final class BridgeMessage {
    public String messageName;
    public Object payload;

    public BridgeMessage(String messageName, Object payload) {
        this.messageName = messageName;
        this.payload = payload;
    }
}

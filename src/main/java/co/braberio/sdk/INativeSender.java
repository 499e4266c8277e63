/*
 * Contract with one method that takes a single message as a string.
 */
package co.braberio.sdk;

public interface INativeSender {

    void sendMessage(String messageString);
}

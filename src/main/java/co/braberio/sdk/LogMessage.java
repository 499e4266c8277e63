/*
 * Name and text pair carried as a LogMessage bridge payload.
 */
package co.braberio.sdk;

final class LogMessage {
    public LogMessage(String newName, String newMessage) {
        name = newName ;
        message = newMessage ;
    }

    public String name ;
    public String message ;
}

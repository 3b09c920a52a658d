package u7

/** Posted on the event bus when a message has been marked read. */
class MessageReadEvent {
    /** Set when the message the list opened was marked read. */
    var success = false
}

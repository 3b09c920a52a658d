package u7

/** Posted on the event bus when the unread state of the messages changes. */
class UnreadEvent {
    var hasUnread = false
}

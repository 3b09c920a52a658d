package u7

/** Posted on the event bus after a payment. */
class PaymentEvent {
    /** Set when the message the list opened was marked read. */
    var success = false
}

package u7

/** Posted on the event bus after a payment. */
class PaymentEvent

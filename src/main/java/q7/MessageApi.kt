package q7

import com.tools.pay.PayPush

/** The message endpoints the message view model is built with: the pay SDK's push client. */
typealias MessageApi = PayPush

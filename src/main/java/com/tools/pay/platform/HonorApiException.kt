package com.tools.pay.platform

import com.hihonor.iap.framework.data.ApiException

/**
 * An IAP failure as the Honor platform hands it on; data is the SDK's exception with its error code.
 */
class HonorApiException(val data: ApiException?) : Exception(data?.message, data)

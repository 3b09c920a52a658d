package zenvitro

/**
 * The device-id hook ZenviTro holds. Only the request-signing interceptor, which stays out of the
 * build, calls its members.
 */
interface DeviceIdProvider

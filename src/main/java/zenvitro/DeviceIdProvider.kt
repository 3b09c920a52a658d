package zenvitro

/** The device-id hook ZenviTro holds. */
interface DeviceIdProvider

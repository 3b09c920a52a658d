package com.tools.pay;

import com.tools.pay.platform.HWA;
import com.tools.pay.platform.Honor;
import com.tools.pay.platform.IPlatform;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

/**
 * 业务平台注册表
 */
public final class PlatformRegistry {
    public static final @NotNull PlatformRegistry INSTANCE = new PlatformRegistry();

    /**
     * Sparse integer keys (0, 1, 5, 7, 10, 12), so any other code looks up null. The map is mutable, so
     * entries may be added later.
     */
    public static final @NotNull Map<Integer, IPlatform> platforms = MapsKt.mutableMapOf(
            TuplesKt.to(0, DefaultPlatform.INSTANCE),
            TuplesKt.to(1, AlipayPlatform.INSTANCE),
            TuplesKt.to(5, HWA.INSTANCE),
            TuplesKt.to(7, Honor.INSTANCE),
            TuplesKt.to(10, AlipayH5Platform.INSTANCE),
            TuplesKt.to(12, AlternatePlatform.INSTANCE)
    );
}

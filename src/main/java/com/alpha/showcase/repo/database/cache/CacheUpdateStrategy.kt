/*
 * Decides when cached source data should be refreshed. A sealed, serializable set of strategies
 * covers: never automatically, at app start, on a fixed interval, on expiry, at a rate adapted to
 * access frequency, and a combination of these. The companion's fromSourceType picks a default
 * strategy for a source type string. computeNextUpdate turns a strategy and timestamps into an
 * epoch-millisecond deadline. shouldUpdate compares the clock against a deadline it is handed, so
 * callers should store the result of computeNextUpdate for the same strategy and pass it back.
 */
package com.alpha.showcase.repo.database.cache

import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlinx.serialization.Serializable
import site.ArchiveSite
import site.CatalogSite
import site.DailySite
import site.IndexSite
import site.MirrorSite
import site.OnDemandSite
import site.SeasonalSite
import source.AdaptiveSource
import source.FeaturedSource
import source.PopularSource
import source.ShortLivedSource
import source.TrendingSource

/**
 * 缓存更新策略 - 用于控制缓存的自动刷新
 *
 * 使用示例：
 * ```
 * // 手动更新（用户操作才更新）
 * val strategy = CacheUpdateStrategy.Manual
 *
 * // 应用启动时更新
 * val strategy = CacheUpdateStrategy.OnAppStart
 *
 * // 定时更新（每小时）
 * val strategy = CacheUpdateStrategy.Interval(1.hours)
 *
 * // 访问时更新（超过30分钟算过期）
 * val strategy = CacheUpdateStrategy.OnAccess(30.minutes)
 *
 * // 智能更新（根据访问频率自适应）
 * val strategy = CacheUpdateStrategy.Smart(
 *     baseInterval = 1.hours,
 *     maxInterval = 6.hours,
 *     minInterval = 30.minutes
 * )
 *
 * // 组合策略（多种策略同时生效）
 * val strategy = CacheUpdateStrategy.Hybrid(
 *     strategies = listOf(
 *         CacheUpdateStrategy.Manual,
 *         CacheUpdateStrategy.OnAppStart,
 *         CacheUpdateStrategy.Interval(2.hours)
 *     )
 * )
 * ```
 */
@Serializable
sealed class CacheUpdateStrategy(val name: String, private val description: String) {

    /**
     * 手动更新 - 仅在用户操作时更新，不自动刷新
     */
    @Serializable
    data object Manual : CacheUpdateStrategy("MANUAL", "仅手动更新")

    /**
     * 应用启动时更新 - 每次应用启动时自动刷新缓存
     */
    @Serializable
    data object OnAppStart : CacheUpdateStrategy("ON_APP_START", "应用启动时更新")

    /**
     * 定时更新 - 按固定时间间隔更新
     * @property interval 更新间隔
     */
    @Serializable
    data class Interval(val interval: kotlin.time.Duration) :
        CacheUpdateStrategy("INTERVAL", "定时更新: $interval")

    /**
     * 访问时更新 - 当缓存过期且用户访问时更新
     * @property threshold 过期阈值
     */
    @Serializable
    data class OnAccess(val threshold: kotlin.time.Duration) :
        CacheUpdateStrategy("ON_ACCESS", "访问时更新")

    /**
     * 智能更新 - 根据访问频率自适应调整更新间隔
     * @property baseInterval 基础间隔
     * @property maxInterval 最大间隔
     * @property minInterval 最小间隔
     */
    @Serializable
    data class Smart(
        val baseInterval: kotlin.time.Duration,
        val maxInterval: kotlin.time.Duration,
        val minInterval: kotlin.time.Duration
    ) : CacheUpdateStrategy("SMART", "智能更新")

    /**
     * 组合策略 - 多种策略同时生效，满足任一条件即可更新
     * @property strategies 多种策略的组合
     * 使用示例：包含手动 + 启动 + 定时
     */
    @Serializable
    data class Hybrid(
        val strategies: List<CacheUpdateStrategy>
    ) : CacheUpdateStrategy(
        "HYBRID",
        "组合策略"
    )

    companion object {
        /**
         * 默认缓存策略 - 根据来源网站自动选择合适的策略
         */
        fun fromSourceType(sourceType: String): CacheUpdateStrategy {
            // Matching is case-insensitive because both the input and every constant's value are
            // lowercased. If two constants share a value, the earlier branch wins.
            return when (sourceType.lowercase()) {
                ShortLivedSource.value.lowercase() -> {
                    OnAccess(30.minutes)
                }

                AdaptiveSource.value.lowercase(),
                TrendingSource.value.lowercase(),
                PopularSource.value.lowercase(),
                FeaturedSource.value.lowercase() -> {
                    Smart(1.hours, 6.hours, 30.minutes)
                }

                ArchiveSite.value.lowercase(),
                CatalogSite.value.lowercase() -> {
                    Interval(6.hours)
                }

                SeasonalSite.value.lowercase() -> {
                    Smart(1.hours, 4.hours, 30.minutes)
                }

                IndexSite.value.lowercase(),
                MirrorSite.value.lowercase() -> {
                    Interval(12.hours)
                }

                DailySite.value.lowercase() -> {
                    Interval(24.hours)
                }

                OnDemandSite.value.lowercase() -> {
                    OnAccess(6.hours)
                }

                else -> {
                    // Any unrecognised type, including an empty string, gets the same adaptive
                    // defaults as the seasonal branch.
                    Smart(1.hours, 4.hours, 30.minutes)
                }
            }
        }

        /**
         * 计算下次更新时间
         *
         * @param strategy 缓存策略
         * @param lastUpdated 最后更新时间
         * @param accessCount 访问次数（用于智能策略）
         * @param lastAccessed 最后访问时间（用于智能策略）
         * @return 下次更新时间戳
         */
        fun computeNextUpdate(
            strategy: CacheUpdateStrategy,
            lastUpdated: Long,
            accessCount: Int = 0,
            lastAccessed: Long = System.currentTimeMillis()
        ): Long {
            // Captured once so every branch and every recursive Hybrid child measures against its
            // own single reading of the clock.
            val now = System.currentTimeMillis()

            return when (strategy) {
                is Manual -> Long.MAX_VALUE // 永不自动更新

                is OnAppStart -> now // 立即更新

                is Interval -> lastUpdated + strategy.interval.inWholeMilliseconds

                is OnAccess -> lastUpdated + strategy.threshold.inWholeMilliseconds

                is Smart -> {
                    // 根据访问频率调整间隔
                    val hoursSinceAccess = (now - lastAccessed) / (1000 * 60 * 60).toDouble()
                    // With the default lastAccessed, the elapsed time is zero or tiny. A zero
                    // value, or a lastAccessed in the future, falls back to a frequency of 1.0.
                    val accessFrequency = if (hoursSinceAccess > 0) {
                        // For example, 30 accesses over 2 hours gives 15 per hour, so the minimum
                        // interval is used. 6 accesses over 2 hours gives 3 per hour, so the base
                        // interval is used.
                        accessCount / hoursSinceAccess
                    } else {
                        1.0
                    }

                    // Both comparisons are strict. A frequency of exactly 10 uses baseInterval,
                    // and exactly 2 uses maxInterval. An accessCount of 0 always lands on
                    // maxInterval.
                    val adjustedInterval = when {
                        accessFrequency > 10 -> strategy.minInterval // 频繁访问，短间隔
                        accessFrequency > 2 -> strategy.baseInterval // 正常间隔
                        else -> strategy.maxInterval // 低频访问，长间隔
                    }

                    // The adjusted interval is measured from the last update, not from now. A
                    // stale lastUpdated can therefore give a deadline already in the past.
                    lastUpdated + adjustedInterval.inWholeMilliseconds
                }

                is Hybrid -> {
                    // 取所有策略中最早的下次更新时间
                    strategy.strategies.map {
                        // Nested Hybrid lists recurse here. A Manual child contributes
                        // Long.MAX_VALUE, so it never wins unless every child is Manual. An
                        // OnAppStart child contributes now, which pulls the combined deadline to
                        // the present. An empty list falls back to one hour from now.
                        computeNextUpdate(it, lastUpdated, accessCount, lastAccessed)
                    }.minOrNull() ?: (now + 1.hours.inWholeMilliseconds)
                }
            }
        }

        /**
         * 检查是否需要更新缓存
         *
         * @param strategy 缓存策略
         * @param lastUpdated 最后更新时间
         * @param nextUpdateTime 计划的下次更新时间
         * @param accessCount 当前访问次数
         * @param isAppStart 是否是应用启动
         * @return true 表示需要更新
         */
        fun shouldUpdate(
            strategy: CacheUpdateStrategy,
            lastUpdated: Long,
            nextUpdateTime: Long,
            accessCount: Int = 0,
            isAppStart: Boolean = false
        ): Boolean {
            val now = System.currentTimeMillis()

            // Interval, OnAccess and Smart do not recompute anything. They only test the clock
            // against the supplied nextUpdateTime.
            return when (strategy) {
                is Manual -> false // 手动更新时不自动触发

                is OnAppStart -> isAppStart // 仅启动时更新

                is Interval -> now >= nextUpdateTime // 到达更新时间

                is OnAccess -> now >= nextUpdateTime // 超过过期阈值

                is Smart -> now >= nextUpdateTime // 到达计算的下次更新时间

                is Hybrid -> {
                    // 满足任一策略即可更新
                    strategy.strategies.any {
                        // Each child is tested against the one shared nextUpdateTime, which for a
                        // Hybrid is the earliest child deadline. An OnAppStart child triggers only
                        // when isAppStart is true, and a Manual child never does. An empty list
                        // yields false.
                        shouldUpdate(it, lastUpdated, nextUpdateTime, accessCount, isAppStart)
                    }
                }
            }
        }
    }
}

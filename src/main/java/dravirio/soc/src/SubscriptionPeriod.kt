package dravirio.soc.src

/**
 * Subscription period derived from a base plan ID suffix.
 */
enum class SubscriptionPeriod { YEAR, SIX_MONTH, MONTH, WEEK }

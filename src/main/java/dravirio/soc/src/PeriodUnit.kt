package dravirio.soc.src

/** Unit of a billing period. */
enum class PeriodUnit { YEAR, MONTH, WEEK, DAY }

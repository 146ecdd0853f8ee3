package dravirio.soc.src

/** Simple ISO‑8601 duration with one number and a Y / M / W / D unit. */
class IsoDuration(iso8601Duration: String) {
    val amount: Int
    val unit: PeriodUnit

    init {
        // Accepts exactly one number and one unit: "P1M" gives 1 MONTH and "P7D" gives 7 DAY;
        // anything else gives 0 DAY.
        val regexResult = Regex("P([0-9]*)([YMWD])").matchEntire(iso8601Duration)
        val values = regexResult?.groupValues
        amount = values?.let { it[1].toInt() } ?: 0
        unit = when (values?.get(2)) {
            "Y" -> PeriodUnit.YEAR
            "M" -> PeriodUnit.MONTH
            "W" -> PeriodUnit.WEEK
            else -> PeriodUnit.DAY
        }
    }
}

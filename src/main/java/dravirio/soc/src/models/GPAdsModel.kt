package dravirio.soc.src.models

/** Whether ads are shown; the app shows none. */
data class GPAdsModel(val showAds: Boolean = false)

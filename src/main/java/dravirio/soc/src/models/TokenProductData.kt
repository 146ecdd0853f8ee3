package dravirio.soc.src.models

/** A purchase token with the product it bought and whether it renews. */
data class TokenProductData(val purchaseToken: String, val productId: String, val isRenewing: Boolean)

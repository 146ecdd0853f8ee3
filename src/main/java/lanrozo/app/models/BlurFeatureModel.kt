/*
 * Immutable settings value holding a blur switch and two integer positions, one for collections
 * and one for captions.
 */
package lanrozo.app.models

data class BlurFeatureModel(
        val blurEnabled: Boolean,
        val blurCollectionsAfterPosition: Int,
        val blurCaptionAfterPosition: Int
)

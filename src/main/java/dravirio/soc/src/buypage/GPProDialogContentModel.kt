/*
 * Describes one dialog page: its title, remote image url, local image and animation asset names
 * with the animation scale, and the action ids that select it.
 */
package dravirio.soc.src.buypage

data class GPProDialogContentModel(val title : String,
                                   val url : String, val defImageAsset : String,
                                   val defLottieAsset : String,
                                   val defLottieScale : Float,
                                   var isForFreeTrial : Int,
                                   val actionIds : List<String> = listOf()) {
}

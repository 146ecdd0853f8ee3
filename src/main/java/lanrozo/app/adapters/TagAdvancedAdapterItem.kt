/*
 * Pairs a tag with a mutable popularity that defaults to -1.0.
 */
package lanrozo.app.adapters

data class TagAdvancedAdapterItem(val tag : String, var popularity : Double = -1.0)

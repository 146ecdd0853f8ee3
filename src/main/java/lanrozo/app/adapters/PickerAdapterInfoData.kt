/*
 * Picker row record; its optional fields default to 0, false and an empty string.
 */
package lanrozo.app.adapters

data class PickerAdapterInfoData(val tvHeader : String, val tvDesc :String , val idItem : String, val ivIcon :Int =0, val proNeeded : Boolean = false, val color :String ="")

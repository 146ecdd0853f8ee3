/*
 * Wraps one tag string and gives its diaz and non-diaz forms through shared extension helpers.
 */
package lanrozo.app.customview

import lanrozo.app.util.extensions.tagWithDiaz
import lanrozo.app.util.extensions.tagWithoutDiaz

data class ViewTagData(val tag: String) {
    fun getTagWithDiaz(): String = tagWithDiaz(tag)

    fun getTagWithoutDiaz(): String = tagWithoutDiaz(tag)

}

/*
 * List, history or none; HISTORY's string matches getAllTagSets' exclusion.
 */
package lanrozo.app.appdata.room.tables

import lanrozo.app.fragments.homepage.captions.Nga.mgNmNxK

enum class ETagSetType(val type:String) {
    LIST(mgNmNxK.pBfkUf),
    HISTORY("history"),
    NONE("none")
}

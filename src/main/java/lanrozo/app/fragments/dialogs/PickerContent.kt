/*
 * Holds a picker's header text, its entries and the chosen entry's id.
 */
package lanrozo.app.fragments.dialogs

import lanrozo.app.adapters.PickerAdapterInfoData

class PickerContent(val tvHeader: String, val pickerData: List<PickerAdapterInfoData>, val chosenId: String)

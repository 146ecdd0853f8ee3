/*
 * Lists remote important days in date order, counting from today. Entries named in removeData are
 * dropped, and each kept entry is copied. A copy whose date has already passed is moved to next
 * year, and the list is sorted by the resulting date.
 */
package lanrozo.app.fragments.homepage.content

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.adapters.ImportantDaysAdapter
import lanrozo.app.fragments.BaseHomePageFragment
import lanrozo.app.util.RemoteConfig
import java.util.Calendar

/** The important days of ImportantDaysConfig, soonest first; a tap searches the day's tag. */
class ImportantDaysFragment : BaseHomePageFragment() {

    override fun getLayoutResId() = R.layout.fragment_important_days

    override fun getTitle(): String = getString(R.string.important_days_title)

    override fun setupViews() {
        val remote = RemoteConfig.ImportantDaysConfig.value
        // Truncated to midnight, so a day falling on today's date is not before it and stays in
        // this year.
        val today = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // A day already past this year is shown at its date next year.
        val days = remote.data.filter { it.name !in remote.removeData }.map { it.copy() }.onEach {
            // The entries are copies, so this leaves the config's own items untouched; resetting
            // to 0 first makes the check below test this year's date, whatever value the entry
            // carried.
            it.yearAddition = 0
            // Example: on 1 March, 14 February gets 1 and so sorts after 25 December, which keeps
            // 0.
            if (it.parseDate().before(today)) it.yearAddition = 1
        }.sortedBy { it.parseDate().timeInMillis }

        val recyclerView = findView(R.id.recyclerView) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = ImportantDaysAdapter(requireBaseActivity(), days)
    }
}

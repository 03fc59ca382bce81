package unnamed

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Turns a time in milliseconds into date text, e.g. format(t, getFormat("yyyy-MM-dd")).
 */
object DateFormatter {

    fun getFormat(pattern: String): SimpleDateFormat = SimpleDateFormat(pattern, Locale.getDefault())

    fun format(time: Long, format: SimpleDateFormat): String = format.format(time)
}

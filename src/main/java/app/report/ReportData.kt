/*
 * Holds one report entry as a sub-key paired with a string value.
 */
package app.report

data class ReportData(
    val subKey: String, val value: String
)

/*
 * Common row data: a type that selects the layout, the title text, and divider visibility.
 */
package app.settings.list


open class SettingItem(
    val type: ItemType,
   val title: String,
   val visible: Boolean
)

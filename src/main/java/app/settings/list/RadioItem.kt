/*
 * Radio setting row holding a mutable checked flag and an optional toggle callback; it is always
 * visible.
 */
package app.settings.list


class RadioItem(
    title: String,
    checked: Boolean,
    val onToggle: ((position: Int, checked: Boolean) -> Unit)?
): SettingItem(ItemType.Radio, title, true) {

    var checked: Boolean = checked

}

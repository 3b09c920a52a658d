package app.settings.list


/**
 * 设置项
 */
class TextItem(
    title: String,
    visible: Boolean,
    val onSelect: ((position: Int, item: TextItem) -> Unit)?
) : SettingItem(ItemType.TEXT, title, visible)

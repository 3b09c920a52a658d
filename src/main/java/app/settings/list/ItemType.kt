package app.settings.list

/** The kind of a settings row; its ordinal is the row's view type. */
enum class ItemType {
    TEXT,
    Radio,
}

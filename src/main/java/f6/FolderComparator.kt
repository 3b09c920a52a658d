package f6

import com.widget.storin.picker.data.PickerFolder

/** Orders folders by folderOrder, then by name. */
class FolderComparator : Comparator<PickerFolder> {
    override fun compare(a: PickerFolder, b: PickerFolder): Int =
        compareValuesBy(a, b, { it.folderOrder }, { it.folderName })
}

package com.galbemex.app.ui.features.team

// Content type of a list item: the item is read, but no content type is reported.
class ItemLookup(
    val items: List<*>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // The lookup still throws for an out-of-range index before returning null.
        items[index]
        return null
    }
}

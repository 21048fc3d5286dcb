package com.example.aiagent

// Maps a list index to the key of the item at that index
class ItemKey(private val key: (Any?) -> Any, private val items: List<Any?>) : Function1<Int, Any> {
    /**
     * Throws if index is outside items; key must give distinct values.
     */
    override fun invoke(index: Int): Any = key(items[index])
}

package com.example.aiagent

// Maps a list index to the content type of the item at that index
class ItemContentType(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : Function1<Int, Any?> {
    /**
     * Throws if index is outside items; contentType may return null.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}

package com.example.aiagent

// Content type used for list items when none is given: always null
object DefaultContentType : Function1<Any?, Nothing?> {
    /**
     * Returning null gives every item the same content type.
     */
    override fun invoke(it: Any?): Nothing? = null
}

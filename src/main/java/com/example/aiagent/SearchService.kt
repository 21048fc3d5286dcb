/*
 * Builds a search URL from a query and a configured base string on the IO dispatcher, and returns
 * it as text behind a fixed prefix. The query is URL-encoded first. One of three branches then
 * picks how the URL is put together. A blank base in the last branch, or any exception, yields a
 * fixed message instead.
 */
package com.example.aiagent

import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SearchService {
    /**
     * Callers must be in a coroutine, and they get a String back rather than an Exception.
     */
    suspend fun search(query: String, searchBaseUrl: String): String = withContext(Dispatchers.IO) {
        try {
            // Encoding uses the named charset, and an unknown name throws, landing in the catch
            // below.
            val encodedQuery = URLEncoder.encode(query, `LiveLiterals$MainActivityKt`.`String$arg_1$call_encode$val_encodedQuery$try$fun_$anonymous$$arg_1$call_withContext$fun_search$class_SearchService`())
            // The branches are tested in order, so a base matching both markers takes this first
            // one. These first two branches ignore the rest of the base and use fixed text around
            // the query.
            val url = if (searchBaseUrl.contains(`LiveLiterals$MainActivityKt`.`String$arg_0$call_contains$cond$when$val_url$try$fun_$anonymous$$arg_1$call_withContext$fun_search$class_SearchService`())) {
                `LiveLiterals$MainActivityKt`.`String$0$str$branch$when$val_url$try$fun_$anonymous$$arg_1$call_withContext$fun_search$class_SearchService`() + encodedQuery + `LiveLiterals$MainActivityKt`.`String$2$str$branch$when$val_url$try$fun_$anonymous$$arg_1$call_withContext$fun_search$class_SearchService`()
            } else if (searchBaseUrl.contains(`LiveLiterals$MainActivityKt`.`String$arg_0$call_contains$cond_1$when$val_url$try$fun_$anonymous$$arg_1$call_withContext$fun_search$class_SearchService`())) {
                `LiveLiterals$MainActivityKt`.`String$0$str$branch_1$when$val_url$try$fun_$anonymous$$arg_1$call_withContext$fun_search$class_SearchService`() + encodedQuery
            } else {
                // Only this branch reads the base text, so only here does a blank base matter.
                if (searchBaseUrl.isBlank()) {
                    // This leaves the whole lambda, so the result gets no URL prefix.
                    return@withContext `LiveLiterals$MainActivityKt`.`String$else$when$val_url$try$fun_$anonymous$$arg_1$call_withContext$fun_search$class_SearchService`()
                }
                // Every trailing copy of the character is removed, not just the last one.
                val base = searchBaseUrl.trimEnd(`LiveLiterals$MainActivityKt`.`Char$0$vararg$arg_0$call_trimEnd$val_base$branch_2$when$val_url$try$fun_$anonymous$$arg_1$call_withContext$fun_search$class_SearchService`())
                // The joiner depends on whether the trimmed base already holds a given text.
                val separator = if (base.contains(`LiveLiterals$MainActivityKt`.`String$arg_0$call_contains$cond$if$val_sep$branch_2$when$val_url$try$fun_$anonymous$$arg_1$call_withContext$fun_search$class_SearchService`())) `LiveLiterals$MainActivityKt`.`String$branch$if$val_sep$branch_2$when$val_url$try$fun_$anonymous$$arg_1$call_withContext$fun_search$class_SearchService`() else `LiveLiterals$MainActivityKt`.`String$else$if$val_sep$branch_2$when$val_url$try$fun_$anonymous$$arg_1$call_withContext$fun_search$class_SearchService`()
                base + separator + `LiveLiterals$MainActivityKt`.`String$arg_0$call_plus$$this$call_plus$branch_2$when$val_url$try$fun_$anonymous$$arg_1$call_withContext$fun_search$class_SearchService`() + encodedQuery
            }

            // Only builds the search URL; no request is made.
            return@withContext "${`LiveLiterals$MainActivityKt`.`String$0$str$try$fun_$anonymous$$arg_1$call_withContext$fun_search$class_SearchService`()}$url"
        } catch (e: Exception) {
            // The exception's message is dropped.
            return@withContext `LiveLiterals$MainActivityKt`.`String$catch$fun_$anonymous$$arg_1$call_withContext$fun_search$class_SearchService`()
        }
    }
}

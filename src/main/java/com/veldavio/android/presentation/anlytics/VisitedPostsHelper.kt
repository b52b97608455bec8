/*
 * Reports one view of a post by sending a GET request to a counter service on the IO dispatcher.
 * buildUrl builds the request address from the encoded post URL, the display size and a random
 * number. Any exception, from building the URL through the request, is caught and only logged, so
 * callers get no sign of failure.
 */
package com.veldavio.android.presentation.anlytics

import com.veldavio.android.presentation.util.Utils

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

class VisitedPostsHelper @Inject constructor() {

    companion object {
        private const val GET = "GET"
    }

    suspend fun incrementCounter(postUrl: String) = withContext(Dispatchers.IO) {

        try {

            val counterWebUrl = buildUrl(postUrl)
            val url = URL(counterWebUrl)

            val connection = url.openConnection() as HttpURLConnection

            try {

                connection.requestMethod = GET
                connection.connect()

                // Reading responseCode waits for the server's reply, so the request completes
                // before the connection is released.
                Timber.d("Post view incremented with code: ${connection.responseCode}")
                Timber.d("Post view incremented with url: $url")

            } finally {
                // Runs even when logging or the request throws, so the connection is always
                // released.
                connection.disconnect()
            }

        } catch (e: Exception) {
            Timber.d("Exception: ${e.message}")
        }
    }

    private fun buildUrl(postUrl: String): String {

        // The raw URL is URL-encoded in UTF-8, so the URL ends up as one query field.
        val encodedUrl = URLEncoder.encode(postUrl, "utf-8")
        val width = Utils.getDisplayWidth().toInt()
        val height = Utils.getDisplayHeight().toInt()

        // The host.counter system property overrides the default host. The trailing random number
        // makes each request URL different.
        return "${System.getProperty("host.counter", "https://counter.yadro.ru")}/hit;nur?r;s${width}*${height}*24;u$encodedUrl;${Math.random()}"
    }
}

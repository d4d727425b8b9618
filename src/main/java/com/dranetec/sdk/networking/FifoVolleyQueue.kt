/*
 * Volley request queue with no cache and a single network dispatcher thread, so requests are sent
 * one at a time. The factory starts the queue before returning it.
 */
package com.dranetec.sdk.networking

import com.android.volley.Cache
import com.android.volley.Network
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.NoCache

internal class FifoVolleyQueue(cache: Cache, network: Network) : RequestQueue(cache, network, 1) {
    companion object FACTORY {
        fun getRequestQueue(): FifoVolleyQueue {
            val queue = FifoVolleyQueue(NoCache(), BasicNetwork(HurlStack()))
            queue.start()
            return queue
        }
    }
}

/*
 * Looks up a typed place name with the platform Geocoder and returns the result the user taps to
 * the caller. The keyboard's search action calls search(). On API 33 and later, search() uses the
 * listener overload. Below that, it runs the blocking overload on the IO dispatcher inside
 * uiScope. Every result and error path ends in showResults(), which refills two lists: the Address
 * objects and the adapter's display strings. A tap indexes the Address list by list position, so
 * both lists must stay in the same order. returnAddress() then sets RESULT_OK with the extras and
 * finishes; onDestroy() cancels any lookup still running.
 */
package com.dalvetia.velorider.driver.activities

import android.app.Activity
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.dalvetia.velorider.R
import com.dalvetia.velorider.databinding.ActivityAddressSelectionBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Address search: the typed place is looked up with the platform Geocoder, and the chosen result
 * goes back to the caller as the extras address, city, state and postal_code.
 */
class AddressSelectionActivity : AppCompatActivity() {

    companion object {
        const val TAG = "AddressSelection"
        /**
         * Caps each query at five candidate addresses, so the list never shows more than five
         * rows.
         */
        const val MAX_RESULTS = 5
    }

    private lateinit var binding: ActivityAddressSelectionBinding
    /**
     * Parallel to the adapter's strings: row n on screen is addresses[n], which the item click
     * relies on.
     */
    private val addresses = ArrayList<Address>()
    private lateinit var listAdapter: ArrayAdapter<String>
    private val activityJob = Job()
    /**
     * Coroutines started here run on the main thread and are children of activityJob, so
     * cancelling that job in onDestroy stops a pending pre-API-33 lookup from touching destroyed
     * views.
     */
    private val uiScope = CoroutineScope(activityJob + Dispatchers.Main)
    /**
     * Created on first use, which is the first non-blank search.
     */
    val geocoder: Geocoder by lazy { Geocoder(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_address_selection)
        setSupportActionBar(binding.toolbar1)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The caller names the screen through the "title" extra.
        supportActionBar?.title = intent.getStringExtra("title")

        listAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, ArrayList<String>())
        binding.listViewAddresses.adapter = listAdapter
        // The position goes straight into addresses, which is only valid because showResults fills
        // addresses and listAdapter from the same list in the same order.
        binding.listViewAddresses.setOnItemClickListener { _, _, position, _ ->
            returnAddress(addresses[position])
        }

        // The keyboard's search key starts the lookup
        binding.editTextSearch.imeOptions = EditorInfo.IME_ACTION_SEARCH
        // Returning true consumes the key. DONE is accepted too, in case a keyboard sends that
        // action instead of SEARCH.
        binding.editTextSearch.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                search(view.text.toString())
                true
            } else false
        }
    }

    private fun search(query: String) {
        // A blank query does nothing: no spinner is shown, and the previous results stay listed.
        if (query.isBlank()) return
        binding.progressBar.visibility = View.VISIBLE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The listener is not tied to the main thread, so both callbacks post to it with
            // runOnUiThread before touching views.
            geocoder.getFromLocationName(query, MAX_RESULTS, object : Geocoder.GeocodeListener {
                override fun onGeocode(found: MutableList<Address>) {
                    runOnUiThread { showResults(found) }
                }

                override fun onError(errorMessage: String?) {
                    Log.w(TAG, "Address lookup failed: $errorMessage")
                    runOnUiThread { showResults(emptyList()) }
                }
            })
        } else {
            uiScope.launch {
                val found = withContext(Dispatchers.IO) {
                    try {
                        // Below API 33 only the blocking overload is available. It can return
                        // null, which is read as no results.
                        @Suppress("DEPRECATION")
                        geocoder.getFromLocationName(query, MAX_RESULTS) ?: emptyList()
                    } catch (e: Exception) {
                        // No geocoder backend or no network: the search finds nothing
                        Log.w(TAG, "Address lookup failed", e)
                        emptyList<Address>()
                    }
                }
                // Back on Main after withContext, so showResults can update views directly.
                showResults(found)
            }
        }
    }

    /**
     * Hides the spinner started in search() and replaces the previous results in both lists. An
     * empty result, including a failed lookup, shows the "No address found" toast.
     */
    private fun showResults(found: List<Address>) {
        binding.progressBar.visibility = View.GONE
        addresses.clear()
        addresses.addAll(found)
        listAdapter.clear()
        listAdapter.addAll(found.map { addressLine(it) })
        if (found.isEmpty()) {
            Toast.makeText(this, "No address found", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Fallback chain for the display text. An Address with no address lines but featureName
     * "Central Station" shows "Central Station"; with neither, the row is "".
     */
    private fun addressLine(address: Address): String =
        address.getAddressLine(0) ?: address.featureName ?: ""

    /**
     * Missing parts go back as empty strings, since the caller reads each extra as a String.
     */
    private fun returnAddress(address: Address) {
        val data = Intent()
        data.putExtra("address", addressLine(address))
        // The city falls back to the sub-admin area when no locality is set, then to "".
        data.putExtra("city", address.locality ?: address.subAdminArea ?: "")
        data.putExtra("state", address.adminArea ?: "")
        data.putExtra("postal_code", address.postalCode ?: "")
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow finishes without calling setResult, so the caller receives RESULT_CANCELED
        // and no extras.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy so no queued result reaches the views afterwards.
        activityJob.cancel()
        super.onDestroy()
    }
}

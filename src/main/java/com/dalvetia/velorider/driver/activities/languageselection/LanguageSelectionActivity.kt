/*
 * Lets the driver pick languages from a list held in Firebase Remote Config and returns the chosen
 * names. onCreate binds a LanguagesAdaptor to the languages and selectedLanguages lists, then
 * fetches the config; when it arrives the names are parsed, sorted and the adapter refreshed. The
 * Done button returns the adapter's current selection under "result".
 */
package com.dalvetia.velorider.driver.activities.languageselection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.dalvetia.velorider.R
import org.json.JSONArray
import org.json.JSONObject

class LanguageSelectionActivity : AppCompatActivity() {

    companion object {
        const val TAG = "LanguageSelection"
    }
    /**
     * Shared with the adapter and filled only by addLanguages.
     */
    private  var languages = ArrayList<String>()
    private val selectedLanguages = ArrayList<String>()
    private lateinit var listAdapter: LanguagesAdaptor
    private val mFirebaseRemoteConfig:FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language_selection)
        setSupportActionBar(findViewById(R.id.toolbar1) as Toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView_myrides)
        recyclerView.layoutManager = LinearLayoutManager(this)
        listAdapter = LanguagesAdaptor(languages, selectedLanguages)
        recyclerView.adapter = listAdapter
        addLanguages()

        findViewById<Button>(R.id.button_done).setOnClickListener {
            Log.d(TAG, listAdapter.getSelectedItems().toString())

            val data = Intent()
            // A list of names in the order they were ticked.
            data.putExtra("result", listAdapter.getSelectedItems())
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    private fun addLanguages() {
        // If the fetch fails nothing is added and the list stays empty.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                try {
                    // The value is a JSON object whose "LanguageList" holds an array, e.g.
                    // {"LanguageList":["French","English"]} gives two rows.
                    val languageConfig = JSONObject(mFirebaseRemoteConfig.getString("Language_List"))
                    val list = languageConfig["LanguageList"]

                    // A missing key or a non-array value throws here, and the catch leaves the
                    // list unchanged.
                    val jsonArray = list as JSONArray
                    var i = 0
                    while (i < jsonArray.length()) {
                        languages.add(jsonArray.get(i).toString())
                        i++
                    }
                    // Sorted in place in natural string order before the refresh, so
                    // ["French","English"] shows English first.
                    languages.sort()
                    listAdapter.notifyDataSetChanged()
                } catch (e: Exception){
                    e.printStackTrace( )
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            supportFinishAfterTransition()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

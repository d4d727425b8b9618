/*
 * Lets the driver pick companies from a list loaded from Firestore and returns the chosen names
 * and ids to the calling activity. onCreate binds a CompaniesAdaptor to the companies list and the
 * selectedCompanies map, then starts the asynchronous load, which fills the list and refreshes the
 * adapter. The Done button reads the adapter's selection, puts it into a result Intent and
 * finishes.
 */
package com.dalvetia.velorider.driver.activities.companyselection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.dalvetia.velorider.R
import com.dalvetia.velorider.driver.database.FirebaseFirestoreApiDriver
import com.dalvetia.velorider.models.Company

class CompanySelectionActivity : AppCompatActivity() {

    companion object {
        const val TAG = "CompanySelectionActivity"
    }

    /**
     * Backing list of the adapter; only addCompanies fills it, and the adapter must be notified
     * afterwards.
     */
    private val companies = ArrayList<Company>()
    /**
     * The same map instance the adapter's rows write into.
     */
    private val selectedCompanies = HashMap<String, Company>()
    private lateinit var listAdapter: CompaniesAdaptor
    private val auth: FirebaseAuth = FirebaseAuth.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_company_selection)
        setSupportActionBar(findViewById(R.id.toolbar1) as Toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView_myrides)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Created before addCompanies runs so the load callback has an adapter to notify.
        listAdapter = CompaniesAdaptor(companies, selectedCompanies)
        recyclerView.adapter = listAdapter
        addCompanies()

        findViewById<Button>(R.id.button_done).setOnClickListener {
            Log.d("LanguageSelection", listAdapter.getSelectedItems().toString())
            val selection = listAdapter.getSelectedItems()
            val newMutableList = ArrayList<String>()
            val ids = ArrayList<String>()
            // Each entry adds its id and name at the same index, so result[i] and ids[i] describe
            // the same company; the order follows the map, not the list.
            for (entry in selection) {
                val id = entry.key
                val company  = entry.value
                ids.add(id)
                newMutableList.add(company.name!!)
            }
            val data = Intent()
            // The caller reads the names under "result" and the matching ids under "ids".
            data.putExtra("result", newMutableList)
            data.putExtra("ids", ids)
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    private fun addCompanies() {
        FirebaseFirestoreApiDriver.getCompanies().get().addOnSuccessListener { result ->
            for (document in result) {
                Log.d(TAG, document.id + " => " + document.data)
                val company = document.toObject(Company::class.java)
                // The id is set from the document id after mapping, and the adapter keys the
                // selection by it.
                company._id = document.id
                companies.add(company)
            }
            // One refresh after all documents are added, then the spinner is hidden.
            listAdapter.notifyDataSetChanged()
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        }.addOnFailureListener { exception ->
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            Log.w(TAG, "Error getting documents: ", exception)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Leaving by the up arrow skips setResult, so the caller gets the default cancelled
            // result.
            supportFinishAfterTransition()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

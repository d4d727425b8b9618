/*
 * Shows the signed-in rider's favourite drivers and lets the rider add one by typing a driver
 * code. onCreate sets up the toolbar, the Firebase handles and a RecyclerView whose adapter shares
 * the drivers list, then starts a snapshot listener on the favourites collection. Each snapshot
 * gathers the stored driver ids, empties the list and fetches each driver profile separately,
 * adding it and refreshing the adapter as it arrives. The add dialog looks up a driver by code and
 * writes a favourite, which reaches the screen through that same listener; onDestroy removes the
 * listener.
 */
package com.dalvetia.velorider.rider.activities

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.dalvetia.velorider.R
import com.dalvetia.velorider.models.Driver
import com.dalvetia.velorider.rider.adaptors.FavDriversAdaptor
import com.dalvetia.velorider.rider.database.FirebaseFirestoreApiRider

/**
 * The activity itself is the Driver callback handed to the adapter, and its invoke body is empty.
 */
class FavouriteDriversActivity : AppCompatActivity() ,(Driver)->Unit {

    private lateinit var db: FirebaseFirestore
    private lateinit var auth: FirebaseAuth
    private lateinit var listAdapter: FavDriversAdaptor
    private var favouritesListener: ListenerRegistration? = null
    /**
     * Mutated in place and never reassigned, because the adapter holds this same list object.
     */
    private val drivers: ArrayList<Driver> = ArrayList()

    companion object{
        const val TAG = "FavouriteDrivers"
    }

    override fun invoke(p1: Driver) {

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favourite_drivers)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The up arrow enabled here reaches onOptionsItemSelected as android.R.id.home.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Set Variable Firebase
        db = FirebaseFirestore.getInstance()
        auth = FirebaseAuth.getInstance()

        // Set Recycler View
        val recyclerview_fav_driver = findViewById<RecyclerView>(R.id.recyclerview_fav_driver)
        recyclerview_fav_driver.layoutManager = LinearLayoutManager(this)
        listAdapter = FavDriversAdaptor(drivers,this)
        recyclerview_fav_driver.adapter = listAdapter

        // Runs after listAdapter is assigned, since the listener callback calls
        // notifyDataSetChanged on that lateinit field.
        getFavouriteDrivers()
    }


    // Get All Favourite Drives
    private fun getFavouriteDrivers(){

        // The `!!` throws if no user is signed in, so this screen needs an authenticated rider.
        val docRef = FirebaseFirestoreApiRider.getAllFavouriteDrives(auth.currentUser!!.uid)
        // The listener stays live until the screen is destroyed, so every change to the favourites
        // collection clears and rebuilds the list, including the entry added through the dialog.
        favouritesListener = docRef.addSnapshotListener { snapshots, e ->
            if (e != null) {
                Log.w(TAG, "Listen failed.", e)
                return@addSnapshotListener
            }

            val driverIDs = ArrayList<String>()

            // snapshots is only read after the error check has passed.
            for (doc in snapshots!!) {
                // Documents without a string "id" field are skipped, so three favourites with one
                // missing id give two ids.
                val id = doc.getString("id")?:continue
                driverIDs.add(id)
            }
            Log.d(TAG, "Current driver ids: $driverIDs")

            // Clearing here makes the last removed favourite vanish instead of leaving stale rows.
            if (driverIDs.isEmpty()){
                drivers.clear()
                listAdapter.notifyDataSetChanged()
            }else{
                // clear exist data
                drivers.clear()
                // Each profile fetch completes on its own, so rows appear in arrival order, and
                // ids with no profile document add no row.
                for (id in driverIDs){
                    FirebaseFirestoreApiRider.getDriverProfile(id)
                        .addOnSuccessListener { document ->
                            if (document != null && document.exists()) {
                                Log.d(TAG, "DocumentSnapshot data: ${document!!.data}")
                                // Only reached when the document exists, which the `!!` relies on.
                                val data = document.toObject(Driver::class.java)!!
                                drivers.add(data)
                                listAdapter.notifyDataSetChanged()
                            } else {
                                Log.d(TAG, "No such document")
                            }
                        }
                        .addOnFailureListener { exception ->
                            Log.d(TAG, "get failed with ", exception)
                        }
                }



            }

        }

    }


    override fun onDestroy() {
        // Stops snapshot callbacks from touching the list and adapter after the screen is gone.
        favouritesListener?.remove()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main_favourites, menu)
        return true
    }



    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId){

            R.id.add->{
                showDialog()
                return true
            }

            android.R.id.home->{
                // Finishes the screen, running any shared-element return transition.
                supportFinishAfterTransition()
                return true
            }

            else->{
                super.onOptionsItemSelected(item)
            }
        }
    }


    // Show driver code dialog
    private fun showDialog(){
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.cutsom_add)
        // Back presses and outside taps leave the dialog open, so it closes only through the close
        // icon or a finished lookup.
        dialog.setCancelable(false) //Optional
        val button = dialog.findViewById<View>(R.id.button2) as Button
        val code = dialog.findViewById<View>(R.id.editText_code) as EditText
        val close = dialog.findViewById<View>(R.id.imageView9) as ImageView
        val progress = dialog.findViewById<View>(R.id.progressBar2) as ProgressBar

        close.setOnClickListener {
            dialog.dismiss()
        }

        button.setOnClickListener {
            // Call Get Driver Function
            val text = code.text.toString()
            Log.d(TAG,text)
            progress.visibility = View.VISIBLE
            // An empty code hides the progress bar again and keeps the dialog open for another
            // try.
            if (text.isEmpty()){
                progress.visibility = View.GONE
                Toast.makeText(this, "Please enter valid code.", Toast.LENGTH_SHORT).show()
            }else{
                FirebaseFirestoreApiRider.getDriverUsingDriverCode(text)
                    .addOnSuccessListener { documents ->
                        if (documents.isEmpty){
                            progress.visibility = View.GONE
                            Toast.makeText(this, "Driver Code In Invalid", Toast.LENGTH_SHORT).show()

                        }
                        // Each document matching the code is written as a favourite, and each
                        // write's completion shows the toast and dismisses the dialog.
                        for (document in documents) {
                            Log.d(TAG, "${document.id} => ${document.data}")

                            FirebaseFirestoreApiRider.setFavouriteDriver(auth.currentUser!!.uid,document.id)
                                .addOnCompleteListener {
                                    Toast.makeText(this, "Driver Added in your favourites.", Toast.LENGTH_SHORT).show()
                                    dialog.dismiss()
                                }

                        }
                    }
                    .addOnFailureListener { exception ->
                        Log.w(TAG, "Error getting documents: ", exception)
                        // A failed lookup closes the dialog with only a log entry and no toast.
                        dialog.dismiss()
                    }

            }


        }
        // Set before show so the dialog spans the screen width and fits its content height.
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }





}

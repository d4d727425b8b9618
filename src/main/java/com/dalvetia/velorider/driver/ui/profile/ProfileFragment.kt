/*
 * Shows the signed-in driver's profile screen, with a settings list that opens other screens,
 * sharing and copying of the driver code, and logout. ProfileViewModel supplies three LiveData
 * values: taskStatus drives the progress bar and gates menu taps, driver supplies the code and the
 * argument for most destinations, and menus fills the list. Views are bound in onCreateView, the
 * list is wired in onViewCreated, and the observers and click listeners are attached in
 * onActivityCreated, which runs after the list adapter exists. Logout deletes the user's stored
 * FCM token documents, signs out of Firebase, stops the SDK and restarts at SignInActivity.
 */
package com.dalvetia.velorider.driver.ui.profile

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.auth.FirebaseAuth
import com.dranetec.sdk.DraneTec
import com.dalvetia.velorider.R
import com.dalvetia.velorider.SignInActivity
import com.dalvetia.velorider.databinding.ProfileFragmentBinding
import com.dalvetia.velorider.rider.database.FirebaseFirestoreApiRider
import com.dalvetia.velorider.utils.DraneTecUtils

/**
 * Implementing (SettingsMenu) -> Unit lets the fragment itself be passed to SettingsMenuAdaptor as
 * the tap callback, so every menu tap arrives in invoke.
 */
class ProfileFragment : Fragment(), (SettingsMenu) -> Unit {

    private lateinit var viewModel: ProfileViewModel
    private lateinit var binding: ProfileFragmentBinding

    /**
     * The adapter keeps this same list instance, so the menus observer refills it in place rather
     * than replacing it, and then must notify the adapter.
     */
    private val menuItems = ArrayList<SettingsMenu>()
    private lateinit var listAdapter: SettingsMenuAdaptor
    /**
     * Used only at logout, to read the current user's uid for the token lookup.
     */
    private val mAuth = FirebaseAuth.getInstance()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // DataBindingUtil inflates the layout and returns the generated binding
        binding = DataBindingUtil.inflate(inflater, R.layout.profile_fragment, container, false)

        // Scoped to this fragment, so the view model and its loaded driver outlive the view and
        // survive configuration changes.
        viewModel = ViewModelProvider(this).get(ProfileViewModel::class.java)
        binding.profileViewModel = viewModel
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // refresh the views.
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerViewSettings.apply {
            layoutManager = LinearLayoutManager(activity)
            // listAdapter is assigned here and first used by the menus observer in
            // onActivityCreated, which relies on onViewCreated having run earlier.
            listAdapter = SettingsMenuAdaptor(menuItems, this@ProfileFragment)
            adapter = listAdapter
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // COMPLETED = task complete, STARTED = task in progress
        viewModel.taskStatus.observe(viewLifecycleOwner, { taskStatus ->
            when (taskStatus) {
                ProfileViewModel.COMPLETED -> binding.progressBarProfile.visibility = View.GONE
                ProfileViewModel.STARTED -> binding.progressBarProfile.visibility = View.VISIBLE
            }
        })

        binding.imageViewShare.setOnClickListener {
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Velo Driver Code")
            sharingIntent.putExtra(
                Intent.EXTRA_TEXT,
                "Use Velo-Driver code - ${viewModel.driver.value?.driver_code} to add driver in favorite."
            )
            sharingIntent.type = "text/plain"
            // Sent directly, without the chooser that the Share menu entry uses.
            startActivity(sharingIntent)
        }

        binding.imageViewCopy.setOnClickListener {
            copyToClipboard()
        }

        binding.textViewCode.setOnClickListener {
            copyToClipboard()
        }

        // Each emission replaces the whole list, for example a new list of 8 menus clears the old
        // entries and adds those 8, followed by one full redraw.
        viewModel.menus.observe(viewLifecycleOwner, { menus ->
            menuItems.clear()
            menuItems.addAll(menus)
            listAdapter.notifyDataSetChanged()
        })
    }

    private fun copyToClipboard() {
        // The cast throws if the fragment is detached and activity is null.
        val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The label is only a description of the clip, and the driver code is the text that gets
        // pasted.
        val clip = ClipData.newPlainText(
            "label",
            viewModel.driver.value?.driver_code
        )
        clipboard.setPrimaryClip(clip)
        Toast.makeText(activity, "Text Copied", Toast.LENGTH_SHORT).show()
    }

    /**
     * Called by the adapter with the tapped item.
     */
    override fun invoke(menu: SettingsMenu) {
        // Menu taps are ignored until taskStatus is COMPLETED (load complete).
        // The branches that pass viewModel.driver.value!! depend on the driver being set by then
        // and throw if it is still null.
        if (viewModel.taskStatus.value == ProfileViewModel.COMPLETED) {
            // Items are matched by their exact title text. All entries use literal strings except
            // My QR, which uses the string resource, so any title not listed here does nothing.
            when (menu.title) {
                "Profile Info" -> requireNotNull(activity).findNavController(R.id.nav_host_fragment).navigate(
                    ProfileFragmentDirections.actionNavigationProfileToSettingsProfileFragment()
                )
                getString(R.string.my_qr) -> requireNotNull(activity).findNavController(R.id.nav_host_fragment).navigate(
                    ProfileFragmentDirections.actionNavigationProfileToMyQRFragment()
                )
                "Account Type" -> requireNotNull(activity).findNavController(R.id.nav_host_fragment).navigate(
                    ProfileFragmentDirections.actionNavigationProfileToSettingsAccountFragment(
                        viewModel.driver.value!!
                    )
                )
                "Vehicle Information" -> requireNotNull(activity).findNavController(R.id.nav_host_fragment)
                    .navigate(
                        ProfileFragmentDirections.actionNavigationProfileToSettingsCarFragment(
                            viewModel.driver.value!!
                        )
                    )
                "Insurance" -> requireNotNull(activity).findNavController(R.id.nav_host_fragment).navigate(
                    ProfileFragmentDirections.actionNavigationProfileToSettingsInsuranceFragment(
                        viewModel.driver.value!!
                    )
                )
                "Documents" -> requireNotNull(activity).findNavController(R.id.nav_host_fragment).navigate(
                    ProfileFragmentDirections.actionNavigationProfileToDocumentsFragment(
                        viewModel.driver.value!!
                    )
                )
                "Share" -> {
                    val share = Intent(Intent.ACTION_SEND)
                    share.type = "text/plain"
                    share.putExtra(Intent.EXTRA_SUBJECT, "Velo Driver")
                    share.putExtra(
                        Intent.EXTRA_TEXT,
                        "https://play.google.com/apps/testing/com.velohealth.velodriver"
                    )
                    // Wrapping the intent in a chooser lets the user pick the target app each
                    // time.
                    startActivity(Intent.createChooser(share, "Share link!"))
                }
                "Settings" -> requireNotNull(activity).findNavController(R.id.nav_host_fragment).navigate(
                    ProfileFragmentDirections.actionNavigationProfileToSettingsFragment(
                        viewModel.driver.value!!
                    )
                )
                "Logout" -> {
                    // Nothing is signed out unless the user confirms in this dialog.
                    AlertDialog.Builder(requireContext())
                        .setTitle(R.string.logout)
                        .setMessage(R.string.logout_confirmation)
                        .setPositiveButton(android.R.string.yes) { dialog, which ->
                            dialog.dismiss() // Dismiss dialog box
                            // Both are captured now because the query callback runs later, and
                            // requireContext would throw if the fragment had been detached by
                            // then.
                            val appContext = requireContext().applicationContext
                            val hostActivity = activity
                            // This is null when no user is signed in, and the safe call below then
                            // skips the listener, so none of the sign-out steps run.
                            val fcmQuery = mAuth.currentUser?.uid?.let {
                                FirebaseFirestoreApiRider.getFCMToken(
                                    it,
                                    "driver"
                                )
                            }
                            fcmQuery?.addOnCompleteListener { task ->
                                if (task.isSuccessful && !task.result!!.isEmpty) {
                                    // Every token document found for this uid under the driver
                                    // type is deleted by its id. The deletions are started without
                                    // waiting for them to finish.
                                    for (document in task.result!!.documents) {

                                        FirebaseFirestoreApiRider.deleteFCMToken(document.id)
                                    }
                                } else {
                                    // An empty result leaves the exception null, so only a failed
                                    // query prints anything, and logout continues in either case.
                                    task.exception?.printStackTrace()
                                }

                                // This runs whether or not token removal succeeded.
                                FirebaseAuth.getInstance()
                                    .signOut()
                                // The SDK instance is fetched with the same public key from the
                                // saved application context, then stopped.
                                DraneTec.getInstance(
                                    DraneTecUtils.getPubKey(appContext)
                                )
                                    .stop()
                                // NEW_TASK is required when starting from an application context,
                                // and CLEAR_TASK drops the existing back stack so Back cannot
                                // return to signed-in screens.
                                appContext.startActivity(
                                    Intent(
                                        appContext,
                                        SignInActivity::class.java
                                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                )
                                // The finished activity is the one captured before the query, so
                                // this still works after the fragment has detached.
                                hostActivity?.finish()
                            }
                        }
                        .setNegativeButton(android.R.string.no) { dialog, which ->
                            dialog.dismiss()
                        }
                        .create()
                        .show()

                }

            }
        }
    }

}

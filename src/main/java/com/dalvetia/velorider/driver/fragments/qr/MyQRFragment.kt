/*
 * Shows the driver's QR code. The layout binds the rest of the screen to MyQRViewModel, and each
 * driver update with a non-empty driver_code redraws the QR image from that code.
 */
package com.dalvetia.velorider.driver.fragments.qr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dalvetia.velorider.R
import com.dalvetia.velorider.databinding.MyqrFragmentBinding
import com.dalvetia.velorider.qrgenerator.option.color.Color
import com.dalvetia.velorider.qrgenerator.option.logo.Logo
import com.dalvetia.velorider.utils.Common

/**
 * My QR: the driver's names, car model and colour (bound in myqr_fragment) and a QR code of the
 * driver code, which a rider uses to add the driver to favourites.
 */
class MyQRFragment : Fragment() {

    private lateinit var viewModel: MyQRViewModel
    private lateinit var binding: MyqrFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.myqr_fragment, container, false)
        // MyQRViewModel takes no constructor arguments, so the default factory can build it.
        viewModel = ViewModelProvider(this).get(MyQRViewModel::class.java)
        binding.viewModel = viewModel
        // The lifecycle owner lets the layout's bindings follow the driver LiveData.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.driver.observe(viewLifecycleOwner, Observer { driver ->
            val code = driver?.driver_code
            // A null driver or an empty code leaves the image as it was.
            if (!code.isNullOrEmpty()) {
                // Color() is black on white, and Logo() carries no bitmap.
                binding.ivQrCode.setImageBitmap(Common.generateQRCode(code, Color(), Logo()))
            }
        })
    }
}

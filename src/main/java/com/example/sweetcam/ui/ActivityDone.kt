/*
 * Shows a done screen whose back button does the same as the system back action.
 */
package com.example.sweetcam.ui

import android.os.Bundle
import com.example.sweetcam.databinding.ActivityDoneBinding

class ActivityDone : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityDoneBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

    }
}

/*
 * Shows an activity inflated from its view-binding layout, with a button whose click handler does
 * nothing.
 */
package com.example.sweetcam.ui

import android.os.Bundle

import com.example.sweetcam.databinding.ActDummyBinding

class ActDummy : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActDummyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btn.setOnClickListener {
        }
    }
}

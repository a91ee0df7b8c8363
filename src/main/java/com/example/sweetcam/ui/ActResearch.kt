/*
 * Shows a layout where the mode button hides the frame view, and clicking the frame shows a short
 * toast.
 */
package com.example.sweetcam.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.example.sweetcam.databinding.ActivityResearchBinding

class ActResearch: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityResearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnMode.setOnClickListener {
            // INVISIBLE hides the frame but keeps its space in the layout; nothing here makes it
            // visible again.
            binding.frame.visibility = View.INVISIBLE
        }
        binding.frame.setOnClickListener {
            Toast.makeText(this, "clicked", Toast.LENGTH_SHORT).show()
        }

    }

}

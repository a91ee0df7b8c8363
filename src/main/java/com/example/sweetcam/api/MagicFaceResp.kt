package com.example.sweetcam.api

/**
 * One AI magic look: thumb is shown in the grid, link is the full image used as the swap target.
 */
data class MagicFaceResp(val thumb: String, val link: String)

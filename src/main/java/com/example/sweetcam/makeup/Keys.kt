package com.example.sweetcam.makeup

/**
 * Global mutable string values that any caller can read or replace through the object.
 */
object Keys {
    var KEY_REPLICATE = ""
    var MODEL_SWAP = "cff87316e31787df12002c9e20a78a017a36cb31fde9862d8dedd15ab29b7288"
}

package com.thecoder.composeworld.network

/** Body of a new face-swap prediction. */
data class SwapV2Body(val version: String, val input: Input)

/** src is the face image's URL, target the image the face goes into. */
data class Input(val src: String, val target: String)

/** output stays null until the prediction is done; status ends as succeeded, failed or canceled. */
data class PredictionResponse(val id: String, val output: Output?, val status: String? = null)

data class Output(val image: String)

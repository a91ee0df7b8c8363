/*
 * Gives a MaterialCardView a bottom-app-bar-style cradle cut into its top edge, with all sizes
 * taken from density-scaled sdp dimensions so the shape scales with screen size.
 */
package com.example.sweetcam.mix

import com.google.android.material.bottomappbar.BottomAppBarTopEdgeTreatment
import com.google.android.material.card.MaterialCardView
import com.intuit.sdp.R

object CardUtil {
    fun addCradle(cardView: MaterialCardView)  {
        val cutRadius = cardView.context.resources.getDimensionPixelSize(R.dimen._10sdp).toFloat()
        val roundedCornerRadius = cardView.context.resources.getDimensionPixelSize(R.dimen._30sdp).toFloat()
        val cornerSize = cardView.context.resources.getDimensionPixelSize(R.dimen._2sdp).toFloat()
        val fabDiameter = cardView.context.resources.getDimensionPixelSize(R.dimen._60sdp).toFloat()
        // In the Material library the three arguments are the cradle margin, the cradle's rounded
        // corner radius and the cradle's vertical offset.
        val bottomAppBarTopEdgeTreatment = BottomAppBarTopEdgeTreatment(cutRadius, roundedCornerRadius, cornerSize)
        bottomAppBarTopEdgeTreatment.fabDiameter = fabDiameter
        // toBuilder keeps the card's existing corners and other edges, so only the top edge
        // changes.
        cardView.shapeAppearanceModel = cardView.shapeAppearanceModel
            .toBuilder()
            .setTopEdge(bottomAppBarTopEdgeTreatment)
            .build()
    }
}

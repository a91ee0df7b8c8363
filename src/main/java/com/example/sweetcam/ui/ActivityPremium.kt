/*
 * Shows the premium offer with a trial price and starts a purchase when the buy button is tapped.
 * The price is the first billing price when any are loaded, else the remote config "price" value.
 * The purchase result goes both to the app's pro state and to the AdutillsNew flag. On success the
 * whole task is cleared and the splash screen is started; on failure only an event is logged.
 */
package com.example.sweetcam.ui

import android.content.Intent
import android.os.Bundle
import com.example.sweetcam.R
import com.example.sweetcam.ads.Ads
import com.example.sweetcam.ads.AdutillsNew
import com.example.sweetcam.billing.BillingClassAlpha
import com.example.sweetcam.databinding.ActivityPremiumNewBinding
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class ActivityPremium : BaseActivity() {

    val binding: ActivityPremiumNewBinding by lazy {
        ActivityPremiumNewBinding.inflate(layoutInflater)
    }
    private var fromMakeup: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        fromMakeup = intent.getBooleanExtra("makeup", false)

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        Ads.getApp(this).logger.logEvent("PREMIUM_SHOW", null)

        runOnUiThread {
            val icaonPrice = if (BillingClassAlpha.priceslist.isNotEmpty()) BillingClassAlpha.priceslist[0]
            else FirebaseRemoteConfig.getInstance().getString("price")

            binding.tvPrice.text = getString(
                R.string._3_day_trial_then_per_week,
                icaonPrice
            )
        }

        binding.btnPurchase.setOnClickListener {

            Ads.getApp(this).logger.logEvent("PREMIUM_PURCHASECLICK", null)


            // A new billing object is created on each tap, and the outcome comes back through the
            // lambda as a Boolean.
            BillingClassAlpha(this@ActivityPremium).purchasePremium { isPurchace ->

                Ads.getApp(this@ActivityPremium).updatePro(isPurchace)
                AdutillsNew.isPurchased = isPurchace


                if (isPurchace) {
                    Ads.getApp(this@ActivityPremium).logger.logEvent("PREMIUM_PURCHASED", null)

                    // finishAffinity closes this activity and those below it in the task before
                    // the splash screen starts, so back cannot return here.
                    finishAffinity()
                    startActivity(Intent(this, ActivitySplash::class.java))

                } else {
                    Ads.getApp(this@ActivityPremium).logger.logEvent("PREMIUM_FAILED", null)



                }


            }

        }

    }

}

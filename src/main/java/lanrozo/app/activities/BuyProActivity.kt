/*
 * Paywall screen opened by BaseActivity.onResume; it only inflates activity_buy_pro once ready.
 */
package lanrozo.app.activities

import android.os.Bundle
import hashtagmanager.app.R

class BuyProActivity: BaseActivity() {

    override fun onActivityReady(savedInstanceState: Bundle?) {
        super.onActivityReady(savedInstanceState)
        setContentView(R.layout.activity_buy_pro)
    }

}

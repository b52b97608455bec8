// Stand-in for the view properties that the kotlin-android-extensions plugin generated from
// res/layout/view_timer.xml (no Maven-usable plugin makes them): each looks its view up by id.
package kotlinx.android.synthetic.main.view_timer.view

import android.view.View
import android.widget.TextView
import com.veldavio.android.R

val View.tvSendAgain_FCC: TextView
    get() = findViewById(R.id.tvSendAgain_FCC)

val View.tvCountdown_FCC: TextView
    get() = findViewById(R.id.tvCountdown_FCC)

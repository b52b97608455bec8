/*
 * Shows a five-minute resend countdown beside a "send again" control and requests SMS codes for a
 * stored phone number. Callers set the phone number and callback, then call initTimer. initTimer
 * either resumes a countdown from the saved request time or starts a fresh one and sends a
 * request. The request time is kept in Preferences, so the countdown survives the view being
 * detached and reattached. Both coroutine scopes share one parent job, whose children are
 * cancelled on detach.
 */
package com.veldavio.android.presentation.view.activity.comments.timer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.veldavio.android.R
import com.veldavio.android.data.network.exception.NoInternetException
import com.veldavio.android.data.network.request.NurGetSmsCodeRequest
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.data.preference.Preferences
import com.veldavio.android.domain.comments.NurGetSmsCodeUseCase
import com.veldavio.android.presentation.core.CoreApplication
import java.io.IOException
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_timer.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TimerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    @Inject lateinit var getSmsCodeUseCase: NurGetSmsCodeUseCase
    @Inject lateinit var preferences: Preferences

    /**
     * Must be set with setTimerCallback before a request can fail, since the error path reads it.
     */
    private lateinit var timerCallback: TimerCallback
    /**
     * Must be set before initTimer or a click on the resend control, because both can read it.
     */
    private lateinit var phoneNumber: String

    /**
     * Parent of both scopes, so cancelling its children stops the countdown and any pending
     * request together.
     */
    private val job = Job()

    private val uiScope = CoroutineScope(Dispatchers.Main + job)
    private val ioScope = CoroutineScope(Dispatchers.IO + job)

    /**
     * 299 seconds, which is also the starting point of a fresh countdown.
     */
    private val DELAY_IN_SEC = (5 * 60) - 1
    /**
     * Holds the latest countdown, which is replaced on every launchTimer; onAttachedToWindow and
     * the error path inspect it.
     */
    private lateinit var jobCounter: Job

    init {
        CoreApplication.get(context).appComponent().inject(this)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_timer, this, true)

        // A click restarts the full countdown first, so the control is already disabled when the
        // request goes out.
        tvSendAgain_FCC.apply {
            setOnClickListener {
                launchTimer(DELAY_IN_SEC)
                requestNewSmsCode()
            }
        }
    }

    fun setPhoneNumber(number: String) {
        phoneNumber = number
    }

    fun setTimerCallback(timerCallback: TimerCallback) {
        this.timerCallback = timerCallback
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes only if a countdown was started before, is no longer running (for example,
        // cancelled on detach) and the control is still disabled.
        if (::jobCounter.isInitialized && !jobCounter.isActive && !tvSendAgain_FCC.isEnabled) {
            val timestamp = preferences.getSmsRequestTimestamp()
            val dt = System.currentTimeMillis() - timestamp
            if (timestamp != 0L && dt < DELAY_IN_SEC * 1000) {
                launchTimer(DELAY_IN_SEC - (dt / 1000).toInt())
            } else {
                tvSendAgain_FCC.isEnabled = true
                tvSendAgain_FCC.isClickable = true
                tvCountdown_FCC.text = ""
            }
        }
    }

    override fun onDetachedFromWindow() {
        // cancelChildren leaves job itself active, so later launches in either scope still run.
        job.cancelChildren()
        super.onDetachedFromWindow()
    }

    fun initTimer() {
        val timestamp = preferences.getSmsRequestTimestamp()
        val currentTime = System.currentTimeMillis()
        val dt = currentTime - timestamp

        // A zero timestamp means no request was made or the last one failed. Example: a request
        // 100 s ago gives dt = 100000 ms, so the countdown resumes at 299 - 100 = 199 s.
        if (timestamp != 0L && dt < DELAY_IN_SEC * 1000) {
            launchTimer(DELAY_IN_SEC - (dt / 1000).toInt())
        } else {
            launchTimer(DELAY_IN_SEC)
            requestNewSmsCode()
        }
    }

    private fun launchTimer(startPoint: Int) {
        tvSendAgain_FCC.isEnabled = false
        tvSendAgain_FCC.isClickable = false

        jobCounter = ioScope.launch {
            // The loop can run at most 302 ticks, but it cancels itself once the count reaches
            // zero; with startPoint 199, the 199th tick re-enables the control.
            for (second in 1..DELAY_IN_SEC + 3) {
                delay(1000)
                // Delays run on IO, while views are touched only on the main dispatcher.
                withContext(Dispatchers.Main) {
                    val currentSecond = startPoint - second
                    if (currentSecond <= 0) {
                        tvSendAgain_FCC.isEnabled = true
                        tvSendAgain_FCC.isClickable = true
                        tvCountdown_FCC.text = ""
                        // Cancels this very coroutine, so no further ticks run.
                        jobCounter.cancelAndJoin()
                    } else {
                        showCountdown(currentSecond)
                    }
                }
            }
        }
    }

    /**
     * Example: 125 s gives minutes 2 and seconds 5, which is padded to "05".
     */
    private fun showCountdown(sec: Int) {
        val minutes = sec / 60
        val seconds = sec % 60

        tvCountdown_FCC.text = context.getString(R.string.time_pattern, minutes, if (seconds < 10) {
            "0$seconds"
        } else {
            "$seconds"
        })
    }

    private fun requestNewSmsCode() {
        tvSendAgain_FCC.isEnabled = false
        tvSendAgain_FCC.isClickable = false

        val formattedPhone = if (!phoneNumber.startsWith("77")) {
            "77$phoneNumber"
        } else {
            phoneNumber
        }

        // Saved before the call, so a restored countdown measures from the moment of the request.
        preferences.setSmsRequestTimestamp(System.currentTimeMillis())
        getSmsCodeUseCase.getSmsCodeRequest = NurGetSmsCodeRequest(formattedPhone)
        uiScope.launch {
            val either = getSmsCodeUseCase.execute()
            if (either is Either.Error) {
                val e = either.error
                // Clearing the timestamp makes the next initTimer send a new request at once
                // instead of resuming.
                preferences.setSmsRequestTimestamp(0L)
                // Stops the countdown and waits for it before reporting the error and re-enabling
                // the control.
                jobCounter.cancelAndJoin()
                // I/O failures and NoInternetException are reported as a connection problem; any
                // other error is reported as unknown.
                if (e is IOException || e is NoInternetException) {
                    timerCallback.showNoInternetError()
                } else {
                    timerCallback.showUnknownError()
                }
                tvSendAgain_FCC.isEnabled = true
                tvSendAgain_FCC.isClickable = true
            }
        }
    }
}

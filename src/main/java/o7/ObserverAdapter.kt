package o7

import androidx.lifecycle.Observer

/** Passes each value on to the observer; kind names the list screen that set it up. */
class ObserverAdapter<T>(private val kind: Int, private val observer: Observer<T>) : Observer<T> {
    override fun onChanged(value: T) = observer.onChanged(value)
}

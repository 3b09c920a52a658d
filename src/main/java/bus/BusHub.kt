package bus

import org.greenrobot.eventbus.EventBus

/** The app's event bus. */
object BusHub {
    fun getDefault(): EventBus = EventBus.getDefault()

    fun get(): EventBus = getDefault()
}

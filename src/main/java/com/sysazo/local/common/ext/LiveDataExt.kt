package com.sysazo.local.common.ext

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicBoolean

fun <T> singleLiveData() = MutableLiveData<T?>().apply { value = null }

fun <T> LiveData<T>.observeSingle(
    owner: LifecycleOwner,
    observer: (T) -> Unit,
) {
    // The value already held when observing starts is skipped
    val firstIgnore = AtomicBoolean(true)

    // A LiveData that was never set delivers nothing on observe, so its first real value is
    // dropped instead.
    observe(owner) { t ->
        if (firstIgnore.getAndSet(false)) {
            return@observe
        }
        observer(t)
    }
}

/**
 * Same as [LiveData.observeSingle], with the LiveData passed first.
 */
@JvmName("observeSingleOf")
fun <T> observeSingle(
    liveData: LiveData<T>,
    owner: LifecycleOwner,
    observer: (T) -> Unit,
) = liveData.observeSingle(owner, observer)

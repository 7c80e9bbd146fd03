package lib.lannovik.utils

import androidx.lifecycle.ViewModel
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container

/**
 * A ViewModel that is its own Orbit container host, starting from [initialState]: subclasses
 * change state with intent { reduce { … } } and post side effects; screens collect both.
 */
abstract class OrbitLikeViewModel<STATE : Any, SIDE_EFFECT : Any>(initialState: STATE) :
    ViewModel(), ContainerHost<STATE, SIDE_EFFECT> {

    override val container: Container<STATE, SIDE_EFFECT> = container(initialState)
}

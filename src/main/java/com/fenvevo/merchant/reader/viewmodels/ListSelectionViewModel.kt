/*
 * Exposes the Screen passed under SCREEN_DATA_ARG. It is read once from the SavedStateHandle when
 * the ViewModel is built. Dagger's assisted factory makes a Factory for a given owner and argument
 * bundle. Its create() ignores the key and class and always builds a ListSelectionViewModel.
 */
package com.fenvevo.merchant.reader.viewmodels

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.fenvevo.base.network.serverdriven.cube.model.Screen
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class ListSelectionViewModel @AssistedInject constructor(
    @Assisted private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * This is null when the argument is absent, and later writes to the handle are not reflected
     * here.
     */
    val screenData = savedStateHandle.get<Screen>("SCREEN_DATA_ARG")

    class Factory @AssistedInject constructor(
        @Assisted owner: SavedStateRegistryOwner,
        @Assisted args: Bundle?,
    ) : AbstractSavedStateViewModelFactory(owner, args) {

        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            return ListSelectionViewModel(handle) as T
        }
    }
    /**
     * The args bundle seeds the handle's initial values, so SCREEN_DATA_ARG is expected in it.
     */
    @AssistedFactory
    interface ListSelectionViewModelFactory {
        fun create(owner: SavedStateRegistryOwner, args: Bundle?): Factory
    }
}

package com.fenvevo.merchant.reader.viewmodels

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * Returns a lazy [ViewModel] scoped to this fragment, created through [body]
 * with a [SavedStateHandle] built from the fragment's arguments.
 */
inline fun <reified T : ViewModel> Fragment.assistedSavedStateViewModels(
    noinline body: (SavedStateHandle) -> T
) = viewModels<T>(factoryProducer = {
    object : AbstractSavedStateViewModelFactory(this, arguments) {
        /**
         * The unchecked cast assumes body returns an instance of the requested class; a mismatch
         * fails where the ViewModel is used, not here.
         */
        override fun <VM : ViewModel> create(
            key: String,
            modelClass: Class<VM>,
            handle: SavedStateHandle
        ): VM = (body)(handle) as VM
    }
})

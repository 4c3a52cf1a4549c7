/*
 * Sets the two injectable fields of TransactionFailedFragment, the view model factory and the
 * optional sound player. The static helpers assign a given value directly, and the generated
 * component calls them. injectMembers instead pulls one value from each stored Provider at call
 * time and passes it through the same helpers, so repeated calls fetch fresh values.
 */
package com.fenvevo.txresult.failed;

import com.fenvevo.txresult.api.AndroidTerminalTransactionSoundPlayer;

import dagger.MembersInjector;

import java.util.Optional;

import javax.inject.Provider;

public final class TransactionFailedFragment_MembersInjector implements MembersInjector<TransactionFailedFragment> {
    private final Provider<TransactionFailedViewModel.TransactionFailedViewModelFactory> viewModelFactoryProvider;

    private final Provider<Optional<AndroidTerminalTransactionSoundPlayer>> soundPlayerOptionalProvider;

    public TransactionFailedFragment_MembersInjector(
            Provider<TransactionFailedViewModel.TransactionFailedViewModelFactory> viewModelFactoryProvider,
            Provider<Optional<AndroidTerminalTransactionSoundPlayer>> soundPlayerOptionalProvider
    ) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.soundPlayerOptionalProvider = soundPlayerOptionalProvider;
    }

    public static MembersInjector<TransactionFailedFragment> create(
            Provider<TransactionFailedViewModel.TransactionFailedViewModelFactory> viewModelFactoryProvider,
            Provider<Optional<AndroidTerminalTransactionSoundPlayer>> soundPlayerOptionalProvider
    ) {
        return new TransactionFailedFragment_MembersInjector(viewModelFactoryProvider, soundPlayerOptionalProvider);
    }

    public static void injectSoundPlayerOptional(TransactionFailedFragment instance, Optional<AndroidTerminalTransactionSoundPlayer> soundPlayerOptional) {
        // Assigns the field directly, so it cannot be private and must be reachable from this
        // package. No null check is made.
        instance.soundPlayerOptional = soundPlayerOptional;
    }

    public static void injectViewModelFactory(TransactionFailedFragment instance, TransactionFailedViewModel.TransactionFailedViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    @Override
    public void injectMembers(TransactionFailedFragment instance) {
        // The factory is set before the sound player, and each Provider is asked once per call.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectSoundPlayerOptional(instance, soundPlayerOptionalProvider.get());
    }

}

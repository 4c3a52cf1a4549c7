/*
 * Wraps SoundPlayerModule's provideTransactionSoundPlayer method as a dagger Factory, so a graph
 * can obtain an Optional sound player on demand. get() pulls a fresh Context from the provider on
 * each call and hands it to the static method, which the generated component also calls directly.
 */
package com.fenvevo.txresult.api.di.dagger;

import android.content.Context;

import com.fenvevo.txresult.api.AndroidTerminalTransactionSoundPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Optional;

import javax.inject.Provider;

public final class SoundPlayerModule_ProvideTransactionSoundPlayerFactory
      implements Factory<Optional<AndroidTerminalTransactionSoundPlayer>> {
    private final SoundPlayerModule module;
    private final Provider<Context> contextProvider;

    public SoundPlayerModule_ProvideTransactionSoundPlayerFactory(
            SoundPlayerModule module,
            Provider<Context> contextProvider
    ) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static SoundPlayerModule_ProvideTransactionSoundPlayerFactory create(
            SoundPlayerModule module,
            Provider<Context> contextProvider
    ) {
        return new SoundPlayerModule_ProvideTransactionSoundPlayerFactory(module, contextProvider);
    }

    public static Optional<AndroidTerminalTransactionSoundPlayer> provideTransactionSoundPlayer(SoundPlayerModule instance, Context context) {
        // A null result from the module throws here instead of reaching the injection site; an
        // empty Optional passes through.
        return Preconditions.checkNotNullFromProvides(instance.provideTransactionSoundPlayer(context));
    }

    @Override
    public Optional<AndroidTerminalTransactionSoundPlayer> get() {
        return provideTransactionSoundPlayer(module, contextProvider.get());
    }

}

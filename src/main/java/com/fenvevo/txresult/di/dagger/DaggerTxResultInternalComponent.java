/*
 * Builds the txresult dependency graph by hand. The Factory checks its two inputs and creates the
 * implementation, which keeps the Context, the parent TxResultComponent and a new
 * SoundPlayerModule. On each inject call it constructs the fragment's view model factory and sound
 * player Optional and writes them into the fragment. Nothing is cached: every provision method
 * builds new objects on each call, and every value pulled from the parent component is
 * null-checked at that moment, so a parent that returns null fails during injection rather than at
 * creation.
 */
package com.fenvevo.txresult.di.dagger;

import android.content.Context;

import com.fenvevo.txresult.api.AndroidTerminalTransactionSoundPlayer;
import com.fenvevo.txresult.api.di.dagger.SoundPlayerModule;
import com.fenvevo.txresult.api.di.dagger.SoundPlayerModule_ProvideTransactionSoundPlayerFactory;
import com.fenvevo.txresult.api.di.dagger.TxResultComponent;
import com.fenvevo.txresult.failed.TransactionFailedFragment;
import com.fenvevo.txresult.failed.TransactionFailedFragment_MembersInjector;
import com.fenvevo.txresult.failed.TransactionFailedViewModel;
import com.fenvevo.txresult.success.TransactionSuccessFragment;
import com.fenvevo.txresult.success.TransactionSuccessFragment_MembersInjector;
import com.fenvevo.txresult.success.TransactionSuccessViewModel;
import com.fenvevo.txresult.usecase.GetSuccessScreenTimeoutMillisUseCase;
import com.fenvevo.txresult.usecase.PrintReceiptUseCase;
import com.fenvevo.txresult.usecase.SetupPrintingUseCase;

import dagger.internal.Preconditions;

import java.util.Optional;

public final class DaggerTxResultInternalComponent {
    private DaggerTxResultInternalComponent() {
    }

    public static TxResultInternalComponent.Factory factory() {
        return new Factory();
    }

    public static final class Factory implements TxResultInternalComponent.Factory {
        private Factory() {
        }

        @Override
        public TxResultInternalComponent create(Context context, TxResultComponent txResultComponent) {
            // Both arguments are checked up front so a null cannot surface later inside a
            // provision method.
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(txResultComponent);
            // Each component gets its own SoundPlayerModule instance, which takes no arguments
            // here.
            return new TxResultInternalComponentImpl(
                    new SoundPlayerModule(), txResultComponent, context
            );
        }
    }

    public static final class TxResultInternalComponentImpl implements TxResultInternalComponent {
        private final TxResultInternalComponentImpl txResultInternalComponentImpl = this;
        private final TxResultComponent txResultComponent;
        private final Context context;
        private final SoundPlayerModule soundPlayerModule;

        private TxResultInternalComponentImpl(
                SoundPlayerModule soundPlayerModuleParam, TxResultComponent txResultComponentParam, Context contextParam
        ) {
            this.txResultComponent = txResultComponentParam;
            this.context = contextParam;
            this.soundPlayerModule = soundPlayerModuleParam;
        }

        private GetSuccessScreenTimeoutMillisUseCase getSuccessScreenTimeoutMillisUseCase() {
            // The config provider comes from the parent component, and checkNotNullFromComponent
            // throws if it returns null.
            return new GetSuccessScreenTimeoutMillisUseCase(Preconditions.checkNotNullFromComponent(txResultComponent.configProvider()));
        }

        private Optional<AndroidTerminalTransactionSoundPlayer> optionalOfAndroidTerminalTransactionSoundPlayer() {
            return SoundPlayerModule_ProvideTransactionSoundPlayerFactory.provideTransactionSoundPlayer(soundPlayerModule, context);
        }

        private PrintReceiptUseCase printReceiptUseCase() {
            // PrintReceiptUseCase is the only use case built here that also receives the Context.
            return new PrintReceiptUseCase(context, Preconditions.checkNotNullFromComponent(txResultComponent.printerApi()), Preconditions.checkNotNullFromComponent(txResultComponent.permissionUtils()), Preconditions.checkNotNullFromComponent(txResultComponent.eventBusWrapper()), Preconditions.checkNotNullFromComponent(txResultComponent.coroutinesDispatcherProvider()));
        }

        private SetupPrintingUseCase setupPrintingUseCase() {
            // Builds its own PrintReceiptUseCase, so the success view model factory below gets two
            // separate PrintReceiptUseCase instances: one inside this setup use case and one
            // passed directly.
            return new SetupPrintingUseCase(Preconditions.checkNotNullFromComponent(txResultComponent.printerApi()), printReceiptUseCase(), Preconditions.checkNotNullFromComponent(txResultComponent.coroutinesDispatcherProvider()));
        }

        private TransactionFailedViewModel.TransactionFailedViewModelFactory transactionFailedViewModelFactory() {
            return new TransactionFailedViewModel.TransactionFailedViewModelFactory(Preconditions.checkNotNullFromComponent(txResultComponent.txResultApi()));
        }

        /**
         * Both values go through static injector helpers, which write the fragment's fields
         * directly.
         */
        private TransactionFailedFragment injectTransactionFailedFragment(TransactionFailedFragment instance) {
            TransactionFailedFragment_MembersInjector.injectViewModelFactory(instance, transactionFailedViewModelFactory());
            TransactionFailedFragment_MembersInjector.injectSoundPlayerOptional(instance, optionalOfAndroidTerminalTransactionSoundPlayer());
            return instance;
        }

        private TransactionSuccessViewModel.TransactionSuccessViewModelFactory transactionSuccessViewModelFactory() {
            // Passes ten arguments: seven taken from the parent component and null-checked, and
            // three built locally by the methods above.
            return new TransactionSuccessViewModel.TransactionSuccessViewModelFactory(Preconditions.checkNotNullFromComponent(txResultComponent.txResultApi()), setupPrintingUseCase(), printReceiptUseCase(), Preconditions.checkNotNullFromComponent(txResultComponent.failureReasonStringMapper()), getSuccessScreenTimeoutMillisUseCase(), Preconditions.checkNotNullFromComponent(txResultComponent.receiptQrCodeAvailableUseCase()), Preconditions.checkNotNullFromComponent(txResultComponent.logNoOriginalReceiptPrintedEventUseCase()), Preconditions.checkNotNullFromComponent(txResultComponent.userDetailsProvider()), Preconditions.checkNotNullFromComponent(txResultComponent.currentSaleInfo()), Preconditions.checkNotNullFromComponent(txResultComponent.resourceProvider()));
        }

        private TransactionSuccessFragment injectTransactionSuccessFragment(TransactionSuccessFragment instance) {
            TransactionSuccessFragment_MembersInjector.injectViewModelFactory(instance, transactionSuccessViewModelFactory());
            // The module is asked again on every injection, and no sound player is kept in the
            // component.
            TransactionSuccessFragment_MembersInjector.injectSoundPlayerOptional(instance, optionalOfAndroidTerminalTransactionSoundPlayer());
            return instance;
        }

        @Override
        public void inject(TransactionSuccessFragment transactionSuccessFragment) {
            injectTransactionSuccessFragment(transactionSuccessFragment);
        }

        @Override
        public void inject(TransactionFailedFragment transactionFailedFragment) {
            injectTransactionFailedFragment(transactionFailedFragment);
        }
    }
}

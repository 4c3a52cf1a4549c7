package pt.dorririx.zsrestmobile.integrations.mbway

import dagger.Binds
import dagger.Module
import dagger.hilt.components.SingletonComponent
import dagger.hilt.InstallIn
import javax.inject.Singleton
import pt.dorririx.zsrestmobile.integrations.mbway.lusopay.MBWayLusopayPaymentUseCase

/**
 * Dagger module that provides the concrete implementation of
 * [MBWayPaymentUseCaseInterface] using Lusopay as the backend.
 *
 * This module enables the injection of [MBWayPaymentUseCaseInterface] elsewhere in the app,
 * but uses [MBWayLusopayPaymentUseCase] as the actual implementation.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class MBWayLusopayPaymentUseCaseModule {
    /**
     * Binds the [MBWayLusopayPaymentUseCase] implementation to the
     * [MBWayPaymentUseCaseInterface] interface so that Dagger
     * can inject it wherever the interface is requested.
     *
     * @param impl The concrete implementation of the use case using Lusopay service.
     * @return A [MBWayPaymentUseCaseInterface] instance.
     */
    @Binds
    @Singleton
    abstract fun bindMBWayPaymentUseCase(
        impl: MBWayLusopayPaymentUseCase
    ): MBWayPaymentUseCaseInterface
}

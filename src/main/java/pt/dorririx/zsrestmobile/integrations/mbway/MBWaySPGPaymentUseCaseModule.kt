/*
 * Hilt module in the singleton component that binds MBWaySPGPaymentUseCase to
 * MBWayPaymentUseCaseInterface. @Singleton makes the component reuse one instance for every
 * injection.
 */
package pt.dorririx.zsrestmobile.integrations.mbway

import dagger.Binds
import dagger.Module
import dagger.hilt.components.SingletonComponent
import dagger.hilt.InstallIn
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class MBWaySPGPaymentUseCaseModule {

    @Binds
    @Singleton
    abstract fun bindMBWayPaymentUseCase(
        impl: MBWaySPGPaymentUseCase
    ): MBWayPaymentUseCaseInterface
}

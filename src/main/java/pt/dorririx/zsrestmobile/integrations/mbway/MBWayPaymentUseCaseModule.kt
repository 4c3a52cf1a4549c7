/*
 * Hilt module, installed in the singleton component, that binds MBWayPaymentUseCase wherever
 * MBWayPaymentUseCaseInterface is injected.
 */
package pt.dorririx.zsrestmobile.integrations.mbway

import dagger.Binds
import dagger.Module

import dagger.hilt.components.SingletonComponent
import dagger.hilt.InstallIn
@Module
@InstallIn(SingletonComponent::class)
abstract class MBWayPaymentUseCaseModule {
    @Binds
    abstract fun provideMBWayPaymentUseCase(impl: MBWayPaymentUseCase): MBWayPaymentUseCaseInterface
}

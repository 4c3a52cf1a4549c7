package pt.dorririx.zsrestmobile.integrations.mbway

import dagger.Binds
import dagger.Module

/**
 * Binds MBWayPaymentUseCase to the interface; Dagger rejects a component that installs this
 * together with another module binding the same interface.
 */
@Module
abstract class MBWayPaymentUseCaseModule {
    @Binds
    abstract fun provideMBWayPaymentUseCase(impl: MBWayPaymentUseCase): MBWayPaymentUseCaseInterface
}

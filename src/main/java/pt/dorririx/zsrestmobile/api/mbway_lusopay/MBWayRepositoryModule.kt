/*
 * Hilt module that binds the interface to MBWayServiceRepository as one singleton, so every
 * injection of MBWayServiceRepositoryInterface gets that shared instance.
 */
package pt.dorririx.zsrestmobile.api.mbway_lusopay

import dagger.Binds
import dagger.Module
import dagger.hilt.components.SingletonComponent
import dagger.hilt.InstallIn
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class MBWayRepositoryModule {

    @Binds
    @Singleton
    abstract fun bindMBWayServiceRepository(
        repo: MBWayServiceRepository
    ): MBWayServiceRepositoryInterface
}

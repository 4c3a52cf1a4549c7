/*
 * Hilt binds LusopayRepositoryInterface to LusopayRepository in the singleton component, so every
 * injection point gets the one shared instance.
 */
package pt.dorririx.zsrestmobile.integrations.mbway.lusopay

import dagger.Binds
import dagger.Module
import dagger.hilt.components.SingletonComponent
import dagger.hilt.InstallIn
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class LusopayRepositoryModule {

    @Binds
    @Singleton
    abstract fun bindLusopayRepository(
        repo: LusopayRepository
    ): LusopayRepositoryInterface
}

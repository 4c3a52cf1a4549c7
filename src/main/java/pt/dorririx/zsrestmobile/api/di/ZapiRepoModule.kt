/*
 * Hilt module that binds BaseRepository as the singleton BaseRepositoryInterface, so every
 * injection of the interface receives one shared BaseRepository instance.
 */
package pt.dorririx.zsrestmobile.api.di

import dagger.Binds
import dagger.Module
import dagger.hilt.components.SingletonComponent
import dagger.hilt.InstallIn
import javax.inject.Singleton
import pt.dorririx.zsrestmobile.api.BaseRepositoryInterface
import pt.dorririx.zsrestmobile.api.repository.BaseRepository

@Module
@InstallIn(SingletonComponent::class)
interface ZapiRepoModule {
    /** Binds BaseRepository as the BaseRepositoryInterface implementation. */
    @Binds
    @Singleton
    fun provideBaseZapiRepository(repository: BaseRepository): BaseRepositoryInterface
}

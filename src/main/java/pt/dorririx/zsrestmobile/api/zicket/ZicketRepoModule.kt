/*
 * Binds ZicketRepository to ZicketRepositoryInterface for ViewModel-scoped injection, so
 * ViewModels depend on the interface while Hilt builds the concrete repository.
 */
package pt.dorririx.zsrestmobile.api.zicket

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import pt.dorririx.zsrestmobile.api.zicket.repository.ZicketRepository
import pt.dorririx.zsrestmobile.api.zicket.repository.ZicketRepositoryInterface

@Module
@InstallIn(ViewModelComponent::class)
abstract class ZicketRepoModule {

    @Binds
    abstract fun bindZicketRepository(impl: ZicketRepository): ZicketRepositoryInterface
}

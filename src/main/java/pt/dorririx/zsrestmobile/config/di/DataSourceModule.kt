/*
 * Hilt module in the singleton component that builds the app's preference storage. The default
 * SharedPreferences comes from the Application. It is then wrapped, together with the application
 * Resources, into one PreferencesDataSourceImpl, so every injection of PreferencesDataSource
 * shares that single instance.
 */
package pt.dorririx.zsrestmobile.config.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import dagger.Module
import dagger.hilt.components.SingletonComponent
import dagger.hilt.InstallIn
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

import pt.dorririx.zsrestmobile.data.datasource.PreferencesDataSource
import pt.dorririx.zsrestmobile.data.datasource.PreferencesDataSourceImpl

@Module
@InstallIn(SingletonComponent::class)
class DataSourceModule {
    @Provides
    @Singleton
    fun provideDefaultSharedPreferences(app: Application): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(app)
    }

    @Provides
    @Singleton
    fun providePreferencesDataSource(
        @ApplicationContext appContext: Context,
        sharedPreferences: SharedPreferences
    ): PreferencesDataSource {
        // Resources are passed in so the implementation can turn string resource ids into
        // preference keys.
        return PreferencesDataSourceImpl(
            sharedPreferences,
            appContext.resources
        )
    }
}

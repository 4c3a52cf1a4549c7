/*
 * Builds ComerciaViewModel instances for Dagger. Each get() pulls a repository from the stored
 * provider and hands it to the constructor through newInstance.
 */
package pt.dorririx.zsrestmobile.integrations.itoscm35;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pt.dorririx.zsrestmobile.integrations.itoscm35.api.ComerciaRepository;

public final class ComerciaViewModel_Factory implements Factory<ComerciaViewModel> {
  private final Provider<ComerciaRepository> repoProvider;

  private ComerciaViewModel_Factory(Provider<ComerciaRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public ComerciaViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static ComerciaViewModel_Factory create(Provider<ComerciaRepository> repoProvider) {
    return new ComerciaViewModel_Factory(repoProvider);
  }

  /**
   * get() also goes through this static method, so any change to the view model's constructor only
   * needs updating here.
   */
  public static ComerciaViewModel newInstance(ComerciaRepository repo) {
    return new ComerciaViewModel(repo);
  }
}

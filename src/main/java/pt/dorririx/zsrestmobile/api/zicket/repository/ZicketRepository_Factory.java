/*
 * Creates ZicketRepository objects from a ZicketService provider. get() resolves the service, and
 * newInstance calls the constructor with it. No null check is applied, because a constructor
 * result cannot be null.
 */
package pt.dorririx.zsrestmobile.api.zicket.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pt.dorririx.zsrestmobile.api.zicket.ZicketService;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ZicketRepository_Factory implements Factory<ZicketRepository> {
  private final Provider<ZicketService> service;

  private ZicketRepository_Factory(Provider<ZicketService> service) {
    this.service = service;
  }

  @Override
  public ZicketRepository get() {
    return newInstance(service.get());
  }

  public static ZicketRepository_Factory create(Provider<ZicketService> service) {
    return new ZicketRepository_Factory(service);
  }

  public static ZicketRepository newInstance(ZicketService service) {
    return new ZicketRepository(service);
  }
}

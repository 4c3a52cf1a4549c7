/*
 * Fills the service field of a Paytef object: create wraps a provider, and each injectMembers call
 * pulls one PaytefAPIService from that provider and assigns it through injectService.
 */
package pt.dorririx.zsrestmobile.integrations.paytef;

import dagger.MembersInjector;
import dagger.internal.Provider;

import pt.dorririx.zsrestmobile.integrations.paytef.api.PaytefAPIService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Paytef_MembersInjector implements MembersInjector<Paytef> {
  private final Provider<PaytefAPIService> serviceProvider;

  private Paytef_MembersInjector(Provider<PaytefAPIService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public void injectMembers(Paytef instance) {
    injectService(instance, serviceProvider.get());
  }

  public static MembersInjector<Paytef> create(Provider<PaytefAPIService> serviceProvider) {
    return new Paytef_MembersInjector(serviceProvider);
  }

  public static void injectService(Paytef instance, PaytefAPIService service) {
    // The field is written directly, so Paytef.service must stay visible within this package; any
    // value already there is overwritten.
    instance.service = service;
  }
}

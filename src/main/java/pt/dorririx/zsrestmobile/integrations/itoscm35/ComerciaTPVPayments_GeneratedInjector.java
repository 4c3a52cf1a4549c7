/*
 * Declares the callback Dagger uses to fill the injected members of an existing
 * ComerciaTPVPayments object.
 */
package pt.dorririx.zsrestmobile.integrations.itoscm35;

public interface ComerciaTPVPayments_GeneratedInjector {
  void injectComerciaTPVPayments(ComerciaTPVPayments comerciaTPVPayments);
}

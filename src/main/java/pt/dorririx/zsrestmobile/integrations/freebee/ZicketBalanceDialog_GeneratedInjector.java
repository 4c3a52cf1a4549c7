/*
 * Declares the single call that fills a ZicketBalanceDialog's injected members.
 */
package pt.dorririx.zsrestmobile.integrations.freebee;

public interface ZicketBalanceDialog_GeneratedInjector {
  void injectZicketBalanceDialog(ZicketBalanceDialog zicketBalanceDialog);
}

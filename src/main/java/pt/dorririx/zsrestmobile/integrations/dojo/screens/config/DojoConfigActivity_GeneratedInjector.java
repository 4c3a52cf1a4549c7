/*
 * Declares the entry point a component implements to inject a DojoConfigActivity's dependencies.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.screens.config;

public interface DojoConfigActivity_GeneratedInjector {
  void injectDojoConfigActivity(DojoConfigActivity dojoConfigActivity);
}

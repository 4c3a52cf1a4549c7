/*
 * Declares one method that receives a MostrarConta instance for injection.
 */
package pt.dorririx.zsrestmobile.activities;

public interface MostrarConta_GeneratedInjector {
  void injectMostrarConta(MostrarConta mostrarConta);
}

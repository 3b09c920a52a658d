/*
 * Holds only the application component and has no build method, so it creates nothing.
 */
package com.telvotor.identify;

public final class ServiceCBuilder {
  public final AppComponent singletonCImpl;

  public ServiceCBuilder(AppComponent singletonCImpl) {
    this.singletonCImpl = singletonCImpl;
  }
}

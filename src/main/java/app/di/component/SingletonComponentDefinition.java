/*
 * Declares a Hilt component scoped as a singleton, with no members of its own.
 */
package app.di.component;

import dagger.hilt.DefineComponent;

import javax.inject.Singleton;

@DefineComponent
@Singleton
public interface SingletonComponentDefinition {
}

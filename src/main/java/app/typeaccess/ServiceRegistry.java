/*
 * Looks up a service instance by its class, typed to that class.
 */
package app.typeaccess;

public interface ServiceRegistry {
    <T> T get(Class<T> type);
}

/*
 * Fetches a service from a ServiceRegistry, using the reified type's Java class as key.
 */
@file:JvmName("ClassLookupHelper")

package app.typeaccess

/**
 * Inline plus reified lets T::class.java resolve at each call site.
 */
private inline fun <reified T> resolveService(registry: ServiceRegistry): T = registry.get(T::class.java)

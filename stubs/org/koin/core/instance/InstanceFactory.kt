// Stand-in for the Koin library's instance factory, as the registry holds it.
package org.koin.core.instance

class InstanceFactory<T>

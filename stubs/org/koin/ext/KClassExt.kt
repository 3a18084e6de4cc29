// Stand-in for the Koin library's class name helper.
package org.koin.ext

import kotlin.reflect.KClass

fun KClass<*>.getFullName(): String = java.name

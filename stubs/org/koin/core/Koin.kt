// Stand-in for the Koin library's container, used as a type only.
package org.koin.core

class Koin

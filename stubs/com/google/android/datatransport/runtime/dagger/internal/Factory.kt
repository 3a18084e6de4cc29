// Stand-in for the data transport runtime's dagger factory.
package com.google.android.datatransport.runtime.dagger.internal

import javax.inject.Provider

interface Factory<T> : Provider<T>

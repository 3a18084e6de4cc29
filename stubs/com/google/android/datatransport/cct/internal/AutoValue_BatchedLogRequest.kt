// Stand-in for a data transport class, used as a type only.
package com.google.android.datatransport.cct.internal

class AutoValue_BatchedLogRequest

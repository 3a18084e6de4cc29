/*
 * An empty class with no members; it only names a type.
 */
package net.thunderbird.feature.mail.message.list.internal

class DefaultLocalMessageUidPrefixProvider

/*
 * An empty class with no members; it only names a type.
 */
package net.thunderbird.feature.account

class AccountId

/*
 * Declares no members; AESCipher, RSACipher and HttpSecurity implement it, which groups them under
 * one type.
 */
package cn.brivovia.accountsdk.library.network.security;

interface Security {
}

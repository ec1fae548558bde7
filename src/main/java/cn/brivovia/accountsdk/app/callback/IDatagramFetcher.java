/*
 * Supplies a datagram string when the SDK asks for one.
 */
package cn.brivovia.accountsdk.app.callback;

public interface IDatagramFetcher {

    String getDatagram();
}

/*
 * Interface with no methods; implementing it adds no behavior.
 */
package com.quasanex.game.listener;

public interface OneItemClickCallback {
}

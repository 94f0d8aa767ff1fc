package com.selvora.game.sdk.base;

/**
 * Marker for the interfaces that hold action codes (see HXWxgzhActionCode). The base codes are
 * plain literals in the code that handles them.
 */
public interface ActionCode {
}

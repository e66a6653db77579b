/*
 * Declares a public interface with no methods, so implementing it requires nothing.
 */
package com.melsato.pmb.response;

public interface APIInterface {
}

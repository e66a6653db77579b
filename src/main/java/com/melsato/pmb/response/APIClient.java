/*
 * Declares a public class with no members beyond the implicit default constructor.
 */
package com.melsato.pmb.response;

public class APIClient {
}

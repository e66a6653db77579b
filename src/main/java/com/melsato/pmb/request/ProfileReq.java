/*
 * Declares an empty serializable type whose instances carry no data.
 */
package com.melsato.pmb.request;

import java.io.Serializable;

public class ProfileReq implements Serializable {
}

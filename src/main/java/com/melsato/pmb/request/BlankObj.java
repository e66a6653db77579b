package com.melsato.pmb.request;

import java.io.Serializable;

/**
 * Has no fields, so it is sent as the empty JSON object {}.
 */
public class BlankObj implements Serializable {
}

package com.melsato.pmb.response;

import java.io.Serializable;

/**
 * Declarations of a profile or PBE. Nothing reads its contents; it exists so that the classes
 * holding it can be parsed and serialized.
 */
public class Declarations implements Serializable {
}

package com.melsato.pmb.response;

import java.io.Serializable;

/**
 * Shipper address of a DHL parcel. Nothing reads its contents.
 */
public class ShipperAddress implements Serializable {
}

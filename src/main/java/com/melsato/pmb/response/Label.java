package com.melsato.pmb.response;

import java.io.Serializable;

/**
 * Label of a DHL parcel. Nothing reads its contents; the label's URL is DHLParcelList.labelUrl.
 */
public class Label implements Serializable {
}

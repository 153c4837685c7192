// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.warehouse.control;

/**
 * The warehouse area's flow; the host may extend it.
 */
public class WareHouseFlow {
}

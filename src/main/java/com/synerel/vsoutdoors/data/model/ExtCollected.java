/*
 * Empty type, so a field of this type carries no data.
 */
package com.synerel.vsoutdoors.data.model;

public class ExtCollected {
}
